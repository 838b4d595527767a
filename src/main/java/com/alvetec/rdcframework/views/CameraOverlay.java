/*
 * Draws the capture guidance layer over the camera preview and turns what it shows into capture
 * requests. The host activity feeds detected check corners and two sensor readings through
 * updateCorners. On its first pass onDraw builds the frame geometry. On every pass it draws
 * indicator icons, tests whether the smoothed quad covers the inner box with near-right angles,
 * and draws messages, the outline and the countdown. In auto mode a level tilt listener plus both
 * readings at their thresholds start a CaptureCountdown whose callback requests the picture; in
 * manual mode a short tap inside the frame does. The countdown and tilt listener fields are
 * guarded by the view's own monitor, shared by setCameraMode, the sensor methods, onDraw and the
 * callback.
 */
package com.alvetec.rdcframework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.activities.CameraActivity;
import com.alvetec.rdcframework.model.DepositModel;

import java.util.Locale;

import executors.AppExecutors;
import imaging.BitmapLoader;
import capture.CaptureCountdown;
import capture.TiltSensorListener;

import settings.AppSettings;

import geometry.CornerQuad;

/**
 * Registers itself as its own touch listener in setup, so taps are handled in onTouch.
 */
public class CameraOverlay extends View implements View.OnTouchListener
{
	// Camera modes
	private static final int MODE_AUTO = 0;

	private static final int MODE_MANUAL = 1;

	private static final int MODE_OFF = 2;

	// Activities
	public CameraActivity activity;

	// Configurable parameters
	public AppSettings settings;

	/**
	 * Text sizes in pixels from dimension resources; the action and cancel paint helpers differ
	 * only in which of these they apply.
	 */
	public int actionTextSize;

	public int cancelTextSize;

	public int countdownTextSize;

	/**
	 * Baseline for action and cancel text, set on the first draw as half the view height plus the
	 * action text size plus messageGap; e.g. height 1600, text 48 and gap 24 give 872.
	 */
	public int messageY;

	public int messageGap;

	public float density;

	/**
	 * Starts as MODE_MANUAL and is replaced at the end of setCameraMode, after the MODE_OFF branch
	 * has compared against the previous value.
	 */
	public int cameraMode;

	/**
	 * Where the current gesture began; a release captures only if this point lies strictly inside
	 * the frame bounds.
	 */
	public Point touchDownPoint;

	/**
	 * Cleared by auto and off modes and by a capturing tap, so further taps are ignored until
	 * setEnableTouch or manual mode sets it again.
	 */
	public boolean touchEnabled;

	/**
	 * Set once a capture is requested so the taking-picture message and icon still draw when hints
	 * are off; setCameraMode clears it.
	 */
	public boolean takingPicture;

	public Typeface typeface;

	public String autoCancelText;

	public String alignCheckText;

	public String manualMessage;

	public String autoMessage;

	public float strokeWidth;

	public int textColor;

	public int cornerFillColor;

	public int cornerStrokeColor;

	public int shadowColor;

	// Frame/corner alignment and guidance
	public int frameLeft;

	/**
	 * Frame bounds in view pixels, fixed on the first draw from activity.frameRatios; onTouch
	 * reads them too, so before that draw they are all zero.
	 */
	public int frameRight;

	public int frameTop;

	public int frameBottom;

	/**
	 * Box inset 20% horizontally and 30% vertically from the frame; each detected corner must lie
	 * on or beyond its own side of it.
	 */
	public Rect innerRect;

	public Path framePath;

	/**
	 * Scratch path rebuilt twice per aligned draw: first as the clip quad, then as the stroked
	 * outline.
	 */
	public Path cornerPath;

	/**
	 * Smoothed corner positions; all zeros means no check is tracked, which the in-box test
	 * rejects because it requires positive coordinates.
	 */
	public final CornerQuad cornerQuad = new CornerQuad();

	// Sensor indicator bitmaps
	public Bitmap lightbulbOnBitmap;

	public Bitmap lightbulbOffBitmap;

	public Bitmap focusOnBitmap;

	public Bitmap focusOffBitmap;

	public Bitmap gyroscopeOnBitmap;

	public Bitmap gyroscopeOffBitmap;

