/*
 * Image view that paints a filled overlay colour over its image and, once a rectangle is set,
 * clears the pixels inside that rectangle. setRect stores the rectangle and schedules a redraw,
 * and onDraw switches the paint between its default and CLEAR transfer modes to draw the overlay
 * and then the hole.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.banking.bankinglibrary.R;

public class BorderOverlayImageView extends AppCompatImageView {

	public PorterDuffXfermode clearMode;
	public Xfermode defaultMode;

	public Paint overlayPaint;

	public Rect clearRect;

	public BorderOverlayImageView(Context context) {
		super(context);

		init();
	}

	public BorderOverlayImageView(Context context, final AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public BorderOverlayImageView(Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public final void init() {
		clearRect = null;
		// A software layer makes the CLEAR mode act on this view's own layer pixels.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		overlayPaint.setColor(getResources().getColor(R.color.misnap_overlay_color));
		overlayPaint.setStyle(Paint.Style.FILL);

		// The paint's original transfer mode is kept so each draw can switch back to it after
		// drawing the hole.
		defaultMode = overlayPaint.getXfermode();
		clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// fill the whole view with the overlay
		overlayPaint.setXfermode(defaultMode);
		canvas.drawPaint(overlayPaint);

		if (clearRect != null) {
			// draw the hole
			overlayPaint.setXfermode(clearMode);
			canvas.drawRect(clearRect, overlayPaint);
		}
	}

	/**
	 * Can be called from any thread, because postInvalidate schedules the redraw. Passing null
	 * removes the hole.
	 */
	public void setRect(final Rect rect) {
		this.clearRect = rect;
		postInvalidate();
	}

}
