/*
 * Runs the camera2 preview used for card scanning. When the texture view's surface appears,
 * openCamera picks the first camera not facing front, sizes the preview and the view's aspect
 * ratio, and opens the device holding a one-permit semaphore. stateCallback then opens a capture
 * session on that surface, and once it is configured createPreviewRequest sets a repeating request
 * with fixed manual focus or continuous autofocus aimed at the card. handleCaptureResult reads
 * every partial and final result, recording ISO and focus distance and switching to autofocus when
 * manual focus keeps missing. Failures go to an upload report and the scan view's failure handler.
 */
package com.torrator.android.dyscan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.core.content.ContextCompat;

import app.telemetry.JsonReport;

import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class CameraController extends CameraBase {

    public final DyScanView scanView;
    public final CardPositioner settings;
    public final AutoFitTextureView textureView;
    public final CameraState state;
    /**
     * Taken in openCamera before the device is requested. It is released by stateCallback's
     * opened, disconnected and error callbacks, or directly when the open call throws a
     * camera-access or illegal-argument exception.
     */
    public final Semaphore cameraOpenLock = new Semaphore(1);
    /**
     * Read only while a preview request is built, so a change takes effect at the next
     * createPreviewRequest call, which then asks for torch mode.
     */
    public boolean flashEnabled = false;
    public String cameraId;
    /**
     * Sensor-oriented preview size chosen in openCamera. configureTransform does nothing while it
     * is null, and onOpened sizes the texture buffer to it.
     */
    public Size previewSize;
    /**
     * Set in onOpened and cleared on disconnect or error. The session callback checks it to skip
     * sessions that arrive after the device has gone.
     */
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public Surface previewSurface;


    /**
     * Only stores the collaborators. uploadParams stays null until the first createPreviewRequest,
     * so any report sent before then is built with null params.
     */
    public CameraController(CardPositioner settings, AutoFitTextureView textureView,
                     CameraState state, DyScanView scanView) {
        this.settings = settings; this.textureView = textureView; this.scanView = scanView; this.state = state;
    }

    /**
     * Keeps the sizes that fit within the max bounds and whose height equals width times the
     * target ratio, using integer division. It returns the smallest of those big enough by area,
     * else the largest that is too small, else choices[0]. Example with target 4032x3024, minimum
     * 1280x720 and max 1920x1080: 1920x1440 is too tall, 1920x1080 fails the ratio, and 640x480 is
     * too small, so 1280x960 wins. An empty choices array throws.
     */
    public static Size chooseOptimalSize(final Size[] choices, final int width, final int height, final int maxWidth, final int maxHeight, final Size aspectRatio) {
        // Collect the supported resolutions that are at least as big as the preview Surface
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight &&
                    option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= width && option.getHeight() >= height)
                    bigEnough.add(option);
                else notBigEnough.add(option);
            }
        }
        // Pick the smallest of those big enough. If there is no one big enough, pick the
        // largest of those not big enough.
        if (bigEnough.size() > 0) return Collections.min(bigEnough, new CompareSizesByArea());
        else if (notBigEnough.size() > 0) return Collections.max(notBigEnough, new CompareSizesByArea());
        else return choices[0];
    }

    /**
     * Runs on the background handler for each partial and final result. ISO and focus distance are
     * stored every time and may be null when a result lacks the key. While manual focus is on, a
     * reported distance more than 0.1 away from the requested one counts as a miss; results
     * missing either value are ignored. Example: requested 6.375 and reported 6.2 differ by 0.175,
     * which is a miss.
     */
    public static void handleCaptureResult(final CameraController cameraController, final CaptureResult result) {

        // save the reported ISO
        cameraController.state.iso = result.get(CaptureResult.SENSOR_SENSITIVITY);

        Float foc = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
        cameraController.state.focusDistance = foc;
        if(cameraController.manualFocusEnabled) {
            Float lff = cameraController.lastFocusDistance;
            if (lff != null && foc != null && Math.abs(lff - foc) > .1f) {
                // Because of the pre-increment, the first three misses just return and the fourth
                // switches to autofocus. Misses accumulate across results and are not reset here
                // when a result matches.
                if (++cameraController.focusFailCount > 3) {
                    ApigeeConnectionFactory
                            .logInfo("Camera claims to support manual focus but failed to execute; switching to autofocus");
                    cameraController.manualFocusEnabled = false;
                    cameraController.uploadParams.autofocusFallback = true;
                    try {
                        // The manual-focus request is stopped first. createPreviewRequest then
                        // sees manualFocusEnabled false, takes the autofocus branch and sets the
                        // new repeating request.
                        cameraController.captureSession.stopRepeating();
                        cameraController.createPreviewRequest();
                        // createPreviewRequest replaces uploadParams with a new object, so the
                        // fallback flag is set again on that object. The earlier assignment marks
                        // the object that the catch's error report uses if stopRepeating throws.
                        cameraController.uploadParams.autofocusFallback = true;
                        return;
                    } catch (CameraAccessException e) {
                        cameraController.reportCameraError("stop repeating access exception", e);
                    }
                }
                return;
            }
        }
    }

    public static boolean isManualSensorSupported(CameraCharacteristics characteristics) {
        boolean manualSensorSupported = false;
        int[] caps = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if (caps != null) {
            manualSensorSupported = IntArrayUtils.asList(caps).contains(
                    CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR);
        }
        return manualSensorSupported;
    }

    public static boolean isOpticalStabilizationSupported(
            CameraCharacteristics characteristics) {

        final int[] modes = characteristics.get(CameraCharacteristics
                .LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);

        return modes != null && IntArrayUtils.asList(modes).contains(CameraCharacteristics
                .LENS_OPTICAL_STABILIZATION_MODE_ON);
    }

    /**
     * Sends an unsuccessful POST report carrying the message, the exception's reason code, the
     * current uploadParams and the scan view's own fields. It then marks the scan view failed and
     * runs its failure handler.
     */
    public void reportCameraError(final String errorMessage, final CameraAccessException e) {
        ScanUploadTask task = new ScanUploadTask(scanView, "POST",
                uploadParams, scanView.uploadConfig, scanView.uploadState);
        JsonReport r = task.report;
        r.putBoolean("scanSuccessful", false);
        r.putString("error", errorMessage);
        r.putInt(e.getReason(), "androidCameraAccessExceptionReason");
        scanView.fillReport(r);
        task.execute();
        scanView.failed = true;
        scanView.handleCameraFailure();
    }

    /**
     * The camera opens once the surface exists, using the surface size as the preview target. Size
     * changes only recompute the transform and do not reopen the camera. Returning true from the
     * destroyed callback lets the TextureView release the SurfaceTexture itself.
     */
    public final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView
            .SurfaceTextureListener() {

        @Override public final void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture,
                                                              final int width, final int height) {
            openCamera(width, height);
        }

        @Override public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            return true;
        }

        @Override public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {
            configureTransform(w, h);
        }

        @Override public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {}
    };

    // Compares two {@code Size}s based on their areas.
    public static final class CompareSizesByArea implements Comparator<Size> {
        @Override public final int compare(final Size lhs, final Size rhs) {
            // Widening to long before multiplying keeps the areas of large sizes from overflowing
            // int, and signum turns the difference into -1, 0 or 1.
            final long previewArea = (long) lhs.getWidth() * lhs.getHeight();
            final long jpegArea = (long) rhs.getWidth() * rhs.getHeight();
            return Long.signum(previewArea - jpegArea);
        }
    }

    /**
     * Builds the matrix that maps the sensor-oriented preview buffer onto the view for the current
     * display rotation, and returns without changes until previewSize is known. At rotation 0 the
     * matrix stays identity; at 180 it only rotates.
     */
    public void configureTransform(final int viewWidth, final int viewHeight) {
        final Activity activity = scanView.getActivity();
        final TextureView textureView = this.textureView;

        if (null == textureView || null == previewSize || null == activity) return;

        final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        final Matrix matrix = new Matrix();
        final RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        final RectF buffRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        final float centerX = viewRect.centerX(), centerY = viewRect.centerY();

        // For quarter-turn rotations the view is first mapped onto the centred buffer rectangle,
        // then scaled by the larger ratio so the preview fills the view and crops the other side.
        // Example: a 1920x1080 view and a 1280x960 preview give max(1080/960, 1920/1280) =
        // max(1.125, 1.5) = 1.5. The rotation 90 * (rotation - 2) is -90 for ROTATION_90 (value 1)
        // and 90 for ROTATION_270 (value 3).
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            buffRect.offset(centerX - buffRect.centerX(), centerY - buffRect.centerY());
            matrix.setRectToRect(viewRect, buffRect, Matrix.ScaleToFit.FILL);
            final float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) matrix.postRotate(180, centerX, centerY);

        textureView.setTransform(matrix);
    }

    /**
     * Chooses a camera and preview size, applies the view's aspect ratio and transform, then
     * requests the device; the outcome arrives later through stateCallback. Once the request is
     * issued, cameraOpened is set under the scan view's camera state lock, before onOpened has
     * confirmed the device.
     */
    @SuppressLint("MissingPermission")
    public void openCamera(final int width, final int height) {

        // Without the CAMERA permission nothing is opened. An unsuccessful report is sent, and the
        // listener gets failure code 3 instead of the scan view's usual failure handler.
        if (ContextCompat.checkSelfPermission(scanView.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ScanUploadTask task = new ScanUploadTask(scanView, "POST",
                    uploadParams, scanView.uploadConfig, scanView.uploadState);
            task.report.putBoolean("scanSuccessful", false);
            task.report.putString("error", "no camera permissions");
            scanView.fillReport(task.report);
            task.execute();

            scanView.failed = true;
            scanView.listener.onFailure(3);
            return;
        }

        // choose camera: the first one that is not front-facing
        final Activity activity = scanView.getActivity();
        CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Takes the first id whose lens is not front-facing and that has a stream
            // configuration map, then breaks; a null facing value is accepted. If no camera
            // qualifies, cameraId keeps its previous value.
            for (String cid : cameraManager.getCameraIdList()) {
                final CameraCharacteristics c = cameraManager.getCameraCharacteristics(cid);
                final Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) continue;
                final StreamConfigurationMap m = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (m == null) continue; // sanity check
                // The largest JPEG size by area serves only as the target aspect ratio for the
                // preview. A null size array makes Arrays.asList throw NullPointerException, which
                // the handler below reports.
                final Size lrg = Collections.max(Arrays.asList(m.getOutputSizes(ImageFormat.JPEG)), new CompareSizesByArea());
                int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                boolean swappedDimensions = false;
                final int sensorOrientation = c.get(CameraCharacteristics.SENSOR_ORIENTATION);
                // Dimensions are swapped when the display and the sensor are a quarter-turn apart.
                // Example: a portrait phone at ROTATION_0 with a 90-degree sensor turns a
                // 1080x1920 view into a 1920x1080 request, and the display bounds swap the same
                // way before the 1920x1080 caps apply.
                switch (displayRotation) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                        if (sensorOrientation == 90 || sensorOrientation == 270) swappedDimensions = true;
                        break;
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_270:
                        if (sensorOrientation == 0 || sensorOrientation == 180) swappedDimensions = true;
                        break;
                    default: "Display rotation is invalid: ".concat(String.valueOf(displayRotation));
                }
                final Point displaySize = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
                int rotatedPreviewWidth = width, rotatedPreviewHeight = height;
                int maxPreviewWidth = displaySize.x, maxPreviewHeight = displaySize.y;
                if (swappedDimensions) {
                    //noinspection SuspiciousNameCombination
                    rotatedPreviewWidth = height;
                    //noinspection SuspiciousNameCombination
                    rotatedPreviewHeight = width;
                    //noinspection SuspiciousNameCombination
                    maxPreviewWidth = displaySize.y;
                    //noinspection SuspiciousNameCombination
                    maxPreviewHeight = displaySize.x;
                }
                if (maxPreviewWidth > 1920) maxPreviewWidth = 1920;
                if (maxPreviewHeight > 1080) maxPreviewHeight = 1080;
                previewSize = chooseOptimalSize(m.getOutputSizes(SurfaceTexture.class),
                        rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, lrg);
                previewSize.getWidth();
                previewSize.getHeight();
                if (previewSize != null) {
                    state.previewHeight = previewSize.getHeight();
                    state.previewWidth = previewSize.getWidth();
                }
                final int orientation = this.scanView.getResources().getConfiguration().orientation;
                final AutoFitTextureView textureView = this.textureView;
                final int ratioWidth, ratioHeight;
                // In landscape the view ratio matches the preview size; in portrait it is turned,
                // so a 1280x960 preview gives the view a 960:1280 ratio.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ratioWidth = previewSize.getWidth();
                    ratioHeight = previewSize.getHeight();
                } else {
                    ratioWidth = previewSize.getHeight();
                    ratioHeight = previewSize.getWidth();
                }
                // apply the aspect ratio to the texture view and let it re-layout
                if (ratioWidth < 0 || ratioHeight < 0) {
                    throw new IllegalArgumentException("Size cannot be negative.");
                }
                textureView.ratioWidth = ratioWidth;
                textureView.ratioHeight = ratioHeight;
                // post runs the runnable later on the view's thread, so the texture view picks up
                // the new ratio only after openCamera returns.
                textureView.post(new AspectRatioRunnable(textureView));
                cameraId = cid;
                break;
            }
        } catch (CameraAccessException e) {
            reportCameraError("camera list access exception", e);
            return;
        } catch (NullPointerException e) {
            ScanUploadTask task = new ScanUploadTask(scanView, "POST",
                    uploadParams, scanView.uploadConfig, scanView.uploadState);
            task.report.putBoolean("scanSuccessful", false);
            task.report.putString("error", "wrong api npe");
            scanView.fillReport(task.report);
            task.execute();

            scanView.failed = true;
            scanView.handleCameraFailure();
            return;
        }

        configureTransform(width, height);

        cameraManager = (CameraManager) scanView.getActivity().getSystemService(Context.CAMERA_SERVICE);

        try {
            // Waits at most 2.5 s for a previous open to give back the permit.
            // IllegalArgumentException is caught before the general RuntimeException, so it is
            // logged and handled as a camera failure. Any other runtime exception, including this timeout, is reported as
            // "camera wait timeout". After a timeout or interrupt the permit was never taken, so
            // it is not released.
            if (!cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS))
                throw new RuntimeException("Time out waiting to lock camera opening.");
            // The call returns at once. stateCallback receives the result on the scan view's
            // background handler and gives the permit back.
            cameraManager.openCamera(cameraId, stateCallback, this.scanView.backgroundHandler);
        } catch (CameraAccessException e) {
            // The open failed synchronously, so no callback will release the permit; it is
            // returned here before reporting.
            cameraOpenLock.release();
            reportCameraError("open camera access exception", e);
            return;
        } catch (IllegalArgumentException e) {
            cameraOpenLock.release();
            ApigeeConnectionFactory.logError("IAE while trying to open camera", e);
            scanView.failed = true;
            scanView.handleCameraFailure();
            return;
        } catch (InterruptedException e) {
            ScanUploadTask task = new ScanUploadTask(scanView, "POST",
                    uploadParams, scanView.uploadConfig, scanView.uploadState);
            task.report.putBoolean("scanSuccessful", false);
            task.report.putString("error", "camera wait interrupted");
            scanView.fillReport(task.report);
            task.execute();

            scanView.failed = true;
            scanView.handleCameraFailure();
            return;
        } catch (RuntimeException e) {
            ScanUploadTask task = new ScanUploadTask(scanView, "POST",
                    uploadParams, scanView.uploadConfig, scanView.uploadState);
            task.report.putBoolean("scanSuccessful", false);
            task.report.putString("error", "camera wait timeout");
            scanView.fillReport(task.report);
            task.execute();

            scanView.failed = true;
            scanView.handleCameraFailure();
            return;
        }

        synchronized (scanView.cameraStateLock) {
            scanView.cameraOpened = true;
        }
    }

    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {

        // Releases the permit, keeps the device, and sizes the texture buffer to previewSize so
        // the stream matches the chosen size. It then opens a session on that single surface; the
        // null handler makes session callbacks arrive on this callback's thread.
        @Override public final void onOpened(CameraDevice cameraDevice) {
            final CameraController cc = CameraController.this;
            cc.cameraOpenLock.release();
            cc.cameraDevice = cameraDevice;
            try {
                final AutoFitTextureView textureView = cc.textureView;
                final SurfaceTexture texture = textureView.getSurfaceTexture();
                texture.setDefaultBufferSize(cc.previewSize.getWidth(), cc.previewSize.getHeight());
                cc.previewSurface = new Surface(texture);
                cc.cameraDevice.createCaptureSession(Arrays.asList(cc.previewSurface), new SessionStateCallback(cc), null);
            } catch (CameraAccessException e) {
                cc.reportCameraError("create capture session access exception", e);
            } catch (IllegalStateException e) {
                ScanUploadTask task = new ScanUploadTask(cc.scanView, "POST",
                        cc.uploadParams, cc.scanView.uploadConfig, cc.scanView.uploadState);
                task.report.putBoolean("scanSuccessful", false);
                task.report.putString("error", "camera already closed");
                cc.scanView.fillReport(task.report);
                task.execute();

                cc.scanView.failed = true;
                cc.scanView.handleCameraFailure();
            }
        }

        // A disconnect is timestamped and the device is closed and dropped. Unlike onError, the
        // scan view's failure handler is not called.
        @Override public final void onDisconnected(CameraDevice cameraDevice) {
            final CameraController cc = CameraController.this;
            cc.state.disconnectTimestamp = cc.state.currentTime();
            cc.cameraOpenLock.release();
            cameraDevice.close();
            cc.cameraDevice = null;
        }

        @Override public final void onError(CameraDevice cameraDevice, int error) {
            final CameraController cc = CameraController.this;
            cc.state.errorTimestamp = cc.state.currentTime();
            cc.cameraOpenLock.release();
            cameraDevice.close();
            cc.cameraDevice = null;
            cc.scanView.handleCameraFailure();
        }
    };

    public CaptureRequest.Builder requestBuilder;
    /**
     * Partial and final results both go to handleCaptureResult, so each one that carries both
     * focus values is checked and can count as a miss.
     */
    public final CameraCaptureSession.CaptureCallback
            captureCallback = new CameraCaptureSession.CaptureCallback() {

                @Override public final void onCaptureProgressed(
                        CameraCaptureSession session,
                        CaptureRequest request,
                        CaptureResult partialResult) {
                    handleCaptureResult(CameraController.this, partialResult);
                }

                @Override public final void onCaptureCompleted(
                        CameraCaptureSession session,
                        CaptureRequest request,
                        TotalCaptureResult result) {
                    handleCaptureResult(CameraController.this, result);
                }
            };
    /**
     * Starts true and is only ever cleared: by createPreviewRequest when manual focus is not
     * possible, or by handleCaptureResult after repeated misses.
     */
    public boolean manualFocusEnabled = true;

    public Float lastFocusDistance = null;
    public int focusFailCount = 0;

    public ScanUploadTask.UploadParams uploadParams;

    /**
     * Builds a preview request on previewSurface and records the camera's characteristics into
     * fresh upload params. It chooses manual focus or autofocus with a card region, adds
     * stabilization, the motion-tracking intent and auto exposure and white balance, and repeats
     * the request when a session exists. cameraDevice, previewSurface and cameraId must be set
     * first.
     */
    public void createPreviewRequest() {
        final CardPositioner p = this.settings;
        final DyScanView sv = this.scanView;

        final CameraCharacteristics chars;
        Float minFocusDist;
        boolean manualSensorSupported;
        try {
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(previewSurface);
            if (flashEnabled) requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            final CameraManager manager = (CameraManager) sv.getActivity().getSystemService(Context.CAMERA_SERVICE);
            chars = manager.getCameraCharacteristics(cameraId);

            // write basic camera characteristics to uploadParams
            String camLevel = "not_found";
            // A null level is recorded as "null", and a level outside the known constants keeps
            // "not_found".
            final Integer level = chars.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if (level == null) camLevel = "null";
            else switch (level) {
                case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                    camLevel = "legacy";
                    break;
                case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
                    camLevel = "limited";
                    break;
                case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
                    camLevel = "full";
                    break;
                case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3:
                    camLevel = "level_3";
                    break;
                case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL:
                    camLevel = "external";
                    break;
            }

            // A new object replaces the previous one on every call, so values set earlier, such as
            // the autofocus fallback flag, must be set again afterwards.
            ScanUploadTask.UploadParams up = uploadParams = new ScanUploadTask.UploadParams();
            up.hardwareLevel = camLevel;
            int[] caps = chars.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            up.capabilities = caps;
            manualSensorSupported = isManualSensorSupported(chars);
            up.manualSensorSupported = manualSensorSupported;
            minFocusDist = chars.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
            up.minFocusDistance = minFocusDist;
            String calibration = null;
            Integer calibrationEnumVal = chars.get(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION);
            if (calibrationEnumVal == null) {
                // leave entry null
            } else //noinspection SwitchIntDef
                switch (calibrationEnumVal) {
                    case CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_UNCALIBRATED:
                        calibration = "uncalibrated";
                        break;
                    case CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_APPROXIMATE:
                        calibration = "approximate";
                        break;
                    case CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_CALIBRATED:
                        calibration = "calibrated";
                        break;
                    default:
                        calibration = "not_found";
                }
            up.focusCalibration = calibration;
            Rect dim = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            up.activeArraySize = dim;
            boolean ois = isOpticalStabilizationSupported(chars);
            up.opticalStabilizationSupported = ois;
            Integer afRegionsSupported = chars.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            up.maxAfRegions = afRegionsSupported;
            String version = "not_supplied_sdk_28+_only";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) version = chars.get(CameraCharacteristics.INFO_VERSION);
            up.cameraVersion = version;
            Objects.toString(dim);
        } catch (CameraAccessException e) {
            reportCameraError("set capture request access exception", e);
            return;
        }

        // Manual focus needs a known minimum focus distance, the manual sensor capability and no
        // earlier fallback; otherwise the autofocus branch runs and clears the flag.
        if(minFocusDist != null && manualSensorSupported && manualFocusEnabled) {
            // Focus distances are in diopters, so clamping to 8.5 keeps the request no closer than
            // about 12 cm. The value is then scaled by scan view width over texture view width: a
            // minimum of 10 with widths 1080 and 1440 gives 8.5 * 1080 / 1440 = 6.375.
            float minAssumedRequiredDist = 8.5f;
            minFocusDist = minFocusDist > minAssumedRequiredDist ? minAssumedRequiredDist : minFocusDist;
            lastFocusDistance = minFocusDist * sv.getWidth() / (float) this.textureView.getWidth();
            // With autofocus off the lens holds the requested distance, which handleCaptureResult
            // then compares with the reported one.
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
            requestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, lastFocusDistance);
        } else {

            requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            manualFocusEnabled = false;
            final Integer afRegions = chars.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            if(afRegions != null && afRegions > 0) {
                final Rect dim = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                final int orientation = chars.get(CameraCharacteristics.SENSOR_ORIENTATION);
                final int hRes = dim.width(), vRes = dim.height();
                dim.toString();
                // relative vertical centre of the card within the texture view
                final float relYCenter = (p.cardTop() + p.cardHeight() + p.cardTop() +
                        (this.textureView.getHeight() - sv.getHeight()))
                        / (this.textureView.getHeight() * 2.f);
                // relYCenter is the card top plus half its height, shifted by half the height
                // difference between the texture view and the scan view, divided by the texture
                // view height. Example: card top 600, height 400, texture 2000 and scan view 1800
                // give (600+400+600+200)/4000 = 0.45.
                float orX, orY;
                // Maps the card's vertical screen position onto the sensor axes. At 90 or 270
                // degrees it runs along sensor x, 180 and 270 flip it, and the other axis stays
                // centred. Example: a 4000x3000 active array at 90 degrees with 0.45 gives orX
                // 1800 and orY 1500. Other orientations throw IllegalStateException, which nothing
                // here catches.
                switch(orientation) {
                    case 0:
                        orX = hRes / 2.f;
                        orY = vRes * relYCenter;
                        break;
                    case 90:
                        orY = vRes / 2.f;
                        orX = hRes * relYCenter;
                        break;
                    case 180:
                        orX = hRes / 2.f;
                        orY = vRes * (1 - relYCenter);
                        break;
                    case 270:
                        orY = vRes / 2.f;
                        orX = hRes * (1 - relYCenter);
                        break;
                    default:
                        throw new IllegalStateException();
                }

                // A 200x200 square centred on that point in active-array pixels, with weight 1000,
                // the camera2 maximum; in the example it starts at (1700, 1400).
                final MeteringRectangle afRegion = new MeteringRectangle((int) orX-100, (int) orY-100, 200, 200, 1000);
                requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{afRegion});
            }
        }

        if(isOpticalStabilizationSupported(chars)) requestBuilder
                .set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);

        // The motion-tracking capture intent is only defined from API 28, so it is set only there,
        // and only when the camera lists that capability.
        boolean motionTrackingSupported = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int[] caps = chars.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            if(caps != null) {
                motionTrackingSupported = IntArrayUtils.asList(caps).contains
                        (CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MOTION_TRACKING);
            }
        }
        if (motionTrackingSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            requestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CameraMetadata.CONTROL_CAPTURE_INTENT_MOTION_TRACKING);

        // auto parameters
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);

        final CaptureRequest request = requestBuilder.build();
        try {
            // Without a session the request is built but not submitted. With one, it replaces any
            // previous repeating request, and its results reach captureCallback on the background
            // handler.
            if(this.captureSession != null)
            this.captureSession.setRepeatingRequest(request, this.captureCallback, sv.backgroundHandler);
        } catch (CameraAccessException e) {
            reportCameraError("set capture request access exception", e);
        }
    }
}
