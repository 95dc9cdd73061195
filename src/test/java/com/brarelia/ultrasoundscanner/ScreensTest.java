/*
 * Drives each screen under Robolectric and checks the navigation between them and the static state
 * they share, Splash.cameraMode and Bodynamescneer.selectedBodyPart. setUp resets both because
 * statics outlive a test. It also registers camera 0's info with ShadowCamera so the scan screen
 * has a camera to open. Delays are covered by advancing the paused main looper by
 * Splash.splashDuration instead of waiting.
 */
package com.brarelia.ultrasoundscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        Splash.cameraMode = false;
        Bodynamescneer.selectedBodyPart = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, info);
    }

    @Test
    public void homeOpensPickerOrScanAndBackOpensExit() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.btnBodyScan).performClick();
        assertEquals(Bodynamescneer.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Body scan clears cameraMode and camera scan sets it; the scan screen later reads it to
        // keep the picked part or draw a random one.
        assertFalse(Splash.cameraMode);
        splash.findViewById(R.id.btnCameraScan).performClick();
        assertEquals(CamTestActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Splash.cameraMode);
        splash.onBackPressed();
        assertEquals(Exit_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Back only opens Exit_Activity; Splash is not finishing, so the exit screen's No can
        // return to it.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void pickerStoresEachPartsCodeAndOpensScan() {
        // Ids are in code order: index i is the code the picker must store, which Result uses for
        // both the name and the picture.
        int[] ids = {R.id.pregnency, R.id.liver, R.id.bladder, R.id.brain, R.id.kidney, R.id.pancreas, R.id.spleen, R.id.ovarie, R.id.thyroid, R.id.uterus};
        for (int code = 0; code < ids.length; code++) {
            // A fresh picker is built for each code, since each click finishes it.
            Bodynamescneer picker = Robolectric.buildActivity(Bodynamescneer.class).setup().get();
            // With Robolectric's default connected network, the container holds one banner view.
            assertEquals(1, ((ViewGroup) picker.findViewById(R.id.adViewContainer_Banner)).getChildCount());
            picker.findViewById(ids[code]).performClick();
            assertEquals(code, Bodynamescneer.selectedBodyPart);
            assertEquals(CamTestActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
            assertTrue(picker.isFinishing());
        }
        Bodynamescneer picker = Robolectric.buildActivity(Bodynamescneer.class).setup().get();
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    private CamTestActivity scanUntilOk() {
        CamTestActivity scan = Robolectric.buildActivity(CamTestActivity.class).setup().get();
        // The ray stays hidden until the dialog's positive button is pressed; idle then runs what
        // that click posts.
        assertEquals(View.INVISIBLE, scan.findViewById(R.id.ray).getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return scan;
    }

    @Test
    public void scanShowsRayThenOpensResultForPickedPart() {
        Bodynamescneer.selectedBodyPart = 4;
        CamTestActivity scan = scanUntilOk();
        assertEquals(1, ((ViewGroup) scan.findViewById(R.id.adView)).getChildCount());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ray).getVisibility());
        // No Result yet: it opens only after the delay.
        assertNull(shadowOf(scan).getNextStartedActivity());
        // Advancing the clock 4000 ms lets the delayed start run; with cameraMode false the picked
        // part 4 is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.splashDuration));
        assertEquals(Result.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scan.isFinishing());
        assertEquals(4, Bodynamescneer.selectedBodyPart);
    }

    @Test
    public void cameraModePicksRandomPartInRange() {
        Splash.cameraMode = true;
        // -1 is out of range, so the final check proves a new part was drawn.
        Bodynamescneer.selectedBodyPart = -1;
        CamTestActivity scan = scanUntilOk();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.splashDuration));
        assertEquals(Result.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Bodynamescneer.selectedBodyPart >= 0 && Bodynamescneer.selectedBodyPart < 10);
        // Over 1000 draws, randomInt(3, 5) must give only 3 or 4: the upper bound is never
        // returned.
        for (int i = 0; i < 1000; i++) {
            int value = CamTestActivity.randomInt(3, 5);
            assertTrue(value == 3 || value == 4);
        }
    }

    @Test
    public void pauseReleasesCameraAndResumeReopensIt() {
        ActivityController<CamTestActivity> controller = Robolectric.buildActivity(CamTestActivity.class).setup();
        Camera first = controller.get().camera;
        // Pausing releases the camera; resuming opens a new one and the preview runs again.
        controller.pause();
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        assertTrue(shadowOf(controller.get().camera).isPreviewing());
        assertNotSame(first, controller.get().camera);
    }

    @Test
    public void backBeforeDelayOpensNoResult() {
        CamTestActivity scan = scanUntilOk();
        // Back before the delay must drop the pending start, so after a full delay no Result has
        // opened.
        scan.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.splashDuration));
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void tapOnPreviewSavesJpegAndTellsMediaScanner() {
        // Holds the save task until runAll, so the file exists only after that call.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        CamTestActivity scan = Robolectric.buildActivity(CamTestActivity.class).setup().get();
        // The preview is stopped first, so the closing check shows that the tap path restarts it.
        scan.camera.stopPreview();
        scan.preview.performClick();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Expects exactly one .jpg in the camtest folder, plus a media-scanner broadcast carrying
        // its path.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "camtest").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Intent scanned = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scanned.getAction());
        assertEquals(saved[0].getAbsolutePath(), scanned.getData().getPath());
        assertTrue(shadowOf(scan.camera).isPreviewing());
    }

    @Test
    public void resultShowsSelectedPartsNameAndPicture() {
        // Code 3 indexes body_parts for the name and partImages for the picture, giving Brain.
        Bodynamescneer.selectedBodyPart = 3;
        Result result = Robolectric.buildActivity(Result.class).setup().get();
        assertEquals("Brain", ((TextView) result.findViewById(R.id.partName)).getText().toString());
        assertEquals(R.drawable.brain, shadowOf(((ImageView) result.findViewById(R.id.partImage)).getDrawable()).getCreatedFromResId());
    }
}
