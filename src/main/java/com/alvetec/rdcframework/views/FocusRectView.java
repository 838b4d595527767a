/*
 * Draws a fixed-size focus marker: a thin outer ring, a thicker inner ring and a cross inside it,
 * all white with a small black shadow offset right and up. Every constructor calls initSizes,
 * which derives all sizes once from the density factor. onMeasure reports those sizes and onDraw
 * draws from them.
 */
package com.alvetec.rdcframework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import settings.AppSettings;

/**
 * Draws a circular focus indicator with a cross-hair.
 */
public class FocusRectView extends View {

    /**
     * Created on the first draw and reused afterwards, so stroke width and alpha are set again
     * before each shape.
     */
    public Paint paint;
    public Path path;

    public int width;
    public int height;
    public float outerStrokeWidth;
    public float innerStrokeWidth;
    public float outerRadius;
    public float innerRadius;

    public FocusRectView(Context context) {
        super(context);
        this.initSizes(context);
    }

    public FocusRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initSizes(context);
    }

    public FocusRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initSizes(context);
    }

    public final void initSizes(Context context) {

        float unit = AppSettings.getDensity(context);
        // With a density factor of 2, width and height are 144 px and the strokes are 4 and 6 px.
        this.width = (int) (72f * unit);
        this.height = width;

        this.outerStrokeWidth = 2f * unit;
        this.innerStrokeWidth = 3f * unit;

        // Half the stroke is subtracted so the ring fits inside the bounds: (144 - 4) / 2 = 70.
        this.outerRadius = (width - outerStrokeWidth) / 2f;
        // With the example numbers, (144 - 6) / 5 = 27.6, well inside the outer ring.
        this.innerRadius = (width - innerStrokeWidth) / 5f;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        if (paint == null) {
            paint = new Paint();
            path = new Path();
        }

        paint.setShadowLayer(1, 1, -1, Color.BLACK);

        // draw circle
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);


        paint.setStrokeWidth(outerStrokeWidth);
        // Makes the outer ring slightly translucent; the next alpha call restores full opacity for
        // the inner ring and cross.
        paint.setAlpha(242);
        canvas.drawCircle(width / 2f, height / 2f, outerRadius, paint);

        paint.setStrokeWidth(innerStrokeWidth);
        paint.setAlpha(255);
        canvas.drawCircle(width / 2f, height / 2f, innerRadius, paint);

        // draw cross-hair
        path.reset();
        // A horizontal and a vertical bar are drawn. Each ends one inner stroke width short of the
        // inner radius on each side, so it does not touch the ring.
        path.moveTo(width / 2f - innerRadius
                + innerStrokeWidth, height / 2f);
        path.lineTo(width / 2f + innerRadius
                - innerStrokeWidth, height / 2f);
        path.moveTo(width / 2f, height / 2f - innerRadius
                + innerStrokeWidth);
        path.lineTo(width / 2f, height / 2f + innerRadius
                - innerStrokeWidth);
        canvas.drawPath(path, paint);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs, so the view is always exactly width by height.
        setMeasuredDimension(width, height);
    }
}
