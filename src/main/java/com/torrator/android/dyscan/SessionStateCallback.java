/*
 * Connects capture-session setup to the controller: a configured session is stored and the
 * repeating preview request is built, unless the device has already been dropped. A failed
 * configuration sends an unsuccessful "camera config failed" report and fails the scan view.
 */
package com.torrator.android.dyscan;

import android.hardware.camera2.CameraCaptureSession;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback {

    private final CameraController controller;

    public SessionStateCallback(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void
    onConfigured(CameraCaptureSession session) {
        final CameraController cam = this.controller;
        // The controller clears cameraDevice on disconnect or error, and building a request needs
        // the device, so a late session is left unused.
        if (null == cam.cameraDevice) return;
        cam.captureSession = session;
        cam.createPreviewRequest();
    }

    @Override
    public final void
    onConfigureFailed(CameraCaptureSession session) {
        final CameraController cam = this.controller;
        ScanUploadTask task = new ScanUploadTask(cam.scanView, "POST",
                cam.uploadParams, cam.scanView.uploadConfig, cam.scanView.uploadState);
        task.report.putBoolean("scanSuccessful", false);
        task.report.putString("error", "camera config failed");
        cam.scanView.fillReport(task.report);
        task.execute();

        cam.scanView.failed = true;
        cam.scanView.handleCameraFailure();
    }
}
