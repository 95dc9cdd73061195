// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: it loads and shows no ad.
package com.google.android.gms.internal;

/** Video options as the SDK passes them: the two flags that VideoOptions reads. */
public final class zzlx {
    public final boolean a;
    public final boolean b;

    public zzlx(boolean a, boolean b) {
        this.a = a;
        this.b = b;
    }
}
