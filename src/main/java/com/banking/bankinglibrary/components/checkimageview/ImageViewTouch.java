/*
 * Shows a check-side bitmap scaled to fit the view, first turning it into a new rotated bitmap
 * when asked, and passes single taps and mostly horizontal flings to two optional listeners. The
 * constructor builds one GestureDetector whose callbacks read the listener fields when each
 * gesture ends, so a listener set or replaced later still takes effect. Touches reach the detector
 * through onTouchEvent only while the view is enabled.
 */
package com.banking.bankinglibrary.components.checkimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import imaging.OnFlingNotificationListener;
import imaging.OnSingleTapListener;

/**
 * The image view of a check side: it shows the bitmap fitted to the view, turned by the given
 * rotation, and tells its listeners about single taps and flings.
 */
public class ImageViewTouch extends AppCompatImageView {

    private OnFlingNotificationListener flingListener;
    private OnSingleTapListener singleTapListener;
    private final GestureDetector gestureDetector;

    /**
     * Goes through the two-argument constructor so that both share the scale type and the detector
     * setup.
     */
    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the view receiving the move and up events that the
                // detector needs to report taps and flings.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a horizontal fling counts: velocityX -1200 with velocityY 300 fires, while
                // 300 with -1200, or equal speeds, returns false so that super handles the event.
                if (flingListener != null && Math.abs(velocityX) > Math.abs(velocityY)) {
                    flingListener.onFling();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnFlingNotificationListener(OnFlingNotificationListener listener) {
        flingListener = listener;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        singleTapListener = listener;
    }

    /** Shows the bitmap turned by rotation degrees; reset fits it to the view again. */
    public void setImageBitmapReset(Bitmap bitmap, int rotation, boolean reset) {
        // Any multiple of 360 (0, 360, -360) keeps the bitmap as given; 90 or 450 makes a
        // filtered, rotated copy whose width and height are swapped.
        if (bitmap != null && rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Without reset, a scale type set since the last call is kept.
        if (reset) {
            setScaleType(ScaleType.FIT_CENTER);
        }
        setImageBitmap(bitmap);
    }

    public void setImageBitmapReset(Bitmap bitmap, boolean reset) {
        setImageBitmapReset(bitmap, 0, reset);
    }

    /** Shows nothing. */
    public void clear() {
        setImageDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuits: a disabled view never feeds the detector, and a gesture the detector
        // declines still gets the platform's normal touch handling.
        return (isEnabled() && gestureDetector.onTouchEvent(event)) || super.onTouchEvent(event);
    }
}
