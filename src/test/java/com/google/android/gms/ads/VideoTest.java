package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.RemoteException;

import com.google.android.gms.internal.beb;
import com.google.android.gms.internal.bex;
import com.google.android.gms.internal.zzlx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Test
    public void callbacksReachControllerWhicheverComesFirst() {
        List<i.a_2> handed = new ArrayList<i.a_2>();
        beb controller = callbacks -> handed.add(callbacks.a);
        i video = new i();
        i.a_2 early = new i.a_2();
        video.a(early);
        assertFalse(video.b());
        video.a(controller);
        assertTrue(video.b());
        assertSame(controller, video.a());
        i.a_2 late = new i.a_2();
        video.a(late);
        assertEquals(List.of(early, late), handed);
    }

    @Test
    public void nullCallbacksRejectedAndFailedHandOffKeepsThem() {
        i video = new i();
        try {
            video.a((i.a_2) null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("VideoLifecycleCallbacks may not be null.", e.getMessage());
        }
        i.a_2 callbacks = new i.a_2();
        video.a((beb) bex -> {
            throw new RemoteException();
        });
        video.a(callbacks);
        List<i.a_2> handed = new ArrayList<i.a_2>();
        video.a((beb) bex -> handed.add(bex.a));
        assertEquals(List.of(callbacks), handed);
    }

    @Test
    public void videoOptionsFromBuilderOrZzlx() {
        j defaults = new j.a_2().a();
        assertTrue(defaults.a());
        assertFalse(defaults.b());
        assertFalse(new j.a_2().a(false).a().a());
        j fromSdk = new j(new zzlx(false, true));
        assertFalse(fromSdk.a());
        assertTrue(fromSdk.b());
    }
}
