// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: it loads and shows no ad.
package com.google.android.gms.internal;

import com.google.android.gms.ads.VideoController;

/** Hands video lifecycle callbacks to a controller. */
public final class bex {
    public final VideoController.VideoLifecycleCallbacks a;

    public bex(VideoController.VideoLifecycleCallbacks callbacks) {
        this.a = callbacks;
    }
}
