/*
 * Shows a live camera preview on a TextureView, takes one still JPEG when the capture button is
 * pressed, crops it to the on-screen overlay rectangle, and uploads it as Base64 together with
 * session and device fields. Control runs from onResume through openCamera and the device state
 * callback to startPreview and startRepeatingPreview. A capture goes from onClick through
 * configureCaptureSize and createCaptureSession to processCapturedImage and ImageProcessTask, and
 * captureCallback then rebuilds the preview session. The overlay and frame bounds come from layout
 * listeners, and sensorRotation is set per capture. processImage reads both to map and rotate the
 * crop. Upload runs UploadTask, and the server reply arrives in onData or onError, which finish
 * the activity or re-enable the buttons.
 */
package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.McsSdk;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAsyncTask;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for all three floating buttons, telling them apart by view id in
 * onClick, and overrides the BaseActivity hooks onInitialize, onData and onError for the upload
 * round trip.
 */
public class DepositCheckCameraPreview extends BaseActivity implements View.OnClickListener {

    private TextureView textureView = null;
    private FloatingActionButton captureButton, retakeButton, uploadButton;
    /**
     * Holds the processed capture as a Base64 JPEG string, and an empty string means nothing is
     * ready to send. Retake and a successful upload clear it, and onDestroy sets it to null.
     */
    private String capturedImageData = "";
    /**
     * Stays -1 until readIntentExtras sets it to 0 or 1. UploadTask passes it on as captureMode,
     * and any other value sends the request with no image field.
     */
    private int launchMode = -1;
    private RelativeLayout uploadingLayout = null;
    private String requestId = "";
    /**
     * Gates both the touch listener on the preview and the dialog in onError. Retake and onDestroy
     * reset it to false.
     */
    private boolean uploadInProgress = false;
    /**
     * Starts at 90 and is overwritten with the computed JPEG orientation on each capture.
     * processImage rotates the crop by it and swaps the axes when it is 180 and the image is
     * landscape.
     */
    private int sensorRotation = 90;
    /**
     * Pixel bounds of the overlay and the preview TextureView, relative to their parents. The
     * global layout listeners in onCreate write them, and they stay 0 until the first layout pass.
     */
    int overlayLeft, overlayTop, overlayWidth, overlayHeight, frameLeft, frameTop, frameWidth, frameHeight;
    private View overlayView;
    /**
     * Maps a display rotation constant to a degree offset used in the JPEG orientation sum in
     * createCaptureSession.
     */
    private static final SparseIntArray orientationMap = new SparseIntArray();

    static {
        orientationMap.append(Surface.ROTATION_0, 90);
        orientationMap.append(Surface.ROTATION_90, 0);
        orientationMap.append(Surface.ROTATION_180, 270);
        orientationMap.append(Surface.ROTATION_270, 180);
    }

    private ActivityApiController apiController;

    /**
     * Set by openCamera to the first SurfaceTexture output size, and it must be set before
     * startPreview sizes the texture buffer.
     */
    private Size previewSize;
    /**
     * Non-null only between onOpened and a disconnect or error. configureCaptureSize and the
     * preview session callback check it before using the device.
     */
    protected CameraDevice cameraDevice;

    /**
     * An additional thread for running tasks that shouldn't block the UI.
     */
    private HandlerThread backgroundThread;

    /**
     * {@link Handler} for running tasks in the background.
     */
    private Handler backgroundHandler;

    /**
     * A {@link CameraCaptureSession } for camera preview.
     */
    protected CameraCaptureSession captureSession;

    /**
     * {@link CaptureRequest.Builder} for the camera preview
     */
    protected CaptureRequest.Builder previewRequestBuilder;

