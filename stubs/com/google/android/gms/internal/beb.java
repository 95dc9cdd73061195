// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: it loads and shows no ad.
package com.google.android.gms.internal;

import android.os.RemoteException;

/** A video controller, which takes the video lifecycle callbacks. */
public interface beb {
    void a(bex callbacks) throws RemoteException;
}
