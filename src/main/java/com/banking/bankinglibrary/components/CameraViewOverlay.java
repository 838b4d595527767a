/*
 * Full-screen camera overlay that shades the area outside a capture frame, strokes the frame
 * border and, with guides on, fills around detected document corners. The frame geometry is built
 * once, on the first draw, from the RDC properties' screen size and frame ratios. Callers write
 * the four corner fields; onDraw accepts them only when each lies outside an inner rectangle and
 * every corner angle is within 85 to 95 degrees, and then locks them for 400 ms. In auto mode a
 * 3-2-1 countdown ends by calling tapToFocus with null. In manual mode a short tap inside the
 * frame calls tapToFocus with the event; both calls go through the listener cast to
 * CameraFragment.
 */
package com.banking.bankinglibrary.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CameraFragment;
import com.banking.bankinglibrary.properties.PropertyFactory;

import androidx.core.content.ContextCompat;
import config.PropertyHolder;
import fonts.FontLoader;

public class CameraViewOverlay extends View implements View.OnTouchListener {

	/**
	 * Modes for setCameraMode: auto shows guides and counts down to capture, manual shows guides
	 * and waits for a tap, and hidden turns off both guides and touch.
	 */
	public final static int CAMERA_MODE_AUTO = 0;
	public final static int CAMERA_MODE_MANUAL = 1;
	public final static int CAMERA_MODE_HIDDEN = 2;
	public Point touchDownPoint;
	/**
	 * Every corner angle must fall within this inclusive range, in degrees, for the corners to
	 * count as a rectangle.
	 */
	private final static double MIN_ANGLE = 85.0;
	private final static double MAX_ANGLE = 95.0;
	
	public Rect innerRect;
	
	public PropertyHolder rdcProperties;
	
	public String actionText;
	public String countdownText;
	
	public int actionTextSize, countdownTextSize;
	
	public Typeface overlayTypeface;
	public int textColor;
	public int countdownColor;
	public int backgroundColor;
	public int borderColor;
	public int cornerFillColor;
	public int cornerStrokeColor;
	public int shadowColor;
	
	public int actionTextY;
	public int countdownGap;
	
	public int cameraMode;
	public boolean actionTextVisible;
	public boolean guideEnabled;
	public boolean touchEnabled;

	public Context context;
	public int viewWidth;
	public int viewHeight;
	public int frameTop;
	public int frameLeft;
	public int frameRight;
	public int frameBottom;
	public Paint paint;
	public Point topLeftCorner;
	public Point topRightCorner;
	public Point bottomLeftCorner;
	public Point bottomRightCorner;
	public Point lockedTopLeft;
	public Point lockedTopRight;
	public Point lockedBottomLeft;
	public Point lockedBottomRight;
	public Path cornerPath;
	public float cornerStrokeWidth;
	public float borderStrokeWidth;
	public Path framePath;
	public Rect topRect;
	public Rect bottomRect;
	public Rect leftRect;
	public Rect rightRect;

	/**
	 * Time until which the last accepted corners stay drawn; -1 means there is no lock.
	 */
	public long lockUntilMillis;
	/**
	 * Start time of the auto countdown, set to the lock expiry when the countdown begins; -1 means
	 * it is not running.
	 */
	public long countdownStartMillis;

	public TakePictureListener takePictureListener;
	public CameraViewOverlay(Context context) {
		super(context);
		initView(context);
	}

	public CameraViewOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CameraViewOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Returns the angle in degrees at center between the rays to current and previous, from the
	 * dot product divided by the product of the lengths. For example, center (0,0), current (10,0)
	 * and previous (0,10) give a dot product of 0, a cosine of 0 and 90 degrees. A point equal to
	 * center gives a zero length and a NaN result, which fails every range check.
	 */
	public static double angleBetween(Point center, Point current, Point previous) {

		int vectorDotProduct = (current.x - center.x) * (previous.x - center.x) + (current.y - center.y) * (previous.y - center.y);

		final double currentLength = Math.hypot(current.x - center.x, current.y - center.y);
		final double previousLength = Math.hypot(previous.x - center.x, previous.y - center.y);

		final double cosine = vectorDotProduct / (currentLength * previousLength);

		return Math.acos(cosine) * (180 / Math.PI);
	}
	
