/*
 * Rectangle in fractional coordinates, with an intersection-over-union measure between two
 * rectangles and an export as a left, top, right, bottom array.
 */
package com.torrator.android.dyscan;

public final class NormalizedRect {
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    /**
     * Arguments come in top, left, bottom, right order, unlike the order toArray returns.
     */
    public NormalizedRect(float top, float left, float bottom, float right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    /* Intersection over union of two rectangles; 0 if either has no area. */
    public static double overlapRatio(NormalizedRect normalizedRect, NormalizedRect normalizedRect2) {
        double area = (normalizedRect.bottom - normalizedRect.top) * (normalizedRect.right - normalizedRect.left);
        if (area <= 0.0d) {
            return 0.0d;
        }
        double area2 = (normalizedRect2.bottom - normalizedRect2.top) * (normalizedRect2.right - normalizedRect2.left);
        if (area2 <= 0.0d) {
            return 0.0d;
        }
        // Overlap widths clamp at 0, so disjoint rectangles give 0. For (top 0, left 0, bottom
        // 0.5, right 0.5) and (0, 0.25, 0.5, 0.75) the overlap is 0.125 and the union 0.375,
        // giving 1/3.
        double intersection = Math.max(Math.min(normalizedRect.right, normalizedRect2.right) - Math.max(normalizedRect.left, normalizedRect2.left), 0.0d) * Math.max(Math.min(normalizedRect.bottom, normalizedRect2.bottom) - Math.max(normalizedRect.top, normalizedRect2.top), 0.0d);
        return intersection / ((area + area2) - intersection);
    }

    public final double[] toArray() {
        return new double[]{this.left, this.top, this.right, this.bottom};
    }
}
