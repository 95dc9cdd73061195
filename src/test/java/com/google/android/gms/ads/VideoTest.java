/*
 * Checks that VideoController hands its callbacks to the controller whichever of the two is set
 * first. It also checks that null is rejected and that the callbacks are kept after a failed
 * hand-off. Finally it checks that VideoOptions builds from defaults, the builder or a zzlx. Each
 * beb is a lambda that records field a of the bex it receives, which the assertions compare with
 * the callbacks passed in.
 */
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
        List<VideoController.VideoLifecycleCallbacks> handed = new ArrayList<VideoController.VideoLifecycleCallbacks>();
        beb controller = callbacks -> handed.add(callbacks.a);
        VideoController video = new VideoController();
        VideoController.VideoLifecycleCallbacks early = new VideoController.VideoLifecycleCallbacks();
        // Set before any controller, early is stored and then passed on by setController; late is
        // passed on at once, so each arrives exactly once.
        video.setVideoLifecycleCallbacks(early);
        assertFalse(video.hasVideoContent());
        video.setController(controller);
        assertTrue(video.hasVideoContent());
        assertSame(controller, video.getController());
        VideoController.VideoLifecycleCallbacks late = new VideoController.VideoLifecycleCallbacks();
        video.setVideoLifecycleCallbacks(late);
        assertEquals(List.of(early, late), handed);
    }

    @Test
    public void nullCallbacksRejectedAndFailedHandOffKeepsThem() {
        VideoController video = new VideoController();
        try {
            // Null is rejected with this message before anything is stored.
            video.setVideoLifecycleCallbacks(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("VideoLifecycleCallbacks may not be null.", e.getMessage());
        }
        VideoController.VideoLifecycleCallbacks callbacks = new VideoController.VideoLifecycleCallbacks();
        video.setController(bex -> {
            throw new RemoteException();
        });
        // This hand-off throws RemoteException; setVideoLifecycleCallbacks logs it and keeps the
        // callbacks stored, so the working controller set next gets them replayed.
        video.setVideoLifecycleCallbacks(callbacks);
        List<VideoController.VideoLifecycleCallbacks> handed = new ArrayList<VideoController.VideoLifecycleCallbacks>();
        video.setController(bex -> handed.add(bex.a));
        assertEquals(List.of(callbacks), handed);
    }

    @Test
    public void videoOptionsFromBuilderOrZzlx() {
        // The defaults are muted and no custom controls; only the zzlx constructor can set the
        // second flag.
        VideoOptions defaults = new VideoOptions.Builder().build();
        assertTrue(defaults.getStartMuted());
        assertFalse(defaults.getCustomControlsRequested());
        assertFalse(new VideoOptions.Builder().setStartMuted(false).build().getStartMuted());
        VideoOptions fromSdk = new VideoOptions(new zzlx(false, true));
        assertFalse(fromSdk.getStartMuted());
        assertTrue(fromSdk.getCustomControlsRequested());
    }
}