	public final void initView(Context ctx) {
		this.context = ctx;
		// Density, screen rectangle and frame ratios all come from this shared properties holder.
		this.rdcProperties = PropertyFactory.getInstance(PropertyFactory.PropertyType.RDC);

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Start in camera manual mode
		setOnTouchListener(this);
		this.actionText = "";
		this.guideEnabled = false;
		this.cameraMode = CAMERA_MODE_MANUAL;
		this.touchDownPoint = new Point(0, 0);
		this.touchEnabled = true;
		
		// Initialize graphics
		this.lockUntilMillis = -1;
		this.countdownStartMillis = -1;
		
		this.actionTextSize = (int)ctx.getResources().getDimension(R.dimen.rdc_font_action);
		this.countdownTextSize = (int)ctx.getResources().getDimension(R.dimen.rdc_font_countdown);
		
		this.borderStrokeWidth = rdcProperties.density * 2;
		this.cornerStrokeWidth = 1 * rdcProperties.density;
		
		// The size comes from the properties' screen rectangle rather than from layout, and
		// onMeasure reports exactly this size.
		this.viewWidth = rdcProperties.screenRect.width();
		this.viewHeight = rdcProperties.screenRect.height();
		
		// Initialize corner points
		topLeftCorner = new Point();
		topRightCorner = new Point();
		bottomLeftCorner = new Point();
		bottomRightCorner = new Point();
		lockedTopLeft = new Point();
		lockedTopRight = new Point();
		lockedBottomLeft = new Point();
		lockedBottomRight = new Point();
		
		// Add colors
		this.textColor = ContextCompat.getColor(context, R.color.overlaytext);
		this.countdownColor = ContextCompat.getColor(context, R.color.overlayCountdown);
		this.backgroundColor = ContextCompat.getColor(context, R.color.overlaybackground);
		this.borderColor = ContextCompat.getColor(context, R.color.overlayborder);
		this.cornerFillColor = ContextCompat.getColor(context, R.color.overlaycornerfill);
		this.cornerStrokeColor = ContextCompat.getColor(context, R.color.overlaycornerstroke);
		this.shadowColor = ContextCompat.getColor(context, R.color.overlayshadow);
		
		// Add fonts
		this.overlayTypeface = FontLoader.getTypeface(13, context);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	public final void onDraw(Canvas canvas) {
		
		float density = rdcProperties.density;

		// The first draw builds the frame geometry, and the paint doubles as the flag for this.
		// Later changes to the frame ratios or size have no effect.
		if (paint == null) {
			paint = new Paint();

			RectF rect = rdcProperties.frameRatios;
			// Frame edges are the ratios scaled to the view. For example, a width of 1000 with
			// left 0.1 and right 0.9 gives frameLeft 100 and frameRight 900.
			this.frameLeft = (int) (viewWidth * rect.left);
			this.frameRight = (int) (viewWidth * rect.right);
			this.frameTop = (int) (viewHeight * rect.top);
			this.frameBottom = (int) (viewHeight * rect.bottom);

			// inner rect
			innerRect = new Rect();
			// The inner rectangle is inset by 20% of the frame width on each side and 30% of the
			// frame height at top and bottom. With the frame above, it spans x from 260 to 740.
			innerRect.left = frameLeft + (int)((frameRight - frameLeft) * 0.20);
			innerRect.top = frameTop + (int)((frameBottom - frameTop) * 0.30);
			innerRect.bottom = frameBottom - (int)((frameBottom - frameTop) * 0.30);
			innerRect.right = frameRight - (int)((frameRight - frameLeft) * 0.20);

			this.cornerPath = new Path();

			this.framePath = new Path();
			this.framePath.addRect(new RectF(frameLeft, frameTop, frameRight, frameBottom), Path.Direction.CW);

			// Each shading band is created only when the frame leaves a gap on that side, so any
			// band may stay null.
			if(frameTop > 0) {
				topRect = new Rect(0, 0, viewWidth, frameTop);
			}
			if(frameBottom < viewHeight) {
				bottomRect = new Rect(0, frameBottom, viewWidth, viewHeight);
			}
			if(frameLeft > 0) {
				leftRect = new Rect(0, frameTop, frameLeft, frameBottom);
			}
			if(frameRight < viewWidth) {
				rightRect = new Rect(frameRight, frameTop, viewWidth, frameBottom);
			}
			countdownGap = (int) (8.0 * density);
			// The action text baseline sits one text size plus the gap below centre, while the
			// countdown is drawn the gap above centre.
			actionTextY = (viewHeight / 2) + actionTextSize + countdownGap;
		}

		// fill the area around the frame
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(backgroundColor);

		if(topRect != null) {
			canvas.drawRect(topRect, paint);
		}
		if(bottomRect != null) {
			canvas.drawRect(bottomRect, paint);
		}
		if(leftRect != null) {
			canvas.drawRect(leftRect, paint);
		}
		if(rightRect != null) {
			canvas.drawRect(rightRect, paint);
		}

		long now = System.currentTimeMillis();

		if (guideEnabled) {

			Point tl = topLeftCorner;
			Point tr = topRightCorner;
			Point bl = bottomLeftCorner;
			Point br = bottomRightCorner;
			Rect rect = innerRect;

			// Counts corners that are non-zero and lie beyond innerRect toward their own side. A
			// zero coordinate means no corner was detected.
			int corners = 0;

			if(tl.x > 0 && tl.y > 0 && tl.x <= rect.left && tl.y <= rect.top) corners++;
			if(bl.x > 0 && bl.y > 0 && bl.x <= rect.left && bl.y >= rect.bottom) corners++;
			if(tr.x > 0 && tr.y > 0 && tr.x >= rect.right && tr.y <= rect.top) corners++;
			if(br.x > 0 && br.y > 0 && br.x >= rect.right && br.y >= rect.bottom) corners++;

			if(corners == 4) {
				boolean rightAngles = false;

				final double A = angleBetween(tl, tr, bl);
				final double B = angleBetween(tr, tl, br);
				final double C = angleBetween(bl, tl, br);
				final double D = angleBetween(br, tr, bl);

				if (A >= MIN_ANGLE && A <= MAX_ANGLE &&
						B >= MIN_ANGLE && B <= MAX_ANGLE &&
						D >= MIN_ANGLE && D <= MAX_ANGLE &&
						C >= MIN_ANGLE && C <= MAX_ANGLE)
					rightAngles = true;

				if (rightAngles) {

					// Each valid frame extends the lock to 400 ms past now and copies the current
					// corners into the locked set.
					this.lockUntilMillis = now + 400;

					// The countdown starts only in auto mode and only when it is not already
					// running, so repeated valid frames do not restart it. Its start is the lock
					// expiry, 400 ms later.
					if (cameraMode == CAMERA_MODE_AUTO && countdownStartMillis == -1) {
						countdownStartMillis = lockUntilMillis;
					}

					lockedTopLeft.x = topLeftCorner.x;
					lockedTopLeft.y = topLeftCorner.y;
					lockedTopRight.x = topRightCorner.x;
					lockedTopRight.y = topRightCorner.y;
					lockedBottomLeft.x = bottomLeftCorner.x;
					lockedBottomLeft.y = bottomLeftCorner.y;
					lockedBottomRight.x = bottomRightCorner.x;
					lockedBottomRight.y = bottomRightCorner.y;
				}
			}

			// The lock is dropped only after it expires and the current corners fail the placement
			// test. This clears the locked corners, the countdown and its text, and returns before
			// the frame border is drawn. Four well-placed corners with bad angles keep the old
			// lock.
			if (now >= lockUntilMillis && corners < 4) {

				lockedTopLeft.x = 0;
				lockedTopLeft.y = 0;
				lockedTopRight.x = 0;
				lockedTopRight.y = 0;
				lockedBottomLeft.x = 0;
				lockedBottomLeft.y = 0;
				lockedBottomRight.x = 0;
				lockedBottomRight.y = 0;

				lockUntilMillis = -1;
				countdownStartMillis = -1;
				countdownText = null;

				return;
			}

			// handle auto capture
			if (countdownStartMillis > 0 && now > countdownStartMillis && corners == 4 && cameraMode == CAMERA_MODE_AUTO) {

				if (now - countdownStartMillis < 500) {
					countdownText = "3";
				} else if (now - countdownStartMillis < 1000) {
					countdownText = "2";
				} else if (now - countdownStartMillis < 1500) {
					countdownText = "1";
				} else {
					countdownStartMillis = -1;
					countdownText = "0";
					((CameraFragment)takePictureListener).tapToFocus(null);
				}
			}

			// Locked corners are drawn only while a lock exists, which is tested through the
			// top-left point.
			if(lockedTopLeft.x != 0 && lockedTopLeft.y != 0) {

				paint.setColor(cornerFillColor);
				paint.setStyle(Paint.Style.FILL);
				// The fill covers the frame area outside the locked quadrilateral, because the
				// quadrilateral is clipped out before the frame path is filled.
				cornerPath.reset();
				cornerPath.moveTo(lockedTopLeft.x, lockedTopLeft.y);
				cornerPath.lineTo(lockedTopRight.x, lockedTopRight.y);
				cornerPath.lineTo(lockedBottomRight.x, lockedBottomRight.y);
				cornerPath.lineTo(lockedBottomLeft.x, lockedBottomLeft.y);
				cornerPath.lineTo(lockedTopLeft.x, lockedTopLeft.y);
				// From API 28, clip ops that enlarge the clip, such as REPLACE, throw, so that
				// branch clips out the outline within a saved state and restores it afterwards.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					int saveCount = canvas.save();
					canvas.clipOutPath(cornerPath);
					canvas.drawPath(framePath, paint);
					canvas.restoreToCount(saveCount);
					canvas.clipPath(framePath);
				} else {
					// Before API 28 the outline is excluded with DIFFERENCE, the frame is filled,
					// and the clip is then reset to the frame with REPLACE.
					canvas.clipPath(cornerPath, Region.Op.DIFFERENCE);
					canvas.drawPath(framePath, paint);
					canvas.clipPath(framePath, Region.Op.REPLACE);
				}
				paint.setColor(cornerStrokeColor);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(cornerStrokeWidth);
				cornerPath.reset();
				cornerPath.moveTo(lockedTopLeft.x, lockedTopLeft.y);
				cornerPath.lineTo(lockedTopRight.x, lockedTopRight.y);
				cornerPath.lineTo(lockedBottomRight.x, lockedBottomRight.y);
				cornerPath.lineTo(lockedBottomLeft.x, lockedBottomLeft.y);
				cornerPath.lineTo(lockedTopLeft.x, lockedTopLeft.y);
				canvas.drawPath(cornerPath, paint);

				// Action text appears only when the message is non-empty and visibility is on. The
				// countdown is drawn only in auto mode while it has text.
				if (actionText.length() > 0 && actionTextVisible) {
					paint.setAlpha(224);
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(textColor);
					paint.setAntiAlias(true);
					paint.setTypeface(overlayTypeface);
					paint.setTextAlign(Paint.Align.CENTER);
					paint.setTextSize(actionTextSize);
					paint.setShadowLayer(density * 4, 1, -1, shadowColor);
					canvas.drawText(actionText, viewWidth / 2, actionTextY, paint);
					if(cameraMode == CAMERA_MODE_AUTO && countdownText != null) {
						paint.setColor(countdownColor);
						paint.setTextSize(countdownTextSize);
						canvas.drawText(countdownText, (viewWidth/2), (viewHeight/2)-countdownGap, paint);
					}
				}
			}
		}
		// Finally draw the frame
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderStrokeWidth);
		// Removes the text shadow so it does not carry over to the border stroke.
		paint.clearShadowLayer();
		cornerPath.reset();
		cornerPath.moveTo(frameLeft, frameTop);
		cornerPath.lineTo(frameRight, frameTop);
		cornerPath.lineTo(frameRight, frameBottom);
		cornerPath.lineTo(frameLeft, frameBottom);
		cornerPath.lineTo(frameLeft, frameTop);
		canvas.drawPath(cornerPath, paint);

