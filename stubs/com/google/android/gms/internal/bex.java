// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: it loads and shows no ad.
package com.google.android.gms.internal;

import com.google.android.gms.ads.i;

/** Hands video lifecycle callbacks to a controller. */
public final class bex {
    public final i.a_2 a;

    public bex(i.a_2 callbacks) {
        this.a = callbacks;
    }
}
