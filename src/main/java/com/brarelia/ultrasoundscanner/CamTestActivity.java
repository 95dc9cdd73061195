/*
 * Runs the scan screen: a note dialog over a full-screen camera preview that stays black until the
 * dialog's OK. OK starts a rotating ray animation and posts a runnable that opens Result after
 * Splash.splashDuration. When Splash.cameraMode is set, the runnable first replaces
 * Bodynamescneer.selectedBodyPart with a random code from 0 to 9. The camera is opened in onResume
 * and released in onPause. Tapping the preview takes a picture, which a background task writes as
 * a JPEG and hands to the media scanner before the preview restarts. Back cancels the pending
 * result.
 */
package com.brarelia.ultrasoundscanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class CamTestActivity extends Activity {
    Activity activity;
    /**
     * Null before onResume, after onPause, or when Camera.open failed. The click handler checks
     * for that before calling takePicture.
     */
    Camera camera;
    CamTestActivity camActivity;
    Context context;
    /**
     * Created only when OK is pressed. onBackPressed checks it for null because Back can come
     * before any scan has started.
     */
    Handler handler;
    CameraPreview preview;
    ImageView rayView;
    Animation rotateAnimation;
    /**
     * Kept in a field so onBackPressed can remove exactly this runnable from the handler.
     */
    Runnable resultRunnable;
    boolean captureStarted = false;
    PictureCallback ignoredPictureCallback = new IgnoredPictureCallback();
    PictureCallback pictureCallback = new PictureSavedCallback();
    ShutterCallback shutterCallback = new EmptyShutterCallback();

    /**
     * Writes one JPEG to <external storage>/camtest/<millis>.jpg off the main thread. Because the
     * AsyncTask is raw, doInBackground receives Object[] and casts it.
     */
    private class SaveImageTask extends AsyncTask {
        private SaveImageTask() {
        }

        /**
         * A failed mkdirs is not checked. If the folder is missing, the FileOutputStream
         * constructor throws FileNotFoundException, which the outer catch logs. Name example: a
         * clock of 12345 ms gives 12345.jpg, and a second picture in the same millisecond
         * overwrites it.
         */
        protected Void saveJpeg(byte[]... data) {
            try {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/camtest");
                file.mkdirs();
                File imageFile = new File(file, String.format("%d.jpg", Long.valueOf(System.currentTimeMillis())));
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                try {
                    fileOutputStream.write(data[0]);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    Log.d("CamTestActivity", "onPictureTaken - wrote bytes: " + data[0].length + " to " + imageFile.getAbsolutePath());
                    // The scan broadcast is sent only after a successful write, so the media index
                    // never points to a partial file.
                    CamTestActivity.this.scanFile(imageFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // A failed write still closes the file; closing it twice does nothing.
                    fileOutputStream.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // No result is produced and no onPostExecute is defined. Errors show only in the log.
            return null;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute(new byte[][]{data}) passes that array itself as the varargs array, so the
            // cast succeeds and params[0] is the JPEG bytes.
            return saveJpeg((byte[][]) params);
        }
    }

    /**
     * Does nothing when the shutter fires.
     */
    class EmptyShutterCallback implements ShutterCallback {
        public void onShutter() {
        }
    }

    class IgnoredPictureCallback implements PictureCallback {
        IgnoredPictureCallback() {
        }

        /**
         * Receives the raw image data and drops it.
         */
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    }

    class PictureSavedCallback implements PictureCallback {
        PictureSavedCallback() {
        }

        /**
         * The camera stops its preview after takePicture. The preview is restarted right after the
         * save task is started, without waiting for the write to finish.
         */
        public void onPictureTaken(byte[] data, Camera camera) {
            new SaveImageTask().execute(new byte[][]{data});
            CamTestActivity.this.restartPreview();
            Log.d("CamTestActivity", "onPictureTaken - jpeg");
        }
    }

    /**
     * Attached to the preview view in onCreate.
     */
    class PreviewClickListener implements OnClickListener {
        PreviewClickListener() {
        }

        public void onClick(View view) {
            // The raw callback ignores its data, and the JPEG callback saves the picture.
            if (CamTestActivity.this.camera != null) {
                CamTestActivity.this.camera.takePicture(CamTestActivity.this.shutterCallback, CamTestActivity.this.ignoredPictureCallback, CamTestActivity.this.pictureCallback);
            }
        }
    }

    class StartScanDialogListener implements DialogInterface.OnClickListener {
        StartScanDialogListener() {
        }

        /**
         * Runs on the UI thread, so the Handler created here posts back to the main looper.
         */
        public void onClick(DialogInterface dialogInterface, int i) {
            // Transparent clears the black background set in onResume so the preview shows.
            CamTestActivity.this.preview.setBackgroundColor(Color.TRANSPARENT);
            CamTestActivity.this.rayView.setVisibility(View.VISIBLE);
            CamTestActivity.this.rayView.startAnimation(CamTestActivity.this.rotateAnimation);
            CamTestActivity.this.handler = new Handler();
            CamTestActivity.this.resultRunnable = new ScanCompleteRunnable();
            // Result opens after Splash.splashDuration milliseconds unless onBackPressed removes
            // this runnable first.
            CamTestActivity.this.handler.postDelayed(CamTestActivity.this.resultRunnable, Splash.splashDuration);
        }

        class ScanCompleteRunnable implements Runnable {
            ScanCompleteRunnable() {
            }

            public void run() {
                // With cameraMode off, the code chosen on Bodynamescneer is kept and Result opens
                // with it.
                if (Splash.cameraMode) {
                    // show the result for a randomly picked body part
                    Bodynamescneer.selectedBodyPart = CamTestActivity.randomInt(0, 10);
                    CamTestActivity.this.startActivity(new Intent(CamTestActivity.this, Result.class));
                    CamTestActivity.this.finish();
                    return;
                }
                CamTestActivity.this.startActivity(new Intent(CamTestActivity.this, Result.class));
                CamTestActivity.this.finish();
            }
        }
    }

    /**
     * Returns a value in [min, max). max must exceed min: max == min divides by zero. Example:
     * randomInt(0, 8) with nextInt 13 gives 13 % 8 = 5.
     */
    public static int randomInt(int min, int max) {
        return (Math.abs(new Random().nextInt()) % (max - min)) + min;
    }

    /**
     * Broadcasts the file URI so the media scanner adds the saved JPEG to the media index. It is
     * called from the save task's background thread.
     */
    private void scanFile(File file) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * Called only from the JPEG callback, where camera is non-null. The preview is started before
     * it is bound to the view again.
     */
    private void restartPreview() {
        this.camera.startPreview();
        this.preview.setCamera(this.camera);
    }

    /**
     * Uses camActivity, so onCreate must set that field before calling this. The OK button is the
     * only way to start a scan.
     */
    private void showNoteDialog() {
        android.app.AlertDialog dialog = new AlertDialog.Builder(this.camActivity).create();
        dialog.setTitle("Note");
        dialog.setMessage("Point your mobile camera approximately 5 inches above the selected body part and press OK to start the scanning process.");
        dialog.setButton("OK", new StartScanDialogListener());
        dialog.show();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Does not call super. It removes the pending result first so Result cannot open after this
     * screen has closed, then broadcasts ACTION_CLOSE and finishes.
     */
    public void onBackPressed() {
        Bodynamescneer.scanState = 1;
        if (this.handler != null) {
            this.handler.removeCallbacks(this.resultRunnable);
        }
        try {
            sendBroadcast(new Intent("ACTION_CLOSE"));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        this.activity = this;
        // The no-title feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // full-screen window
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.camera_activity);
        this.camActivity = this;
        // The dialog is shown before preview and rayView are assigned. Its OK listener reads them
        // only on a tap, by which time onCreate has finished.
        showNoteDialog();
        // The CameraPreview wraps the layout's SurfaceView and is added to the layout at full
        // width and height.
        this.preview = new CameraPreview(this, (SurfaceView) findViewById(R.id.surfaceView));
        this.preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((RelativeLayout) findViewById(R.id.layout)).addView(this.preview);
        // An AdMob SMART_BANNER is added only if a network is available when the screen is
        // created.
        if (isNetworkAvailable()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AdManager.nativeAdUnitId);
            ((RelativeLayout) findViewById(R.id.adView)).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        // Keeps the display on while this view is visible during the scan delay.
        this.preview.setKeepScreenOn(true);
        this.rayView = (ImageView) findViewById(R.id.ray);
        this.rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // The ray stays hidden until OK makes it visible and starts the rotation.
        this.rayView.setVisibility(View.INVISIBLE);
        this.preview.setOnClickListener(new PreviewClickListener());
    }

    protected void onPause() {
        super.onPause();
        // The camera is released so it is free while away; onResume opens it again.
        if (this.camera != null) {
            this.camera.stopPreview();
            this.preview.setCamera(null);
            this.camera.release();
            // Set to null so the click handler and later checks see that there is no camera.
            this.camera = null;
        }
    }

    protected void onResume() {
        super.onResume();
        // Camera 0 is opened on every resume. A RuntimeException, e.g. camera busy or permission
        // denied, leaves camera unset and is shown in a toast.
        if (Camera.getNumberOfCameras() > 0) {
            try {
                this.camera = Camera.open(0);
                this.camera.startPreview();
                this.preview.setCamera(this.camera);
                // A black background covers the live preview while the dialog is up. Every resume
                // sets it back to black, even after a scan has started.
                this.preview.setBackgroundResource(R.drawable.black);
            } catch (RuntimeException e) {
                Toast.makeText(this, "Camera not available", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
