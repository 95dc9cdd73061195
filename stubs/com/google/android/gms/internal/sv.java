// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: it loads and shows no ad.
package com.google.android.gms.internal;

import android.util.Log;

/** Logging. */
public final class sv {
    public static void b(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
