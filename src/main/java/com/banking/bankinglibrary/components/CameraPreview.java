package com.banking.bankinglibrary.components;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * The camera preview of the check capture screen: shows the back camera's picture and takes the
 * photo of the check, handing its JPEG bytes to the listener. The capture screen drives focus and
 * flash through the public state (FocusRunnable focuses, then takes the picture).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * The screen that gets the picture taken.
     */
    public interface CameraPreviewListener {
        void processImage(byte[] imageData);
    }

    /** Whether the pictures go to the image processing (true) or straight to the review. */
    public static boolean isVertify = true;

    public Camera camera;
    public List<String> supportedFlashModes;
    public boolean isFocusing;
    public boolean isTakingPicture;
    public boolean needsFocusSetup = true;
    public int focusAttempts;
    public CameraPreviewListener previewListener;
    private boolean surfaceReady;

    public final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera taken) {
            isTakingPicture = false;
            isFocusing = false;
            if (previewListener != null && data != null) {
                previewListener.processImage(data);
            }
        }
    };

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        openCamera();
    }

    public static void setIsVertify(boolean vertify) {
        isVertify = vertify;
    }

    public void setOnPreviewListener(CameraPreviewListener listener) {
        previewListener = listener;
    }

    /**
     * Sets the flash mode ("off", "auto", "on"); false when there is no camera or it can't use
     * that mode.
     */
    public boolean setFlashMode(String mode) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    /**
     * Starts the preview, opening the camera again first when asked (after a pause).
     */
    public void startPreview(boolean reopen) {
        if (camera == null && reopen) {
            openCamera();
        }
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
        }
    }

    /** Stops the preview and lets the camera go, so other apps can use it. */
    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            releaseCamera();
        }
        isFocusing = false;
        isTakingPicture = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview(false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopPreview();
    }

    private void openCamera() {
        try {
            camera = Camera.open();
            needsFocusSetup = true;
        } catch (RuntimeException e) {
            camera = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
