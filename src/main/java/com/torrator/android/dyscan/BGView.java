/*
 * Paints a translucent overlay across the whole view with a rounded-corner hole where the card
 * frame sits. The frame comes from the CardPositioner in mapper on every draw.
 */
package com.torrator.android.dyscan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BGView extends View {
    public BGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cutoutPath = new Path();
        cutoutPath.setFillType(Path.FillType.EVEN_ODD);
        paint = new Paint();
        bounds = new RectF();
        cardRect = new RectF();
    }

    public CardPositioner mapper;

    public int overlayColor = Color.GRAY;
    public int overlayAlpha = 115;

    public RectF bounds;
    public RectF cardRect;
    public Path cutoutPath;
    public Paint paint;

    @Override
    public final void onDraw(Canvas canvas) {
        cutoutPath = new Path();
        // Even-odd filling leaves the area covered by both the full-view rectangle and the card
        // rectangle unpainted, which turns the card area into a hole.
        cutoutPath.setFillType(Path.FillType.EVEN_ODD);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        cardRect = new RectF();

        bounds.set(0, 0, getWidth(), getHeight());
        cutoutPath.addRect(bounds, Path.Direction.CW);

        // The corner radius scales with view width: 30 px at 720 px wide, so a 1080 px wide view
        // gives 45 px.
        float roundingRadius = getWidth() * 30.0F / 720.0F;
        float[] cornerRadii = new float[]{
                roundingRadius, roundingRadius,
                roundingRadius, roundingRadius,
                roundingRadius, roundingRadius,
                roundingRadius, roundingRadius
        };

        // mapper must be assigned before the first draw.
        mapper.fillCardRect(cardRect);

        // Counter-clockwise inner rect cuts a hole into the overlay
        cutoutPath.addRoundRect(cardRect, cornerRadii, Path.Direction.CCW);

        paint.setColor(overlayColor);
        // Alpha is set after the color because setColor also replaces alpha; 115 out of 255 is
        // about 45 percent opacity.
        paint.setAlpha(overlayAlpha);
        canvas.drawPath(cutoutPath, paint);
    }
}
