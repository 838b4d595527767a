// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): a pie (ring) chart
// of the spend per category. Slices follow the entries' values from the rotation angle clockwise; a tap
// selects a slice and tells the listener, a tap in the hole or outside the pie goes to the inner-circle
// listener.
package com.ondot.graph.myspend.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ondot.graph.myspend.data.PieDataSet;
import com.ondot.graph.myspend.data.PieEntry;

import chartcolors.MerchantColors;
import chartdata.PieData;
import highlight.Highlight;
import listener.ChartInteractionListener;
import listener.InnerCircleClickListener;

/**
 * Drawing and tap handling share one layout: layoutPie recomputes the centre and radius whenever
 * the inherited flag y is false, which setData and a size change cause. Both paths turn each
 * entry's absolute value into its share of 360 degrees of the total. onDraw scales the sweeps by
 * the animation phase, moves the highlighted slice out by the data set's v along its mid angle,
 * and then paints the hole over the slices. onTouchEvent acts only on ACTION_UP: it measures the
 * tap angle from rotationAngle, matches it against those sweeps and selects through select, which
 * updates z and n.b before calling the listener.
 */
public class PieChart extends Chart<PieData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path triangle = new Path();

    private ChartInteractionListener listener;
    private InnerCircleClickListener innerCircleListener;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private float transparentCircleRadius = 55f;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private boolean gradient;
    private boolean outsideTouch = true;
    private boolean holeTouch = true;
    private boolean drawTriangle;

    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnChartValueSelectedListener(ChartInteractionListener listener) {
        this.listener = listener;
    }

    public void setInnerCircleClickListener(InnerCircleClickListener listener) {
        this.innerCircleListener = listener;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
        invalidate();
    }

    /** Radius of the see-through ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    /** Radius of the hole, in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
        invalidate();
    }

    /** Slices with merchant colours are drawn from the secondary colour (centre) to the primary (rim). */
    public void setEnableGradient(boolean enabled) {
        gradient = enabled;
        invalidate();
    }

    /** Whether a tap outside the pie clears the selection. */
    public void setOutSideTouchEnabled(boolean enabled) {
        outsideTouch = enabled;
    }

    /** Whether a tap in the hole selects the slice in that direction (otherwise it is an inner-circle click). */
    public void setEnableHoleTouch(boolean enabled) {
        holeTouch = enabled;
    }

    /** Whether a marker points at the selected slice. */
    public void setDrawTriangle(boolean enabled) {
        drawTriangle = enabled;
        invalidate();
    }

    /**
     * Highlights entry {@code x} of data set {@code dataSetIndex} and tells the listener; a negative data
     * set index, or an entry that does not exist, clears the highlight.
     */
    public void k(int dataSetIndex, float x) {
        PieDataSet set = b == null || dataSetIndex < 0 ? null : b.getDataSetByIndex(dataSetIndex);
        if (set == null || set.getEntryForIndex((int) x) == null) {
            select(null);
        } else {
            select(new Highlight(x, dataSetIndex));
        }
    }

    private void select(Highlight h) {
        z = h == null ? null : new Highlight[]{h};
        n.b = h;
        invalidate();
        if (listener == null) {
            return;
        }
        if (h == null) {
            listener.onNothingSelected();
        } else {
            listener.onValueSelected(b.getDataSetByIndex(h.getDataSetIndex()).getEntryForIndex((int) h.getX()), h);
        }
    }

    private PieDataSet dataSet() {
        return b == null ? null : b.getDataSetByIndex(0);
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        return total;
    }

    private void layoutPie() {
        PieDataSet set = dataSet();
        float shift = set != null ? set.v : 0f;
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        radius = Math.max(0f, Math.min(getWidth(), getHeight()) / 2f - shift - chartutils.Utils.dpToPx(8f));
        y = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = dataSet();
        if (set == null || set.getEntryCount() == 0) {
            return;
        }
        if (!y) {
            layoutPie();
        }
        float total = total(set);
        if (total <= 0f) {
            total = 1f;
        }
        int selected = highlightedIndex();
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = 360f * Math.abs(entry.getY()) / total * phase;
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            float shift = i == selected ? set.v : 0f;
            float cx = centerX + (float) Math.cos(mid) * shift;
            float cy = centerY + (float) Math.sin(mid) * shift;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

            paint.setStyle(Paint.Style.FILL);
            MerchantColors colors = set.b != null && i < set.b.size() ? set.b.get(i) : null;
            if (gradient && colors != null && radius > 0f) {
                paint.setShader(new RadialGradient(cx, cy, radius, colors.secondary, colors.primary,
                        Shader.TileMode.CLAMP));
            } else {
                paint.setShader(null);
                paint.setColor(set.getColor(i));
            }
            canvas.drawArc(oval, angle, sweep, true, paint);
            paint.setShader(null);
            if (set.u > 0f && set.getEntryCount() > 1) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.u);
                paint.setColor(holeColor);
                canvas.drawArc(oval, angle, sweep, true, paint);
            }
            if (drawTriangle && i == selected) {
                drawMarker(canvas, mid, set.getColor(i));
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(transparentCircleColor);
            paint.setAlpha(100);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }
    }

    /** A small triangle just outside the rim, pointing at the selected slice. */
    private void drawMarker(Canvas canvas, float angle, int color) {
        float size = chartutils.Utils.dpToPx(6f);
        float tipX = centerX + (float) Math.cos(angle) * (radius + size / 2f);
        float tipY = centerY + (float) Math.sin(angle) * (radius + size / 2f);
        float baseX = centerX + (float) Math.cos(angle) * (radius + size * 1.5f);
        float baseY = centerY + (float) Math.sin(angle) * (radius + size * 1.5f);
        float px = (float) -Math.sin(angle) * size;
        float py = (float) Math.cos(angle) * size;
        triangle.reset();
        triangle.moveTo(tipX, tipY);
        triangle.lineTo(baseX + px, baseY + py);
        triangle.lineTo(baseX - px, baseY - py);
        triangle.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(triangle, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        performClick();
        if (!y) {
            layoutPie();
        }
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        float distance = (float) Math.hypot(dx, dy);
        if (distance > radius) {
            if (innerCircleListener != null) {
                innerCircleListener.onOuterClick();
            }
            if (outsideTouch) {
                select(null);
            }
            return true;
        }
        if (drawHole && !holeTouch && distance < radius * holeRadius / 100f) {
            if (innerCircleListener != null) {
                innerCircleListener.onInnerCircleClick();
            }
            return true;
        }
        PieDataSet set = dataSet();
        if (!c || set == null || set.getEntryCount() == 0) {
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float total = total(set);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total <= 0f ? 0f : 360f * Math.abs(set.getEntryForIndex(i).getY()) / total;
            if (angle >= start && angle < start + sweep) {
                select(new Highlight(i, 0));
                return true;
            }
            start += sweep;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
