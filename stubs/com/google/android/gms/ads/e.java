// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** The banner view; a(c_2) would load an ad. */
public class e extends View {
    public e(Context context) {
        super(context);
    }

    public void setAdSize(d adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void a(c_2 request) {
    }
}
