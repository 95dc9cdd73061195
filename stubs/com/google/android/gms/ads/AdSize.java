// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: it loads and shows no ad.
package com.google.android.gms.ads;

/** An ad size. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
