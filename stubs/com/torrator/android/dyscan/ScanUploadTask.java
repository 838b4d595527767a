// Stand-in for the DyScan card-scan SDK (not the vendor's code): the task that sends a scan session's
// report (camera facts, outcome, error) to the SDK maker's analytics service. That service is not
// rebuilt: execute() completes the report and keeps it as the last one, and nothing is sent.
package com.torrator.android.dyscan;

import android.graphics.Rect;

import org.json.JSONArray;

import app.telemetry.JsonReport;

public final class ScanUploadTask {

    /** Facts about the camera that the controller gathered while building its preview request. */
    public static final class UploadParams {
        public boolean autofocusFallback;
        public String hardwareLevel;
        public int[] capabilities;
        public boolean manualSensorSupported;
        public Float minFocusDistance;
        public String focusCalibration;
        public Rect activeArraySize;
        public boolean opticalStabilizationSupported;
        public Integer maxAfRegions;
        public String cameraVersion;
    }

    /** What identifies the app to the service. */
    public static final class UploadConfig {
        public String apiKey;
    }

    public static JsonReport lastReport;

    public final DyScanView scanView;
    public final String method;
    public final UploadParams params;
    public final UploadConfig config;
    public final CameraState state;
    public final JsonReport report = new JsonReport(4);

    public ScanUploadTask(DyScanView scanView, String method, UploadParams params,
                          UploadConfig config, CameraState state) {
        this.scanView = scanView;
        this.method = method;
        this.params = params;
        this.config = config;
        this.state = state;
    }

    public void execute() {
        if (params != null) {
            report.putString("hardwareLevel", params.hardwareLevel);
            report.putBoolean("autofocusFallback", params.autofocusFallback);
            report.putBoolean("manualSensorSupported", params.manualSensorSupported);
            report.putObject(params.minFocusDistance, "minFocusDistance");
            report.putString("focusCalibration", params.focusCalibration);
            report.putString("activeArraySize", params.activeArraySize == null ? null : params.activeArraySize.flattenToString());
            report.putBoolean("opticalStabilizationSupported", params.opticalStabilizationSupported);
            report.putObject(params.maxAfRegions, "maxAfRegions");
            report.putString("cameraVersion", params.cameraVersion);
            if (params.capabilities != null) {
                JSONArray capabilities = new JSONArray();
                for (int capability : params.capabilities) {
                    capabilities.put(capability);
                }
                report.putObject(capabilities, "capabilities");
            }
        }
        if (state != null) {
            report.putInt(state.previewWidth, "previewWidth");
            report.putInt(state.previewHeight, "previewHeight");
            report.putObject(state.iso, "iso");
        }
        lastReport = report;
    }
}
