// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** The banner view; loadAd would load an ad. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
