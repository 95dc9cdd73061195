/*
 * Starts the camera's preview on a SurfaceView's surface whichever of the camera and the surface
 * arrives first, and stops the preview when the surface is destroyed. surfaceReady records whether
 * the surface exists, so setCamera can either start the preview at once or leave that to
 * surfaceCreated.
 */
package com.brarelia.ultrasoundscanner;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera's preview on the given SurfaceView once its surface exists, and stops the
 * preview when the surface goes.
 */
public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    Camera camera;
    SurfaceHolder holder;
    boolean surfaceReady = false;

    public CameraPreview(Context context, SurfaceView surfaceView) {
        super(context);
        this.holder = surfaceView.getHolder();
        this.holder.addCallback(this);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        if (this.surfaceReady) {
            // The surface already exists and its callback won't fire again, so it is replayed here
            // to attach the new camera.
            surfaceCreated(this.holder);
        }
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.surfaceReady = true;
        if (this.camera != null) {
            try {
                this.camera.setPreviewDisplay(surfaceHolder);
                this.camera.startPreview();
            } catch (IOException e) {
                // On failure the preview stays off and the caller is not told.
                e.printStackTrace();
            }
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.surfaceReady = false;
        if (this.camera != null) {
            this.camera.stopPreview();
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