    /**
     * {@link CameraDevice.StateCallback} is called when {@link CameraDevice} changes its status.
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback(){
        @Override
        public void onOpened(CameraDevice camera) {
            // Opening the device is what triggers the first preview. Because openCamera passes a
            // null handler, this callback runs on the looper of the thread that called it.
            cameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Closing and nulling the device makes a later capture request return early in
            // configureCaptureSize instead of using a dead device.
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
        }
    };

    final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            // After the still capture completes, a new preview-only session is built, which
            // replaces the two-surface capture session so the TextureView shows live frames again.
            startPreview();
        }
    };

    /**
     * {@link TextureView.SurfaceTextureListener } handles several lifecycle events on a TextureView
     */
    final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener(){
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // onResume registers this listener only when the texture was not yet available, so the
            // camera opens exactly once the surface exists.
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning false means TextureView does not release the SurfaceTexture itself when
            // the view is destroyed.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            // Do nothing
        }
    };

    /**
     * Runs submitToServer off the main thread and reads launchMode when the task runs, not when it
     * was created.
     */
    public class UploadTask extends OnDotAsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            submitToServer(launchMode);
            return null;
        }

        private void submitToServer(int captureMode) {
            // Creates the controller lazily on first upload, passing this activity for both
            // constructor arguments, and reuses it on later uploads.
            if(apiController == null) {
                apiController = new ActivityApiController(DepositCheckCameraPreview.this, DepositCheckCameraPreview.this);
            }
            /* Setup the request parameters */
            Map<String,Object> requestParams = new HashMap<>();
            // captureMode is wrapped in a one-element int array before OnDotApiUtils converts it
            // to a parameter value.
            requestParams.put(StringLookup.a(423,""), OnDotApiUtils.toParamValue(new int[]{captureMode}));
            requestParams.put(StringLookup.a(-43,""), requestId);
            requestParams.put(StringLookup.a(211,""), MCSUserModel.getSharedInstance(DepositCheckCameraPreview.this).getUniqueSubscriberCredentials());
            requestParams.put(StringLookup.a(10,""), OnDotApiUtils.getDeviceInfo(DepositCheckCameraPreview.this));
            requestParams.put(StringLookup.a(174,""), MCSUserModel.getSharedInstance(DepositCheckCameraPreview.this).getFiToken());
            requestParams.put(StringLookup.a(-30,""), McsSdk.getInstance().getConfiguration().getAppToken());
            // The capture id lives statically in DepositCheckCaptureHome. onData may store one
            // returned by the server when none was set.
            requestParams.put(StringLookup.a(63,""), DepositCheckCaptureHome.getCaptureId());

            // Only modes 0 and 1 attach the image, each under its own key. With launchMode still
            // -1 the request carries every other field but no image.
            if(captureMode == 0) {
                requestParams.put(StringLookup.a(135,""), getCapturedImageData());
            } else if(captureMode == 1) {
                requestParams.put(StringLookup.a(88,""), getCapturedImageData());
            }

            // 912/190 is integer division and evaluates to 4, the argument passed to
            // StringLookup.a.
            apiController.sendRequest(StringLookup.a(912/190,""), requestParams);
        }
    }

    /**
     * Receives the raw JPEG bytes copied out of the ImageReader. It decodes, crops, rotates,
     * scales and re-encodes them on a background thread, then reveals the upload button on the
     * main thread.
     */
    public class ImageProcessTask extends OnDotAsyncTask<Void, Void, Void> {
        byte[] imageBytes;

        public ImageProcessTask(byte[] imageBytes) {
            super();
            this.imageBytes = imageBytes;
        }

        @Override
        public Void doInBackground(Void... params) {
            processImage(imageBytes);
            return null;
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The button is shown even when processImage caught an exception, in which case
            // capturedImageData keeps its earlier value.
            uploadButton.setVisibility(View.VISIBLE);
        }

        private void processImage(byte[] bytes) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // No bounds-only decode has filled these options, so outWidth and outHeight are 0
                // and calculateInSampleSize returns 1, which decodes the full image.
                options.inSampleSize = calculateInSampleSize(options, (int) 1600, (int) 1600);
                Bitmap img = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                DecimalFormat dF = new DecimalFormat();
                dF.setMaximumFractionDigits(2);

                int imgWidth = img.getWidth();
                int imgHeight = img.getHeight();
                // Ratios convert TextureView pixels to decoded-image pixels. For example, an image
                // 4000 wide in a frame 1000 wide gives ratioX 4, so an overlay left of 100 maps to
                // x 400 and an overlay width of 800 maps to a crop width of 3200.
                float ratioX = imgWidth / (float) frameWidth;
                float ratioY = imgHeight / (float) frameHeight;
                // frameXRatio and frameYRatio hold the overlay's left and top as the crop origin,
                // and frameXStartRatio and frameYStartRatio hold its width and height as the crop
                // extent.
                float frameXRatio = overlayLeft, frameYRatio = overlayTop, frameXStartRatio = overlayWidth, frameYStartRatio = overlayHeight;

                boolean isPortraitMode = false;

                // Equal width and height count as landscape here.
                if (imgWidth < imgHeight) {
                    isPortraitMode = true;
                }

                // The axis swap happens only for a landscape image whose JPEG orientation is 180.
                // In that case image x is scaled against the view height, and the overlay's top
                // and height become the x origin and extent.
                if(!isPortraitMode && sensorRotation == 180) {
                    // Landscape mode, inverts the original axis
                    ratioX = imgWidth / (float) frameHeight;
                    ratioY = imgHeight / (float) frameWidth;
                    frameXRatio = overlayTop;
                    frameYRatio = overlayLeft;
                    frameXStartRatio = overlayHeight;
                    frameYStartRatio = overlayWidth;
                }

                int frameStartXValue = (int) (frameXRatio * ratioX);
                int frameStartYValue = (int) (frameYRatio * ratioY);
                float frameXStartValue = frameXStartRatio;
                float frameYStartValue = frameYStartRatio;
                int frameXValue = (int) (frameXStartValue * ratioX);
                int frameYValue = (int) (frameYStartValue * ratioY);

                Matrix matrix = new Matrix();
                matrix.postRotate(sensorRotation);
                // The matrix rotates the cropped region by sensorRotation. If the mapped rectangle
                // reaches past the decoded bitmap, createBitmap throws, and the catch below logs
                // it without changing capturedImageData.
                Bitmap croppedImg = Bitmap.createBitmap(img, frameStartXValue, frameStartYValue, frameXValue, frameYValue, matrix, true);
                ByteArrayOutputStream imgBAOS = new ByteArrayOutputStream();
                // Scales to 1600 pixels wide and keeps the aspect ratio with integer math. For
                // example, a 3200x1600 crop becomes 1600x800.
                Bitmap scaledImg = Bitmap.createScaledBitmap(croppedImg, (int) 1600, (croppedImg.getHeight() * 1600) / croppedImg.getWidth(), true);
                croppedImg.recycle();
                // JPEG quality 30 keeps the Base64 payload small at the cost of detail.
                scaledImg.compress(Bitmap.CompressFormat.JPEG, 30, imgBAOS);

                // Store image in Base64String
                setCapturedImageData(Base64.encodeToString(imgBAOS.toByteArray(), Base64.DEFAULT));
            } catch (Exception ex) {
                logger.error(StringDecoder.a("", 45), StringDecoder.a("", 122) + ex.getMessage());
            }
        }
    }

    public void setCapturedImageData(final String capturedImageData) { this.capturedImageData = capturedImageData; }
    public String getCapturedImageData() { return capturedImageData; }

    /**
     * Used as the preview's touch listener. Returning true consumes the touch, and it returns
     * false only while uploadInProgress is set.
     */
    private boolean isTouchEnabled(View view, MotionEvent e) {
        return !uploadInProgress;
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request. For
     * 8000x6000 against 1600, the halves are 4000 and 3000, so 3000 > 1600 gives 2, and 1500 fails
     * the test, so the result is 2. For 4000x3000 it stays 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // An image within both limits keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.layout_deposit_camera_view);
        textureView = (TextureView) findViewById(R.id.preview);
        // The method reference adapts isTouchEnabled to View.OnTouchListener.
        textureView.setOnTouchListener(this::isTouchEnabled);
        overlayView=findViewById(R.id.overlay);

        // The listener stays registered, so the overlay bounds are refreshed on every layout pass,
        // not only the first.
        ViewTreeObserver vto = overlayView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                overlayLeft = overlayView.getLeft();
                overlayTop = overlayView.getTop();
                overlayWidth = overlayView.getWidth();
                overlayHeight = overlayView.getHeight();
            }
        });

        // Frame size recorded here is the divisor in processImage's ratios, so a capture before
        // the first layout divides by zero width.
        ViewTreeObserver vto2 = textureView.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLeft = textureView.getLeft();
                frameTop = textureView.getTop();
                frameWidth = textureView.getWidth();
                frameHeight = textureView.getHeight();
            }
        });

        captureButton = (FloatingActionButton) findViewById(R.id.captureImage);
        captureButton.setOnClickListener(this);
        captureButton.setContentDescription(getResources().getString(R.string.camera_button));

        uploadButton = (FloatingActionButton) findViewById(R.id.imageUpload);
            uploadButton.setOnClickListener(this);
            // Upload stays hidden until ImageProcessTask finishes with a processed image.
            uploadButton.setVisibility(View.GONE);
            uploadButton.setContentDescription(getResources().getString(R.string.floating_button_text));

        retakeButton = (FloatingActionButton) findViewById(R.id.imageRetake);
            retakeButton.setOnClickListener(this);
            uploadingLayout = (RelativeLayout) findViewById(R.id.uploadinglayout);
            // Moves accessibility focus to the uploading layout when the screen opens.
            uploadingLayout.requestFocus();
            uploadingLayout.setFocusable(true);
            uploadingLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            uploadingLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle extras = getIntent().getExtras();
        // When the extras carry this key, the camera path below is skipped entirely. Only an int
        // value of 1 leads anywhere, to returnToLanding, and any other value leaves the background
        // thread unstarted, which stopBackgroundThread checks for.
        if(extras != null && getIntent().getExtras()
                .containsKey(StringDecoder.a("", 4))) {
            if (getIntent().getIntExtra(StringDecoder.a("", 78), -1) == 1) {
                returnToLanding();
            }
        }  else {
            try {
                // cameraDevice is null before the first open, so permission code 1111 is requested
                // on such a resume even when already granted. onRequestPermissionsResult handles
                // that code.
                if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), StringDecoder.a("", 39)) != PackageManager.PERMISSION_GRANTED
                    || cameraDevice == null) {
                    ActivityCompat.requestPermissions(this, new String[] {StringDecoder.a("", 24)}, 1111);
                }

                // The thread starts before the camera opens so backgroundHandler exists for the
                // repeating preview, the capture session and the ImageReader listener.
                startBackgroundThread();

                if (textureView.isAvailable()) {
                    openCamera();
                } else {
                    textureView.setSurfaceTextureListener(surfaceTextureListener);
                }
            } catch (Exception e) {
                // On any failure in the block above, the same permission check and request are
                // repeated.
                if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), StringDecoder.a("", 1295)) != PackageManager.PERMISSION_GRANTED
                    || cameraDevice == null) {
                    ActivityCompat.requestPermissions(this, new String[] {StringDecoder.a("", 5)}, 1111);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startBackgroundThread in onResume, so each resume gets a fresh thread.
        stopBackgroundThread();
    }

    public void returnToLanding() {
        // Resets the shared user model and session, launches the landing page with int extra 404,
        // and finishes this activity.
        MCSUserModel.getSharedInstance(this).resetValues();
        clearSession();
        Intent intent = new Intent(DepositCheckCameraPreview.this, LandingPageActivity.class);
        intent.putExtra(StringDecoder.a("", 6), 404);
        startActivity(intent);
        finish();
    }

    /**
     * Starts a background thread and its {@link Handler}.
     */
    public void startBackgroundThread() {
        backgroundThread = new HandlerThread(StringDecoder.a("", 0x06));
        backgroundThread.start();
        // The handler is bound to the new thread's looper, so work posted to it runs off the main
        // thread.
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Stops the background thread and its {@link Handler}.
     */
    public void stopBackgroundThread() {
        // The thread is not started when onResume returned early
        if (backgroundThread == null) {
            return;
        }
        // quitSafely lets already-queued messages run before join waits for the thread to end. The
        // fields are nulled only if join returns normally.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (Exception e) {
            logger.error(StringDecoder.a("", 3), StringDecoder.a("", 16) + e.getMessage());
        }
    }

    /**
     * Sets up member variables related to camera which will then be passed on for Capturing images
     */
    private void openCamera() {
        CameraManager manager = (CameraManager) getSystemService(StringLookup.a(1519, ""));
        // Decoded values are not used
        StringLookup.a(4, "");
        StringLookup.a(174, "");

        try {
            if(manager == null) {
                return;
            }

            // Always uses the first camera id listed. An empty list throws, and the catch below
            // absorbs it, so no camera opens.
            String cameraId = manager.getCameraIdList()[0];
            CameraCharacteristics chars = manager.getCameraCharacteristics(cameraId);

            StreamConfigurationMap map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            assert map != null;

            // Preview size is SurfaceTexture's width and height
            previewSize = map.getOutputSizes(SurfaceTexture.class)[0];

            // A request with code 200 is made only when both permissions are denied. If either one
            // is granted, the code goes on to open the camera.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, StringLookup.a(759, ""))
                    != PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(this, StringLookup.a(-40, ""))
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                    new String[]{StringLookup.a(94, ""),
                        StringLookup.a(53, "")},
                    200);
                return;
            }

            // A null handler delivers the state callbacks on the calling thread's looper, here the
            // main thread.
            manager.openCamera(cameraId, cameraStateCallback, null);

        } catch (Exception e) {
            // The message is built but not logged
            StringLookup.a(49, "");
            new StringBuilder().append(StringLookup.a(459, "")).append(e.getMessage());
        }
    }

    /**
     * This method handles the camera display
     * Fetches latest image from Textureview SurfaceTexture and returns a Surface object to the captureSession
     */
    public void startPreview() {
        try {
            // Called both after the device opens and after each still capture, and each call
            // builds a new preview session.
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();

            assert surfaceTexture != null;

            // Sizing the texture buffer to previewSize keeps the stream at a size the camera lists
            // as supported.
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(surfaceTexture);

            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(previewSurface);

            // The session holds only the preview surface, and a null handler puts its callbacks on
            // the current thread's looper.
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface), new CameraCaptureSession.StateCallback(){
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The camera is already closed
                    if(cameraDevice == null) {
                        return;
                    }

                    // Session is ready, start the repeating preview
                    captureSession = session;
                    startRepeatingPreview();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // Decoded values are not used
                    StringLookup.a(-23, "");
                    StringLookup.a(169 / 52, "");
                }
            }, null);

        } catch (CameraAccessException e) {
            // Decoded values are not used
            StringLookup.a(3, "");
            StringLookup.a(1262 / 190, "");
        }
    }

    /**
     * Updates the CaptureSession to completely faciliate the request to camera preview using surfaces information from textureview objects
     */
    public void startRepeatingPreview() {
        if(cameraDevice == null) {
            // Decoded values are not used
            StringDecoder.a("", 88);
            StringDecoder.a("", -51);
        }

        // CONTROL_MODE_AUTO lets the camera's automatic exposure, focus and white balance run for
        // preview frames.
        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

        try {
            // The repeating request keeps sending frames to the TextureView until another session
            // replaces this one. An access failure is ignored, which leaves the preview frozen.
            captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            // No-op
        }
    }

    /**
     * Fetches a configuration object for the camera data and initiates an capture request to the camera through CaptureSession
     */
    public void configureCaptureSize() {
        // Does nothing unless a device is open, so a capture press after a disconnect or error has
        // no effect.
        if(cameraDevice == null) {
            // Decoded values are not used
            StringLookup.a(44, "");
            StringLookup.a(45, "");
            return;
        }

        CameraManager manager = (CameraManager) getSystemService(StringLookup.a(3, ""));
        if(manager != null) {
            try {
                CameraCharacteristics chars = manager.getCameraCharacteristics(cameraDevice.getId());
                StreamConfigurationMap map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                // Takes the first size listed for format 256 as the capture size.
                Size[] previewSizes = map.getOutputSizes(256);

                // 640x480 is used only when no size is listed.
                int captureMaxWidth = 640, captureMaxHeight = 480;

                if(previewSizes != null && previewSizes.length > 0) {
                    captureMaxWidth = previewSizes[0].getWidth();
                    captureMaxHeight = previewSizes[0].getHeight();
                }

                createCaptureSession(captureMaxWidth, captureMaxHeight, chars);
            } catch (CameraAccessException e) {
                logger.error(StringLookup.a(19, ""), StringLookup.a(114, "") + e);
            }
        }
    }

    /**
     * Creates the still capture request; captured images are handed to ImageProcessTask
     */
    private void createCaptureSession(int width, int height, CameraCharacteristics cc) {
        // Without characteristics the orientation cannot be computed, so the capture is skipped.
        if(cc == null) {
            return;
        }

        try {
            // Image reader initialization
            ImageReader imageReader = ImageReader.newInstance(width, height, ImageFormat.JPEG, 1);
            try {
                List<Surface> surfaces = new ArrayList<>(2);
                // Output surface
                surfaces.add(imageReader.getSurface());
                // Preview surface
                surfaces.add(new Surface(textureView.getSurfaceTexture()));

                final CaptureRequest.Builder captureRequestBuilder =
                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);

                captureRequestBuilder.addTarget(imageReader.getSurface());
                // USE_SCENE_MODE applies the device's scene-mode settings to the still capture.
                captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_USE_SCENE_MODE);

                Display display = getWindowManager().getDefaultDisplay();
                int deviceRotation = display.getRotation();
                int sensorOrientation = cc.get(CameraCharacteristics.SENSOR_ORIENTATION);
                // Sums the display offset, the sensor orientation and 270, modulo 360. For
                // example, ROTATION_0 maps to 90, and with a sensor orientation of 90 the result
                // is (90 + 90 + 270) % 360 = 90.
                int jpegOrientation = (orientationMap.get(deviceRotation) + sensorOrientation + 270) % 360;
                captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);
                // processImage later reads this to rotate the crop and to decide on the axis swap.
                sensorRotation = jpegOrientation;

                ImageReader.OnImageAvailableListener readerListener = this::processCapturedImage;

                // Image callbacks run on the background thread, so the buffer copy in
                // processCapturedImage stays off the main thread.
                imageReader.setOnImageAvailableListener(readerListener, backgroundHandler);

                cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        try {
                            // Issues a single capture. captureCallback restarts the preview once
                            // it completes.
                            session.capture(captureRequestBuilder.build(), captureCallback, backgroundHandler);
                        } catch (CameraAccessException e) {
                            logger.error(StringDecoder.a("", 1353), StringDecoder.a("", 178) + session);
                        }
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) { logger.error(StringDecoder.a("", 71), StringDecoder.a("", 10) + session); }
                }, backgroundHandler);
            } catch (Exception e) {
                // The reader stays open for the capture; processCapturedImage closes it once its image is read
                imageReader.close();
                // The reader is closed and the exception rethrown, so the outer catch logs it
                // once.
                throw e;
            }
        } catch (Exception e) {
            logger.error(StringDecoder.a("", 111), StringDecoder.a("", 3) + e.getMessage());
        }
    }

    /**
     * Initiates calling of image processing task
     */
    private void processCapturedImage(ImageReader reader) {
        try {
            // try-with-resources closes the Image after the copy. A null from acquireLatestImage
            // throws, the outer catch logs it, and no processing starts.
            try (Image image = reader.acquireLatestImage()) {
            /* Start processing in ImageProcessTask */
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                // The whole buffer capacity is copied, which holds the complete JPEG for this
                // single-plane format.
                byte[] bytes = new byte[buffer.capacity()];
                buffer.get(bytes);
                // Decoding and cropping run in ImageProcessTask so this handler thread is not held
                // up.
                new ImageProcessTask(bytes).execute();
            }
        } catch (Exception e) {
            logger.error(StringDecoder.a("", 6), StringDecoder.a("", 1749) + e.getMessage());
        } finally {
            // Closing here ends this one-shot reader, whether the read succeeded or failed.
            reader.close();
        }
    }

    /**
     * Fetch intent extra and store it locally.
     */
    private void readIntentExtras() {
        /* Checking for the intent extra expected to receive. */
        if (getIntent().getExtras() != null) {
            // requestId is read only when its key is present and otherwise stays the empty string.
            if (getIntent().getExtras().containsKey(StringDecoder.a("", 135))) {
                requestId = getIntent().getExtras().getString(StringDecoder.a("", 15));
            }

            // The first key wins. Mode 0 is set when it is present, mode 1 only when the second
            // key is present instead, and with neither launchMode stays -1.
            if (getIntent().getExtras().containsKey(StringDecoder.a("", 65))) {
                launchMode = 0;
            } else if (getIntent().getExtras().containsKey(StringDecoder.a("", 5))) {
                launchMode = 1;
            }
        }
    }

    @Override
    public void onError() {
        // The server-unreachable dialog is shown only while uploadInProgress is set, and its OK
        // button finishes the activity. super.onError runs in every case.
        if(uploadInProgress) {
            if(uploadingLayout != null) {
                uploadingLayout.setVisibility(View.GONE);
            }
            DialogInterface.OnClickListener dialogInterfaceOnClickListener = (dialog, which) -> finish();

            OnDotDialogUtils.showAlert(this,
                dialogInterfaceOnClickListener,
                getString(R.string.app_appName_value),
                getString(R.string.app_global_serverUnreachable_text),
                getString(R.string.app_global_ok_text),
                null,
                null);
        }
        super.onError();
    }

    @Override
    public void onInitialize() {
        readIntentExtras();
    }

    public void onEmptyHook() {
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View view) {
        // Hides capture and shows retake before starting the still capture. Upload appears later,
        // from ImageProcessTask.
        if( view.getId() == R.id.captureImage) {
            captureButton.setVisibility(View.GONE);
            retakeButton.setVisibility(View.VISIBLE);
            configureCaptureSize();
        } else if (view.getId() == R.id.imageRetake) {
            // Retake only resets the UI and the image data. The preview is already running again
            // because captureCallback restarted it after the capture.
            uploadInProgress = false;
            retakeButton.setVisibility(View.GONE);
            uploadButton.setVisibility(View.GONE);
            captureButton.setVisibility(View.VISIBLE);
            if(uploadingLayout != null) {
                uploadingLayout.setVisibility(View.GONE);
            }
            capturedImageData = "";
        } else if (view.getId() == R.id.imageUpload) {
            if(uploadingLayout != null) {
                uploadingLayout.setVisibility(View.VISIBLE);
                uploadingLayout.setFocusable(true);
                uploadingLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                uploadingLayout.requestFocus();
                uploadingLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                uploadingLayout.setContentDescription(getResources().getString(R.string.pleaseWaitText));
            }
            // Dims both buttons to alpha 60 of 255 while the upload runs. onData restores them for
            // result types 2 and 3.
            retakeButton.setEnabled(false);
            uploadButton.setEnabled(false);
            retakeButton.setImageAlpha(60);
            uploadButton.setImageAlpha(60);
            new UploadTask().execute();
        }
    }
    @Override
    public void onData(final Map<String, Object> payload) {
        // A null payload is ignored, so the buttons stay disabled.
        if(payload == null) {
            return;
        }
        final Map<String, Object> depositResult = getResultData(payload);
        final String triggerDataName = getTriggerName(payload);
        if(!shouldIgnore(triggerDataName)) {
            // The result code is read before depositResult is null-checked, so getResultCode sees
            // the raw value.
            int depositType = getResultCode(depositResult);
            if(depositResult == null) {
                return;
            }
            String resultMessage;
            try {
                resultMessage = getResultMessage(depositResult, null);
            } catch(ClassCastException e) {
                depositType = (Integer)depositResult.get(StringDecoder.a("", 5));
                resultMessage = "";
            }
            if(triggerDataName.equals(StringDecoder.a("", 5))) {
                try {
                    final List<String> errorMessages = (List<String>)payload.get(StringDecoder.a("", 455));
                    // For type 0, the activity finishes only when errorMessages is non-null and
                    // the JSON array has at least one element. Otherwise the screen stays in its
                    // uploading state.
                    if(depositType == 0) {
                        if(errorMessages != null) {
                            final JSONArray jsonArray = new JSONArray(payload.get(StringDecoder.a("", 160)).toString());
                            if(jsonArray.length() > 0) {
                                // get the first json object
                                final JSONObject resultDO = (JSONObject)jsonArray.get(0);
                                final int errorCode = resultDO.getInt(StringDecoder.a("", -15));

                                // The server's id is stored only when none is held yet, so an
                                // existing capture id is never overwritten.
                                if(DepositCheckCaptureHome.getCaptureId().equalsIgnoreCase("")) {
                                    // Remember the returned id when none is stored yet
                                    DepositCheckCaptureHome.setCaptureId(resultDO.getString(StringDecoder.a("", -48)));
                                }

                                // An errorCode of 0 returns RESULT_OK, and any other code returns
                                // RESULT_CANCELED with an empty intent. Both paths then finish.
                                if(errorCode == 0) {
                                    if(uploadingLayout != null) {
                                        uploadingLayout.setVisibility(View.GONE);
                                    }

                                    // Reset captured image
                                    capturedImageData = "";
                                    setResult(RESULT_OK);
                                } else {
                                    setResult(RESULT_CANCELED, new Intent());
                                }

                                finish();
                            }
                        }
                    } else if(depositType == 2 || depositType == 3) {
                        if(uploadingLayout != null) {
                            uploadingLayout.setVisibility(View.GONE);
                        }

                            /* Enable the buttons again as upload has finished */
                        retakeButton.setEnabled(true);
                        retakeButton.setImageAlpha(255);
                        uploadButton.setEnabled(true);
                        uploadButton.setImageAlpha(255);

                        OnDotDialogUtils.showAlert(this,
                            null,
                            getString(R.string.app_appName_value),
                            resultMessage,
                            getString(R.string.app_global_ok_text),
                            null, null);
                    }
                } catch (Exception ex) {
                    // Any failure in parsing or casting the payload ends the screen with
                    // RESULT_CANCELED.
                    logger.error(StringDecoder.a("", 138), ex.getMessage());
                    Intent returnIntent = new Intent();
                    setResult(Activity.RESULT_CANCELED, returnIntent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the image data so the Base64 string is not held after destruction.
        capturedImageData = null;
        uploadInProgress = false;
    }

    /* Overriding function for handling request permission result */
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1111: {
                // An empty result array, which occurs when the request is cancelled, is treated
                // the same as a denial: a toast is shown and the activity finishes.
                if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.camera_not_granted), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }
}
