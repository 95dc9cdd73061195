// Stand-in for the Facebook Audience Network ad SDK, which is not rebuilt: it loads and shows no ad.
package com.facebook.ads;

public class AdError {
}
