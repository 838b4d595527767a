/*
 * Hosts one SurfaceView for a camera preview and starts the CameraSource on it only when a start
 * has been requested and the surface exists. The surface callback and each layout pass both try
 * the start, so whichever condition arrives last triggers it. Layout scales the preview to fill
 * the view while keeping the camera's aspect ratio. Start failures are posted on the event bus as
 * QRCodeErrorEvent instead of being thrown.
 */
package com.banking.bankinglibrary.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.banking.bankinglibrary.utils.Utils;
import com.google.android.gms.common.images.Size;

import java.io.IOException;

import events.QRCodeErrorEvent;
import camera.CameraSource;

public class CameraSourcePreview extends ViewGroup {

	public final SurfaceView surfaceView;
	/**
	 * Set to true from outside before a start and cleared only after a successful start, so a
	 * failed start is tried again on the next layout or surface creation.
	 */
	public boolean startRequested;
	public boolean surfaceAvailable;
	public CameraSource cameraSource;

	public CameraSourcePreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		startRequested = false;
		surfaceAvailable = false;

		surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(new SurfaceCallback());
		addView(surfaceView);
	}

	public final void startCameraIfReady() {
		if (startRequested && surfaceAvailable) {
			try {
				cameraSource.start(surfaceView.getHolder());
				startRequested = false;
			} catch (SecurityException se) {
				Utils.getEventBus().post(new QRCodeErrorEvent(QRCodeErrorEnum.PERMISSIONS_ERROR, se));
			}catch (IOException e) {
				Utils.getEventBus().post(new QRCodeErrorEvent(QRCodeErrorEnum.CAMERA_ERROR, e));
			}
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int previewWidth = 320;
		int previewHeight = 320;
		if (cameraSource != null) {
			Size size = cameraSource.previewSize;
			if (size != null) {
				// In portrait the camera size's dimensions are swapped, so a 640x480 size gives a
				// preview 480 wide and 640 high.
				previewWidth = Utils.isLandscape() ? size.getWidth() : size.getHeight();
				previewHeight = Utils.isLandscape() ? size.getHeight() : size.getWidth();
			}
		}

		// Computes height and width for potentially doing fit width.
		int width = right - left;
		int height = bottom - top;

		// Example: a 480x640 preview in a 1080x1920 view compares 0.75 with 0.5625 and takes the
		// else branch. It becomes 1440x1920, which fills the height and extends past the right
		// edge. A preview that is relatively narrower than the view fills the width instead.
		if ((float) previewWidth / (float) previewHeight < (float) width / (float) height) {
			if (previewWidth != width) {
				previewHeight = (int)((float)previewHeight / ((float)previewWidth/(float)width));
				previewWidth = width;
			}
		} else {
			if (previewHeight != height) {
				previewWidth = (int)((float)previewWidth/((float)previewHeight/(float)height));
				previewHeight = height;
			}
		}

		int heightMargin = 0;
		int widthMargin = 0;

		for (int i = 0; i < getChildCount(); ++i) {
			getChildAt(i).layout(widthMargin, heightMargin, widthMargin + previewWidth, heightMargin + previewHeight);
		}

		// Layout can be the last condition to become ready, so a start is tried here as well.
		startCameraIfReady();
	}

	/**
	 * Starts the camera as startCameraIfReady does, but a failing camera is the caller's to
	 * report.
	 */
	public final void startIfReady() throws IOException {
		if (startRequested && surfaceAvailable) {
			cameraSource.start(surfaceView.getHolder());
			startRequested = false;
		}
	}

	public final class SurfaceCallback implements SurfaceHolder.Callback {
		@Override
		public final void surfaceCreated(SurfaceHolder surface) {
			surfaceAvailable = true;
			startCameraIfReady();
		}

		@Override
		public final void surfaceDestroyed(SurfaceHolder surface) {
			surfaceAvailable = false;
		}

		@Override
		public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}
	}
}
