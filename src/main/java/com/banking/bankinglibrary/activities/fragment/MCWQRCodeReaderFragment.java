/*
 * Shows a camera preview that scans for QR codes and turns the result into events on the shared
 * event bus. onResume builds a fresh QR-only detector and a CameraSource that feeds frames to it,
 * gives that source to the preview view, and schedules a delayed message on the timeout handler.
 * onPause stops the frame thread, releases the camera and the detector, and cancels that message.
 * BarcodeProcessor reads the first decoded code and, once it carries both an interactionId and an
 * atmId, cancels the timeout and posts a QRCodeScanEvent.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.qrcode.CameraSourcePreview;
import com.banking.bankinglibrary.qrcode.QRCodeErrorEnum;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import events.CloseQRCodeEvent;
import events.QRCodeErrorEvent;
import events.QRCodeScanEvent;
import camera.CameraSource;

import java.io.IOException;

@SuppressWarnings({"deprecation",
	"unused"})
public class MCWQRCodeReaderFragment extends BaseBankingFragment {

	// Taken from the inflater in onCreateView; onResume throws IllegalArgumentException if it is
	// still null.
	public Context context;
	// Replaced on each onResume; its pending message with code 3 is removed by a scan, by the
	// close button and by onPause.
	public EventMessageHandler timeoutHandler;
	public CameraSourcePreview previewView;
	private Detector<Barcode> qrcodeDetector;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	                            Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		context = inflater.getContext();

		// Init views.
		rootView = inflater.inflate(R.layout.mcw_qrcode_reader_layout, container, false);
		previewView = (CameraSourcePreview) findViewById(R.id.preview_view);

		return rootView;
	}

	@Override
	public final void onPause() {
		super.onPause();

		// Stop the camera source and release the camera.
		CameraSource cameraSource = previewView.cameraSource;
		if (cameraSource != null) {
			// The source's lock is held for the whole teardown, and the frame processor's lock is
			// taken inside it.
			synchronized (cameraSource.lock) {
				CameraSource.FrameProcessingRunnable frameProcessor = cameraSource.frameProcessor;
				// Clears active and wakes every thread waiting on the processor's lock before the
				// join below waits for the processing thread to end.
				synchronized (frameProcessor.lock) {
					frameProcessor.active = false;
					frameProcessor.lock.notifyAll();
				}
				Thread processingThread = cameraSource.processingThread;
				if (processingThread != null) {
					try {
						processingThread.join();
					}
					catch (InterruptedException ignored) {
					}
					cameraSource.processingThread = null;
				}
				cameraSource.frameBuffers.clear();
				Camera camera = cameraSource.camera;
				// The preview callback and texture are detached before release; an exception while
				// detaching the texture is caught, so release still runs.
				if (camera != null) {
					camera.stopPreview();
					cameraSource.camera.setPreviewCallbackWithBuffer(null);
					try {
						cameraSource.camera.setPreviewTexture(null);
					}
					catch (Exception e) {
						e.toString();
					}
					cameraSource.camera.release();
					cameraSource.camera = null;
				}
			}
		}

		// Release the detector built in onResume; a new one is built on the next resume.
		if (qrcodeDetector != null) {
			qrcodeDetector.release();
			qrcodeDetector = null;
		}

		// Stop prompt timeout handler.
		timeoutHandler.removeMessages(3);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Init QRCode/Barcode Detector.
		qrcodeDetector = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build();
		qrcodeDetector.setProcessor(new BarcodeProcessor());

		// Init Camera.
		int width  = Utils.isPortrait() ? Utils.getScreenHeight() : Utils.getScreenWidth();
		// Width and height swap in portrait, so a 1080x1920 portrait screen requests a 1920x1080
		// preview.
		int height = Utils.isPortrait() ? Utils.getScreenWidth() : Utils.getScreenHeight();
		Context context = this.context;
		CameraSource cameraSource = new CameraSource();
		if (context == null) {
			throw new IllegalArgumentException("No context supplied.");
		}
		cameraSource.context = context;
		cameraSource.facing = 0;
		cameraSource.requestedFps = 15.0F;
		// Each side must be in 1..1000000; the context check above runs first.
		if (width <= 0 || width > 1000000 || height <= 0 || height > 1000000) {
			throw new IllegalArgumentException(("Invalid preview size: " + width + "x" + height));
		}
		cameraSource.requestedPreviewWidth = width;
		cameraSource.requestedPreviewHeight = height;
		cameraSource.focusMode = "continuous-picture";
		// The runnable is bound to this resume's detector, which onPause releases, so the source
		// and detector are rebuilt together.
		cameraSource.frameProcessor = cameraSource.new FrameProcessingRunnable(qrcodeDetector);
		try {
			previewView.cameraSource = cameraSource;
			previewView.startRequested = true;
			previewView.startIfReady();
		}
		catch (IOException e) {
			// A start failure is posted as a CAMERA_ERROR event instead of thrown, and the timeout
			// below is still scheduled.
			Utils.getEventBus().post(new QRCodeErrorEvent(QRCodeErrorEnum.CAMERA_ERROR, e));
		}

		// Start prompt timeout handler.
		timeoutHandler = new EventMessageHandler();
		// The delay is 30000 ms, that is 30 seconds, counted from each resume.
		timeoutHandler.sendEmptyMessageDelayed(3, 30000L);

		// The listener holds this resume's handler, so it cancels the message just scheduled.
		findViewById(R.id.qrcode_close_button).setOnClickListener(new CloseClickListener(timeoutHandler));

		// Set accessible announcement if needed.
		if (rootView != null) {
			View outerView = rootView;

			AccessibilityManager manager =
					(AccessibilityManager) outerView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

			if ((manager != null) && manager.isEnabled()) {
				outerView = findViewById(R.id.qrcode_center_text);
				outerView.announceForAccessibility(Utils.getString(R.string.mcw_qr_center_text));
			}
		}
	}

// --------------------------
	// Member classes
	// --------------------------

	public static final class CloseClickListener implements View.OnClickListener {
		public final Handler handler;

		public CloseClickListener(EventMessageHandler handler) {
			this.handler = handler;
		}

		@Override
		public void onClick(View v) {
			// The timeout message is removed before the close event is posted.
			handler.removeMessages(3);
			Utils.getEventBus().post(new CloseQRCodeEvent());
		}
	}

	public final class BarcodeProcessor implements Detector.Processor<Barcode> {
		@Override
		public void receiveDetections(Detector.Detections<Barcode> detections) {
			// A frame with no codes is ignored; otherwise only the first item is read, so any
			// other codes in view are dropped.
			if (detections.getDetectedItems().size() == 0) {
				return;
			}

			String rawValue = detections.getDetectedItems().valueAt(0).rawValue;

			String interactionId = null;
			String atmId = null;

			// Each lookup is guarded on its own because getQueryParameter throws on opaque URIs; a
			// failure leaves that value null.
			try {
				interactionId = Uri.parse(rawValue).getQueryParameter("interactionId");
			}
			catch (Exception ignored) {
			}

			try {
				atmId = Uri.parse(rawValue).getQueryParameter("atmId");
			}
			catch (Exception ignored) {
			}

			// Both values must be non-empty: a code ending in ?interactionId=7&atmId=42 posts an
			// event, while one without atmId is ignored and scanning goes on.
			if (!Utils.isNullOrEmpty(interactionId) && !Utils.isNullOrEmpty(atmId)) {
				timeoutHandler.removeMessages(3);
				Utils.getEventBus().post(new QRCodeScanEvent(interactionId, atmId));
			}
		}

		@Override
		public void release() {
		}
	}
}