	// Message text
	public String overlayMessage;

	// Hint bitmap
	public boolean hintVisible;

	public Bitmap hintBitmap;

	/** The paint used for all draw operations, created on the first draw. */
	public Paint paint;
	public int viewHeight;
	public int viewWidth;
	/**
	 * Vertical position of the indicator icons, recomputed on each layout from the toolbar height
	 * and the view's screen position.
	 */
	public int topOffset = 0;

	// Orientation sensors.
	public TiltSensorListener tiltListener;

	/**
	 * Consecutive updateCorners calls with a non-positive coordinate; the quad is cleared when
	 * this passes five.
	 */
	public int missCount = 0;

	/**
	 * Latest readings from updateCorners; onDraw compares pitch with 64 and roll with 46 to light
	 * the icons and to gate all further guidance drawing.
	 */
	public float pitch = 0;

	public float roll = 0;

	/** The auto-capture countdown, running while the device is held correctly in auto mode. */
	public CaptureCountdown countdown;

	/**
	 * Runs when the countdown completes. Clearing countdown under the view's lock first keeps
	 * onDraw from drawing or cancelling a finished countdown. The picture request then goes to the
	 * callback executor with a null event, whereas a manual tap passes its MotionEvent.
	 */
	public final DepositModel.CountdownCallback countdownCallback = new DepositModel
			.CountdownCallback()
	{

		@Override
		public final void onCountdownFinished()
		{
			synchronized (CameraOverlay.this)
			{
				countdown = null;
			}

			startTakingPicture();

			stopTiltSensor();

			AppExecutors.getInstance().callbackExecutor.execute(new Runnable()
			{
				@Override
				public final void run()
				{
					activity.takePicture(null);
				}
			});
		}
	};

	public CameraOverlay(Context context)
	{
		super(context);
		setup(context);
	}

	public CameraOverlay(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setup(context);
	}

	public CameraOverlay(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setup(context);
	}

