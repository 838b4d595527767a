package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The card image of a card page: drawn with rounded corners, like a card, and a thin border once
 * {@link #setBorderForImage(Context)} was called.
 */
public class RoundedCardImage extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundedCardImage(Context context) {
        super(context);
        init(context);
    }

    public RoundedCardImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedCardImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    /** Gives the image a thin border around its rounded corners. */
    public void setBorderForImage(Context context) {
        int border = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        setPadding(border, border, border, border);
        setBackgroundColor(0xFFB0BEC5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
