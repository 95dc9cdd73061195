// Stand-in for the Facebook Audience Network ad SDK, which is not rebuilt: it loads and shows no ad.
package com.facebook.ads;

public interface AdListener {
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onLoggingImpression(Ad ad);
}
