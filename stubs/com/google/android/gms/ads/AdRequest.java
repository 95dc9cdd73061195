// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: it loads and shows no ad.
package com.google.android.gms.ads;

/** An ad request. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