	/** One-time initialization. */
	public final void setup(Context context)
	{
		// The context must be a CameraActivity or this cast throws, so the view can only be
		// created inside that activity or a subclass.
		activity = (CameraActivity) context;
		settings = AppSettings.Holder.INSTANCE;

		// Touch listener.
		setOnTouchListener(this);

		// Message parameters.
		overlayMessage = "";
		hintVisible = false;

		// Camera parameters
		cameraMode = MODE_MANUAL;
		touchDownPoint = new Point(0, 0);
		touchEnabled = true;

		Resources resources = activity.getResources();
		autoCancelText = resources.getString(R.string.rdc_auto_cancel);

		actionTextSize = (int) context.getResources().getDimension(R.dimen.rdcFontAction);
		cancelTextSize = (int) context.getResources().getDimension(R.dimen.rdcFontCancel);
		countdownTextSize = (int) context.getResources().getDimension(R.dimen.rdcFontCountdown);

		// Display density and indicator icons.
		density = AppSettings.getDensity(context);
		// Outline width and icon size scale with density; e.g. density 3 gives a 6 px outline and
		// 54 px icons.
		strokeWidth = 2 * density;
		lightbulbOnBitmap = BitmapLoader.loadScaled(activity, R.drawable.rdc_lightbulb, (int) (18*density), (int) (18*density));
		lightbulbOffBitmap = BitmapLoader.loadScaled(activity, R.drawable.rdc_lightbulb_off, (int) (18*density), (int) (18*density));
		focusOnBitmap = BitmapLoader.loadScaled(activity, R.drawable.rdc_focus, (int) (18*density), (int) (18*density));
		focusOffBitmap = BitmapLoader.loadScaled(activity, R.drawable.rdc_focus_off, (int) (18*density), (int) (18*density));
		gyroscopeOnBitmap = BitmapLoader.loadScaled(activity, R.drawable.rdc_gyroscope, (int) (18*density), (int) (18*density));
		gyroscopeOffBitmap = BitmapLoader.loadScaled(activity, R.drawable.rdc_gyroscope_off, (int) (18*density), (int) (18*density));

		// Dimensions of the camera overlay are taken from the parent activity.
		viewWidth = activity.overlayRect.width();
		viewHeight = activity.overlayRect.height();

		textColor = ContextCompat.getColor(activity, R.color.rdcCameraOverlayText);
		cornerFillColor = ContextCompat.getColor(activity, R.color.rdcCameraOverlayCornerFill);
		cornerStrokeColor = ContextCompat.getColor(activity, R.color.rdcCameraOverlayCornerStroke);
		shadowColor = ContextCompat.getColor(activity, R.color.rdcCameraOverlayShadow);

		alignCheckText = context.getResources().getString(R.string.rdc_align_check);
		manualMessage = context.getResources().getString(R.string.rdc_camera_manual_message);
		autoMessage = context.getResources().getString(R.string.rdc_camera_auto_message);

		// Starts with the alignment prompt for accessibility; onDraw swaps in the mode message
		// once the check is aligned.
		setContentDescription(alignCheckText);

		addOnLayoutChangeListener(new OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				// Places the icon row half an icon below the toolbar height in screen terms, then
				// converts to view coordinates by subtracting the view's screen y; e.g. toolbar
				// 168, icon 54 and view y 72 give 168 + 27 - 72 = 123.
				int toolBarHeight = (int)getResources().getDimension(R.dimen.rdcToolbarHeight);

				final int[] location = new int[2];
				CameraOverlay.this.getLocationOnScreen(location);

				int bulbHeight = lightbulbOnBitmap.getHeight() / 2;
				topOffset = (toolBarHeight + bulbHeight) - location[1];
			}
		});

	}

	/**
	 * Lets the tap path in onTouch report the click for accessibility; returns true whatever the
	 * super call returns.
	 */
	@Override
	public final boolean performClick()
	{
		// Calls the super implementation, which generates an AccessibilityEvent and calls the onClick() listener on the view, if any
		super.performClick();

		return true;
	}

	/** Prepares action text paint for draw operations. */
	public final void applyActionTextPaint()
	{
		// All three helpers reconfigure the one shared paint, so each draw call needs the matching
		// helper right before it.
		paint.setAlpha(0xE0);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(actionTextSize);
		paint.setShadowLayer(4*density, 1f, -1f, shadowColor);
	}

	/** Prepares cancel text paint for draw operations. */
	public final void applyCancelTextPaint()
	{
		paint.setAlpha(0xE0);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(cancelTextSize);
		paint.setShadowLayer(4*density, 1f, -1f, shadowColor);
	}

	/** Prepares countdown paint for draw operations. */
	public final void applyCountdownPaint()
	{
		// The shadow layer is not touched, so one set by an earlier helper on the shared paint
		// stays in effect.
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.YELLOW);
		paint.setTextSize(countdownTextSize);
	}

	public void setCameraMode(int mode)
	{
		// Each mode sets message, icon, touch and tilt listener state. Afterwards any running
		// countdown is cancelled and takingPicture cleared whatever the mode, and a value outside
		// the three constants still replaces cameraMode.
		if (mode == MODE_AUTO)
		{
			hintVisible = true;
			overlayMessage = activity.getResources().getString(R.string.rdc_camera_auto_message);
			hintBitmap = BitmapLoader.loadScaled(activity, R.drawable.rdc_hold_steady, (int) (64*density), (int) (64*density));
			touchEnabled = false;
			startTiltSensor();
		}
		else if (mode == MODE_MANUAL)
		{
			hintVisible = true;
			overlayMessage = activity.getResources().getString(R.string.rdc_camera_manual_message);
			hintBitmap = BitmapLoader.loadScaled(activity, R.drawable.rdc_touch_app, (int) (64*density), (int) (64*density));
			touchEnabled = true;
			stopTiltSensor();
		}
		else if (mode == MODE_OFF)
		{
			// Going from auto to off keeps the auto message and hint on screen; this compares the
			// mode before the assignment below.
			if (cameraMode != MODE_AUTO)
			{
				hintVisible = false;
				overlayMessage = "";
			}

			touchEnabled = false;
			stopTiltSensor();
		}

		cameraMode = mode;

		takingPicture = false;

		// Cancelled under the lock because onDraw and the countdown callback also read and clear
		// this field.
		synchronized (this)
		{
			if (countdown != null)
			{
				countdown.timer.cancel();
				countdown = null;
			}
		}

		invalidate();
	}

	/** Display message that the picture is being taken. */
	public final void startTakingPicture()
	{
		// Does not invalidate; the new message and icon appear on the next draw.
		overlayMessage = activity.getResources().getString(R.string.rdc_camera_taking_picture);
		hintBitmap = BitmapLoader.loadScaled(activity, R.drawable.rdc_hold_steady, (int) (64*density), (int) (64*density));
		takingPicture = true;
	}

	/** Re-enables touch capture. */
	public void setEnableTouch()
	{
		touchEnabled = true;
	}

	/**
	 * Creates the tilt sensor listener and registers it after a short delay.
	 */
	public final void startTiltSensor()
	{
		synchronized (this)
		{
			// Guarded so repeated calls reuse one listener until stopTiltSensor drops it.
			if (tiltListener == null)
			{
				tiltListener = new TiltSensorListener(activity);
			}
		}

		// 500ms delay
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				TiltSensorListener tiltListener = CameraOverlay.this.tiltListener;
				if (tiltListener != null && tiltListener.sensor != null)
				{
					tiltListener.sensorManager.registerListener(tiltListener, tiltListener.sensor, SensorManager.SENSOR_DELAY_UI);
					tiltListener.registered = true;
				}
			}
		}, 500);
	}

	/**
	 * Unregisters and releases the tilt sensor listener.
	 */
	public final void stopTiltSensor()
	{
		synchronized (this)
		{
			// Marks the listener unregistered before detaching it, then drops the reference so the
			// next start creates a fresh one.
			TiltSensorListener tiltListener = this.tiltListener;
			if (tiltListener != null)
			{
				tiltListener.registered = false;
				tiltListener.sensorManager.unregisterListener(tiltListener);

				this.tiltListener = null;
			}
		}
	}

	/** Smooths the detected check corners and records the latest sensor readings. */
	public final void updateCorners(Point p1, Point p2, Point p3, Point p4, float xAxis, float yAxis)
	{
		// Any coordinate at or below zero makes the whole update a miss; the previous quad stays
		// in place through up to five such misses.
		if (p1.x <= 0 || p3.x <= 0 || p2.x <= 0 || p4.x <= 0 || p1.y <= 0 || p3.y <= 0 || p2.y <= 0 || p4.y <= 0)
		{
			missCount++;

			// Only clear the corners after several consecutive misses.
			if (missCount > 5)
			{
				// Reached on the sixth consecutive miss; the quad goes to all zeros and counting
				// restarts.
				missCount = 0;

				// Reset the corners.
				cornerQuad.topLeft.x = 0;
				cornerQuad.topLeft.y = 0;
				cornerQuad.topRight.x = 0;
				cornerQuad.topRight.y = 0;
				cornerQuad.bottomLeft.x = 0;
				cornerQuad.bottomLeft.y = 0;
				cornerQuad.bottomRight.x = 0;
				cornerQuad.bottomRight.y = 0;
			}
		}
		else
		{
			missCount = 0;

			// Average new point with old value.
			cornerQuad.topLeft.x = (int) ((p1.x*0.5f) + (cornerQuad.topLeft.x*0.5f));
			cornerQuad.topLeft.y = (int) ((p1.y*0.5f) + (cornerQuad.topLeft.y*0.5f));

			cornerQuad.topRight.x = (int) ((p2.x*0.5f) + (cornerQuad.topRight.x*0.5f));
			cornerQuad.topRight.y = (int) ((p2.y*0.5f) + (cornerQuad.topRight.y*0.5f));

			cornerQuad.bottomLeft.x = (int) ((p3.x*0.5f) + (cornerQuad.bottomLeft.x*0.5f));
			cornerQuad.bottomLeft.y = (int) ((p3.y*0.5f) + (cornerQuad.bottomLeft.y*0.5f));

			cornerQuad.bottomRight.x = (int) ((p4.x*0.5f) + (cornerQuad.bottomRight.x*0.5f));
			cornerQuad.bottomRight.y = (int) ((p4.y*0.5f) + (cornerQuad.bottomRight.y*0.5f));
		}

		// Stored even on a miss, so the indicators follow the sensors without a detected check.
		pitch = xAxis;
		roll = yAxis;
	}

	@Override
	@SuppressLint("DrawAllocation")
	public final void onDraw(Canvas canvas)
	{
		// Exceptions while drawing are printed instead of propagating out of onDraw.
		try
		{
			// If the paint object was not yet created, use values provided by activity
			// with the device to create and initialize it.
			if (paint == null)
			{
				paint = new Paint();

				// Frame bounds
				frameLeft = (int)(viewWidth * activity.frameRatios.left);
				frameRight = (int)(viewWidth * activity.frameRatios.right);
				frameTop = (int)(viewHeight * activity.frameRatios.top);
				frameBottom = (int)(viewHeight * activity.frameRatios.bottom);

				innerRect = new Rect();

				// Rectangle in which we must fit edges of check.
				innerRect.left = frameLeft + (int)((frameRight - frameLeft)*0.2);
				// E.g. a frame spanning x 100 to 900 and y 200 to 600 gives an inner box of x 260
				// to 740 and y 320 to 480.
				innerRect.top = frameTop + (int)((frameBottom - frameTop)*0.3);
				innerRect.bottom = frameBottom - (int)((frameBottom - frameTop)*0.3);
				innerRect.right = frameRight - (int)((frameRight - frameLeft)*0.2);

				cornerPath = new Path();

				// Frame rectangle, filled outside the detected check.
				framePath = new Path();
				framePath.addRect(new RectF(frameLeft, frameTop, frameRight, frameBottom), Path.Direction.CW);

				typeface = Typeface.create("Helvetica", Typeface.NORMAL);

				messageGap = (int)(8*density);
				messageY = (viewHeight / 2) + actionTextSize + messageGap;
			}

			// Countdown and sensor state are shared with the countdown callback.
			synchronized (this)
			{
				// Has the user tilted the phone to take the picture?
				boolean correctPitch = true;

				// Outside auto mode, or with no listener, correctPitch stays true and the
				// gyroscope icon shows on.
				if (cameraMode == MODE_AUTO)
				{
					TiltSensorListener tiltListener = this.tiltListener;
					if (tiltListener != null)
					{
						correctPitch = tiltListener.isLevel();
						// The countdown runs only while the listener reports level and both
						// readings meet their thresholds; losing any of these cancels it, so it
						// starts over next time.
						if (correctPitch && pitch >= 64 && roll >= 46)
						{
							// If we haven't started the countdown start it now.
							if (countdown == null)
							{
								countdown = new CaptureCountdown(countdownCallback);
							}
						}
						else
						{
							if (countdown != null)
							{
								countdown.timer.cancel();
								countdown = null;
							}
						}
					}
				}

				// Offset the x-axis to provide space on the right side for sensor indicators.
				int xOffset = viewWidth - lightbulbOnBitmap.getWidth() - (int)(density * 4);

				// Icons run right to left with a 4 times density gap: lightbulb follows pitch,
				// focus follows roll, gyroscope follows the level state.
				if (pitch >= 64)
				{
					canvas.drawBitmap(lightbulbOnBitmap, xOffset, topOffset, paint);
				}
				else
				{
					canvas.drawBitmap(lightbulbOffBitmap, xOffset, topOffset, paint);
				}

				xOffset -= (focusOnBitmap.getWidth() + (int)(density * 4));

				if (roll >= 46)
				{
					canvas.drawBitmap(focusOnBitmap, xOffset, topOffset, paint);
				}
				else
				{
					canvas.drawBitmap(focusOffBitmap, xOffset, topOffset, paint);
				}

				xOffset -= (focusOnBitmap.getWidth() + (int)(density * 4));

				if (correctPitch)
				{
					canvas.drawBitmap(gyroscopeOnBitmap, xOffset, topOffset, paint);
				}
				else
				{
					canvas.drawBitmap(gyroscopeOffBitmap, xOffset, topOffset, paint);
				}

				// Nothing more to draw until both sensor readings are high enough.
				if (roll < 46 || pitch < 64)
					return;

				// Status messages and boxes.
				if (hintVisible)
				{
					// A corner counts only if positive and on or beyond its own side of innerRect;
					// e.g. top-left needs x at most innerRect.left and y at most innerRect.top, so
					// the check must cover the whole inner box.
					int cornersInBox = 0;
					CornerQuad cornerQuad = this.cornerQuad;

					// Is the quad inside the box?
					// Are all four corners indicated? (origin at 0,0, x to right, y toward bottom)
					if (cornerQuad.topLeft.x > 0 && cornerQuad.topLeft.y > 0 && cornerQuad.topLeft.x <= innerRect.left && cornerQuad.topLeft.y <= innerRect.top)
					{
						cornersInBox++;
					}

					if (cornerQuad.bottomLeft.x > 0 && cornerQuad.bottomLeft.y > 0 && cornerQuad.bottomLeft.x <= innerRect.left && cornerQuad.bottomLeft.y >= innerRect.bottom)
					{
						cornersInBox++;
					}

					if (cornerQuad.topRight.x > 0 && cornerQuad.topRight.y > 0 && cornerQuad.topRight.x >= innerRect.right && cornerQuad.topRight.y <= innerRect.top)
					{
						cornersInBox++;
					}

					if (cornerQuad.bottomRight.x > 0 && cornerQuad.bottomRight.y > 0 && cornerQuad.bottomRight.x >= innerRect.right && cornerQuad.bottomRight.y >= innerRect.bottom)
					{
						cornersInBox++;
					}

					// Check for acceptable angles.
					double degreesA = CornerQuad.angle(cornerQuad.topLeft, cornerQuad.topRight, cornerQuad.bottomLeft);
					// CornerQuad.angle is called once per corner with its two adjacent corners;
					// all four results must lie within 85 to 95 inclusive.
					double degreesB = CornerQuad.angle(cornerQuad.topRight, cornerQuad.topLeft, cornerQuad.bottomRight);
					double degreesC = CornerQuad.angle(cornerQuad.bottomLeft, cornerQuad.topLeft, cornerQuad.bottomRight);
					double degreesD = CornerQuad.angle(cornerQuad.bottomRight, cornerQuad.topRight, cornerQuad.bottomLeft);

					if (cornersInBox != 4 || degreesA < 85 || degreesA > 95 || degreesB < 85 || degreesB > 95 || degreesD < 85 || degreesD > 95 || degreesC < 85 || degreesC > 95)
					{
						// A failed test reverts the accessibility text. Manual mode, and auto mode
						// with no countdown, stop drawing here; a running countdown gets the
						// cancel hint and falls through.
						setContentDescription(alignCheckText);

						if (cameraMode == MODE_MANUAL || (cameraMode == MODE_AUTO && countdown == null))
							return;

						// Auto mode only.
						if (cameraMode == MODE_AUTO)
						{
							applyCancelTextPaint();
							canvas.drawText(autoCancelText, viewWidth / 2f, messageY, paint);
						}
					}

					if (cameraMode == MODE_AUTO && countdown != null)
					{
						// Countdown digits are centred just above the middle of the view.
						applyCountdownPaint();
						canvas.drawText(String.format(Locale.US, "%d", countdown.secondsRemaining), viewWidth / 2f, (viewHeight / 2f) - messageGap, paint);
					}

					// Provide visual feedback of check alignment.
					if (cornersInBox == 4 && degreesA >= 85 && degreesA <= 95 && degreesB >= 85 && degreesB <= 95 && degreesD >= 85 && degreesD <= 95 && degreesC >= 85 && degreesC <= 95)
					{
						// Announce the mode-specific message for accessibility.
						if (cameraMode == MODE_AUTO)
						{
							setContentDescription(autoMessage);
						}
						else
						{
							setContentDescription(manualMessage);
						}

						// The message needs a running countdown, hints enabled in settings or a
						// capture in progress; the icon is held back while countdown digits are
						// drawn in that area above centre.
						if (overlayMessage.length() > 0 && (countdown != null || settings.showHints || takingPicture))
						{
							applyActionTextPaint();
							canvas.drawText(overlayMessage, viewWidth / 2f, messageY, paint);
						}

						if (hintBitmap != null && countdown == null && (settings.showHints || takingPicture))
						{
							// Draw the hint icon above the message.
							canvas.drawBitmap(hintBitmap, (viewWidth / 2f) - (hintBitmap.getWidth() / 2f), (viewHeight / 2f) - (hintBitmap.getHeight()) - messageGap, paint);
						}

						// Provide check outline outside check.
						paint.setColor(cornerFillColor);
						paint.setStyle(Paint.Style.FILL);

						// The quad is clipped out with DIFFERENCE so the fill covers only the
						// frame outside the check; with no save or restore, the clip stays on the
						// canvas for the rest of this draw.
						cornerPath.reset();
						cornerPath.moveTo(cornerQuad.topLeft.x, cornerQuad.topLeft.y);
						cornerPath.lineTo(cornerQuad.topRight.x, cornerQuad.topRight.y);
						cornerPath.lineTo(cornerQuad.bottomRight.x, cornerQuad.bottomRight.y);
						cornerPath.lineTo(cornerQuad.bottomLeft.x, cornerQuad.bottomLeft.y);
						cornerPath.lineTo(cornerQuad.topLeft.x, cornerQuad.topLeft.y);
						cornerPath.close();

						canvas.clipPath(cornerPath, Region.Op.DIFFERENCE);
						canvas.drawPath(framePath, paint);

						// Provide outline inside corners.
						paint.setColor(cornerStrokeColor);
						paint.setStyle(Paint.Style.STROKE);
						paint.setStrokeWidth(strokeWidth);
						float strokeOffset = strokeWidth / 2;

						// The outline moves outward by half the stroke width at each corner so the
						// stroke sits outside the quad; e.g. strokeWidth 6 shifts top-left 3 px up
						// and left.
						cornerPath.reset();
						cornerPath.moveTo(cornerQuad.topLeft.x - strokeOffset, cornerQuad.topLeft.y - strokeOffset);
						cornerPath.lineTo(cornerQuad.topRight.x + strokeOffset, cornerQuad.topRight.y - strokeOffset);
						cornerPath.lineTo(cornerQuad.bottomRight.x + strokeOffset, cornerQuad.bottomRight.y + strokeOffset);
						cornerPath.lineTo(cornerQuad.bottomLeft.x - strokeOffset, cornerQuad.bottomLeft.y + strokeOffset);
						cornerPath.lineTo(cornerQuad.topLeft.x - strokeOffset, cornerQuad.topLeft.y - strokeOffset);
						cornerPath.close();

						canvas.drawPath(cornerPath, paint);
					}
					else if (cameraMode == MODE_AUTO && countdown != null)
					{
						// Display countdown if frame isn't in position.
						paint.setColor(Color.YELLOW);
						paint.setTextSize(countdownTextSize);

						// Display the seconds in countdown
						canvas.drawText(String.format(Locale.US, "%d", countdown.secondsRemaining), viewWidth / 2f, (viewHeight / 2f) - messageGap, paint);
					}
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		super.onDraw(canvas);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Ignores the parent's measure specs and reports the size taken from overlayRect.
		setMeasuredDimension(viewWidth, viewHeight);
	}

	/** Handle touch events. */
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		// Events are consumed even while disabled, so nothing under the overlay receives them.
		if (!touchEnabled)
			return true;

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				touchDownPoint.x = (int) event.getX();
				touchDownPoint.y = (int) event.getY();
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				// The press must start strictly inside the frame; a press on the edge or outside
				// is ignored on release.
				if (touchDownPoint.x <= frameLeft || touchDownPoint.x >= frameRight || touchDownPoint.y <= frameTop || touchDownPoint.y >= frameBottom)
					break;

				int xDelta = Math.abs(touchDownPoint.x - (int) event.getX());
				int yDelta = Math.abs(touchDownPoint.y - (int) event.getY());

				// Movement above 12 times density on either axis counts as a drag; e.g. density
				// 2.5 allows up to 30 px.
				if (xDelta > 12 * density || yDelta > 12 * density)
					break;

				// Touch is turned off before capture so a second tap cannot request another
				// picture.
				touchEnabled = false;
				startTakingPicture();
				performClick();

				activity.takePicture(event);
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			{
				// Resetting to the origin fails the frame test whenever frameLeft or frameTop is
				// zero or more, so a stray release cannot capture.
				touchDownPoint.x = touchDownPoint.y = 0;
				break;
			}
		}

		return true;
	}
}
