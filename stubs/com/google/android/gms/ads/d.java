// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: it loads and shows no ad.
package com.google.android.gms.ads;

/** An ad size. */
public class d {
    public static final d g = new d();
}
