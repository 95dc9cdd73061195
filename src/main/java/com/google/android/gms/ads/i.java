package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.ae;
import com.google.android.gms.internal.beb;
import com.google.android.gms.internal.bex;
import com.google.android.gms.internal.bsx;
import com.google.android.gms.internal.sv;

@bsx
public final class i {
    /**
     * Every method locks on this object, so the controller and the callbacks are always read and
     * swapped as a pair.
     */
    private final Object a = new Object();
    private a_2 c;
    private beb b;

    public static class a_2 {
        public void a() {
        }

        public void a(boolean z) {
        }

        public void b() {
        }

        public void c() {
        }

        public void d() {
        }
    }

    public final beb a() {
        beb beb;
        synchronized (this.a) {
            beb = this.b;
        }
        return beb;
    }

    /**
     * Setting a controller re-sends any stored callbacks, so callbacks registered before the
     * controller arrived still get attached.
     */
    public final void a(beb beb) {
        synchronized (this.a) {
            this.b = beb;
            if (this.c != null) {
                a(this.c);
            }
        }
    }

    public final void a(a_2 videoLifecycleCallbacks) {
        // Null callbacks are rejected before locking. If attaching throws RemoteException, it is
        // logged and the callbacks stay stored.
        ae.a(videoLifecycleCallbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (this.a) {
            this.c = videoLifecycleCallbacks;
            if (this.b != null) {
                try {
                    this.b.a(new bex(videoLifecycleCallbacks));
                } catch (RemoteException e) {
                    sv.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    public final boolean b() {
        boolean z;
        synchronized (this.a) {
            z = this.b != null;
        }
        return z;
    }
}
