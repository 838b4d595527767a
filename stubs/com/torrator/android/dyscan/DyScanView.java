// Stand-in for the DyScan card-scan SDK (not the vendor's code): the scan view that an app places in
// its layout. It runs the camera preview through the SDK's CameraController and draws the card frame
// (BGView, CornerView, OverlayView). The SDK's card recognizer, a native model, is not rebuilt: no
// card is ever read, so the result listener only hears of failures (no camera permission, a camera
// error).
package com.torrator.android.dyscan;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import app.telemetry.JsonReport;

public class DyScanView extends FrameLayout {

    /** Receives the card that was read, or the reason the scan can't go on. */
    public interface DyScanResultListener {
        void onSuccess(CreditCard cardDetails);

        void onFailure(int failureReason);
    }

    /** The camera failed or was taken away. (3 is sent when the camera permission is missing.) */
    public static final int FAILURE_CAMERA = 2;

    public final Object cameraStateLock = new Object();
    public boolean cameraOpened = false;
    public boolean failed = false;
    /** Narrows the card frame to a card held upright. */
    public boolean wideMargins = false;
    public DyScanResultListener listener;
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;
    public final ScanUploadTask.UploadConfig uploadConfig = new ScanUploadTask.UploadConfig();
    public final CameraState uploadState = CameraState.getInstance();

    public final CardPositioner positioner;
    public final AutoFitTextureView textureView;
    public final BGView background;
    public final CornerView cornerView;
    public final OverlayView overlayView;
    public final CameraController controller;

    private boolean started = false;
    private boolean paused = false;

    public DyScanView(Context context) {
        this(context, null);
    }

    public DyScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        positioner = new CardPositioner(this);
        textureView = new AutoFitTextureView(context);
        background = new BGView(context, null);
        cornerView = new CornerView(context, null);
        overlayView = new OverlayView(context, null);
        background.mapper = positioner;
        cornerView.mapper = positioner;
        overlayView.mapper = positioner;
        for (android.view.View child : new android.view.View[]{textureView, background, cornerView, overlayView}) {
            addView(child, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        controller = new CameraController(positioner, textureView, uploadState, this);
    }

    public void setApiKey(String apiKey) {
        uploadConfig.apiKey = apiKey;
    }

    public void setResultListener(DyScanResultListener listener) {
        this.listener = listener;
    }

    /** The host has the camera permission (or asked for it): the preview starts. */
    public void onPermissionsGranted() {
        started = true;
        startCamera();
    }

    /** Switches the card frame between a card held sideways and one held upright. */
    public void rotate() {
        wideMargins = !wideMargins;
        background.invalidate();
        cornerView.invalidate();
        overlayView.invalidate();
    }

    public void onResume() {
        if (started && paused) {
            paused = false;
            startCamera();
        }
    }

    public void onPause() {
        paused = true;
        closeCamera();
    }

    public void onDestroy() {
        started = false;
        closeCamera();
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Adds what the report of a scan session says about the device and this view. */
    public void fillReport(JsonReport report) {
        report.putString("deviceModel", Build.MANUFACTURER + " " + Build.MODEL);
        report.putInt(Build.VERSION.SDK_INT, "sdkInt");
        report.putInt(getWidth(), "viewWidth");
        report.putInt(getHeight(), "viewHeight");
        report.putBoolean("wideMargins", wideMargins);
        synchronized (cameraStateLock) {
            report.putBoolean("cameraOpened", cameraOpened);
        }
    }

    /** Closes the camera and tells the listener, on the main thread. */
    public void handleCameraFailure() {
        closeCamera();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(FAILURE_CAMERA);
                }
            }
        });
    }

    private void startCamera() {
        failed = false;
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("DyScanCamera");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        if (textureView.isAvailable()) {
            controller.openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(controller.surfaceTextureListener);
        }
    }

    private void closeCamera() {
        boolean locked = false;
        try {
            locked = controller.cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS);
            if (controller.captureSession != null) {
                controller.captureSession.close();
                controller.captureSession = null;
            }
            if (controller.cameraDevice != null) {
                controller.cameraDevice.close();
                controller.cameraDevice = null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (locked) {
                controller.cameraOpenLock.release();
            }
        }
        synchronized (cameraStateLock) {
            cameraOpened = false;
        }
        if (backgroundThread != null && Looper.myLooper() != backgroundThread.getLooper()) {
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
    }
}