		super.onDraw(canvas);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always reports the screen size read in initView.
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		// With touch off, the event is still consumed.
		if (touchEnabled == false) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownPoint.x = (int) event.getX();
			touchDownPoint.y = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A tap counts only if it began strictly inside the frame and moved no more than 12 dp
			// on each axis before release. For example, at density 2 the limit is 24 pixels.
			if (touchDownPoint.x > frameLeft && touchDownPoint.x < frameRight && touchDownPoint.y > frameTop && touchDownPoint.y < frameBottom) {
				float density = rdcProperties.density;

				final float touchDistanceX = Math.abs(touchDownPoint.x - (int) event.getX());
				final float touchDistanceY = Math.abs(touchDownPoint.y - (int) event.getY());

				if ((touchDistanceX <= 12 * density) && touchDistanceY <= 12 * density) {

					// Touch is turned off so that one tap triggers one focus request;
					// setEnableTouch, or setCameraMode in manual mode, turns it back on.
					touchEnabled = false;
					
					((CameraFragment)takePictureListener).tapToFocus(event);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel resets the down point, so a release without a new down is tested against the
			// origin.
			touchDownPoint.x = 0;
			touchDownPoint.y = 0;
			break;
		}

		return true;
	}
	
	public void setActionTextVisibility(boolean visible){
		this.actionTextVisible = visible;
	}

	/**
	 * Sets guides, message and touch for each mode and resets any countdown. An unknown mode is
	 * still stored, but the other flags stay as they were.
	 */
	public void setCameraMode(int mode) {
		switch (mode) {
			case CAMERA_MODE_AUTO:
				this.guideEnabled = true;
				this.actionText = context.getResources().getString(R.string.camera_auto_message);
				this.touchEnabled = false;
				break;
			case CAMERA_MODE_MANUAL:
				this.guideEnabled = true;
				this.actionText = context.getResources().getString(R.string.camera_manual_message);
				this.touchEnabled = true;
				break;
			case CAMERA_MODE_HIDDEN:
				this.guideEnabled = false;
				this.actionText = "";
				this.touchEnabled = false;
				break;
		}
		this.cameraMode = mode;
		this.countdownText = null;
		this.countdownStartMillis = -1;
		invalidate();
	}
	
	public void setEnableTouch() {
		this.touchEnabled = true;
	}
	
	/**
	 * Marker type with no methods; the view casts the registered listener to CameraFragment to
	 * reach tapToFocus.
	 */
	public interface TakePictureListener {
	}

	
	public void setOnTakePictureListener(TakePictureListener listener) {
		this.takePictureListener = listener;
	}
}
