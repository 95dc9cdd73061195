/*
 * Keeps a video controller and its lifecycle callbacks under one lock, and passes the callbacks to
 * the controller whenever both are set. Either may be set first, because setController re-sends
 * any stored callbacks. A RemoteException from the controller is logged, not rethrown.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.beb;
import com.google.android.gms.internal.bex;
import com.google.android.gms.internal.bsx;
import com.google.android.gms.internal.sv;

@bsx
public final class VideoController {
    /**
     * Every read and write of both fields takes this lock.
     */
    private final Object lock = new Object();
    private VideoLifecycleCallbacks videoLifecycleCallbacks;
    private beb controller;

    /**
     * Each hook is empty, so a subclass overrides only those it needs.
     */
    public static class VideoLifecycleCallbacks {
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

    public final beb getController() {
        synchronized (this.lock) {
            return this.controller;
        }
    }

    public final void setController(beb controller) {
        synchronized (this.lock) {
            this.controller = controller;
            if (this.videoLifecycleCallbacks != null) {
                // The nested call takes the same lock again, which Java monitors allow.
                setVideoLifecycleCallbacks(this.videoLifecycleCallbacks);
            }
        }
    }

    public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks videoLifecycleCallbacks) {
        // Null callbacks throw here, so a stored value is never null.
        Preconditions.checkNotNull(videoLifecycleCallbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (this.lock) {
            this.videoLifecycleCallbacks = videoLifecycleCallbacks;
            if (this.controller != null) {
                try {
                    this.controller.a(new bex(videoLifecycleCallbacks));
                } catch (RemoteException e) {
                    sv.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    public final boolean hasVideoContent() {
        synchronized (this.lock) {
            // Becomes false again after setController(null).
            return this.controller != null;
        }
    }
}
