/*
 * Holds the path and paints for drawing a shadow, and derives three alpha levels from one shadow
 * colour. The constructor creates the paints, applies opaque black through setShadowColor and
 * makes the clear paint fully transparent.
 */
package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public final Path path;
    public final Paint clearPaint;
    public final Paint cornerPaint;
    public final Paint cornerShadowPaint;
    public final Paint edgeShadowPaint;
    public int startAlpha;
    public int midAlpha;
    public int endAlpha;
    public static final int[] shadowColors = new int[3];
    public static final float[] shadowPositions = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] innerColors = new int[4];
    public static final float[] innerPositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};

    public ShadowPainter() {
        this.path = new Path();
        this.clearPaint = new Paint();
        this.edgeShadowPaint = new Paint();
        // This must run after edgeShadowPaint is created, since setShadowColor sets that paint's
        // colour.
        this.setShadowColor(0xFF000000);
        this.clearPaint.setColor(0);
        Paint paint = new Paint(4);
        paint.setStyle(Paint.Style.FILL);
        this.cornerPaint = paint;
        // cornerShadowPaint starts as a copy of the fill paint's settings.
        Paint shadowPaint = new Paint(paint);
        this.cornerShadowPaint = shadowPaint;
    }

    public void setShadowColor(int color) {
        // The shadow colour at three decreasing alpha levels
        this.startAlpha = ColorUtils.setAlphaComponent(color, 68);
        // Example: for 0xFF000000 the three values are 0x44000000, 0x14000000 and 0x00000000,
        // which are alpha 68, 20 and 0.
        this.midAlpha = ColorUtils.setAlphaComponent(color, 20);
        this.endAlpha = ColorUtils.setAlphaComponent(color, 0);
        // Only the edge paint gets a colour here; the mid and end values stay in fields.
        this.edgeShadowPaint.setColor(this.startAlpha);
    }
}
