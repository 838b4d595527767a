// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): a bar chart of
// monthly spend. Bar i stands at x = i; a window of the visible x range is shown and can be dragged or
// moved (s, scrollToEntry). The bar marked in rd.f_2 (the builder's selection) is drawn in its own
// highlight colours; a tap on a bar tells the listener.
package com.ondot.graph.myspend.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ondot.graph.myspend.components.XAxis;
import com.ondot.graph.myspend.components.YAxis;
import com.ondot.graph.myspend.data.BarEntry;
import com.ondot.graph.myspend.data.Entry;

import highlight.Highlight;
import jd.b_2;
import pd.d_2;

/**
 * Draws the bars of the first data set and maps touches back to bar indexes. One window start,
 * firstVisibleX, is shared by every mover: s, scrollToEntry, dragging and the range setters. Each
 * of them passes it through clampWindow, which keeps it between 0 and the entry count minus the
 * visible range. A slot is the view width divided by the visible range. For example, 12 bars with
 * a maximum of 6 on a 600 px view give 100 px slots. With the window at 3, a tap at x = 250 then
 * picks bar floor(3 + 2.5) = 5. Without a data set nothing is drawn and touches are not consumed.
 */
public class BarChart extends Chart<jd.a_2> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();

    private d_2 listener;
    private boolean drawGridBackground = true;
    private boolean scaleEnabled = true;
    private boolean highlightPerDrag = true;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private float barRadius;
    private int selectedLabelColor = Color.BLACK;
    private int selectedValueColor = Color.BLACK;
    private int maxVisibleValueCount = 100;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum;
    /** x of the first bar in the window. */
    private float firstVisibleX;
    private float lastTouchX;
    private boolean dragged;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnChartValueSelectedListener(d_2 listener) {
        this.listener = listener;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Pinch zoom is not offered; the switch is kept. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Whether dragging across the bars moves the highlight (otherwise dragging moves the window). */
    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    /** Corner radius of the bars (px). */
    public void setBarRadius(int radius) {
        barRadius = radius;
        invalidate();
    }

    /** Colours of the selected bar's x label and of its value. */
    public void setSelectedBarTextColor(int labelColor, int valueColor) {
        selectedLabelColor = labelColor;
        selectedValueColor = valueColor;
        invalidate();
    }

    /** Values are drawn only while no more than this many bars are in the window. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        clampWindow();
        invalidate();
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
        clampWindow();
        invalidate();
    }

    /** Redraws after the selection changed. */
    public void n() {
        invalidate();
    }

    /** Moves the window so that it ends at x = {@code x}. */
    public void s(int x) {
        firstVisibleX = x - visibleRange();
        clampWindow();
        invalidate();
    }

    /** Moves the window so that it starts at bar {@code index}. */
    public void scrollToEntry(int index) {
        firstVisibleX = index;
        clampWindow();
        invalidate();
    }

    private b_2 dataSet() {
        return b == null || b.i.isEmpty() ? null : (b_2) b.i.get(0);
    }

    private int entryCount() {
        b_2 set = dataSet();
        return set == null ? 0 : set.getEntryCount();
    }

    private float visibleRange() {
        float range = Math.min(Math.max(entryCount(), visibleXRangeMinimum), visibleXRangeMaximum);
        return range <= 0f ? 1f : range;
    }

    private void clampWindow() {
        float max = Math.max(0f, entryCount() - visibleRange());
        firstVisibleX = Math.max(0f, Math.min(firstVisibleX, max));
    }

    private float labelAreaHeight() {
        return xAxis.isEnabled() && xAxis.E == XAxis.XAxisPosition.BOTTOM ? xAxis.d * 1.8f : 0f;
    }

    private float slotWidth() {
        return getWidth() / visibleRange();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        b_2 set = dataSet();
        if (set == null) {
            return;
        }
        if (!y) {
            clampWindow();
            y = true;
        }
        float top = getPaddingTop() + (drawValueAboveBar ? chartutils.Utils.dpToPx(set.getValueTextSize()) * 2f : 0f);
        float bottom = getHeight() - getPaddingBottom() - labelAreaHeight();
        float chartHeight = Math.max(1f, bottom - top);
        float max = axisLeft.maximum(b.getYMax());
        float min = axisLeft.minimum();
        float span = max - min <= 0f ? 1f : max - min;
        float slot = slotWidth();
        float barWidth = slot * b.j;

        if (drawGridBackground) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(0f, top, getWidth(), bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.r && axisLeft.n > 0) {
            paint.setShader(null);
            paint.setColor(axisLeft.e);
            paint.setStrokeWidth(axisLeft.w);
            for (int i = 0; i <= axisLeft.n; i++) {
                float gy = bottom - chartHeight * i / axisLeft.n;
                canvas.drawLine(0f, gy, getWidth(), gy, paint);
            }
        }

        Entry selected = rd.f_2.t;
        int highlighted = highlightedIndex();
        boolean drawValues = visibleRange() <= maxVisibleValueCount;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float slotLeft = (entry.b() - firstVisibleX) * slot;
            if (slotLeft + slot < 0f || slotLeft > getWidth()) {
                continue;
            }
            float left = slotLeft + (slot - barWidth) / 2f;
            float right = left + barWidth;
            float height = Math.max(0f, (entry.getY() - min) / span) * chartHeight * phase;
            boolean isSelected = entry == selected;

            if (drawBarShadow) {
                paint.setShader(null);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x22000000);
                rect.set(left, top, right, bottom);
                canvas.drawRoundRect(rect, barRadius, barRadius, paint);
            }
            rect.set(left, bottom - height, right, bottom);
            paint.setStyle(Paint.Style.FILL);
            qd.a_2 colors = isSelected && entry.highlight != null ? entry.highlight
                    : set.b != null && !set.b.isEmpty() ? set.b.get(i % set.b.size()) : null;
            if (colors != null && height > 0f) {
                paint.setShader(new LinearGradient(0f, rect.top, 0f, rect.bottom, colors.endColor,
                        colors.startColor, Shader.TileMode.CLAMP));
            } else {
                paint.setShader(null);
                paint.setColor(set.getColor(i));
            }
            paint.setAlpha(entry.future && !isSelected ? 90 : 255);
            canvas.drawRoundRect(rect, barRadius, barRadius, paint);
            paint.setShader(null);
            if (set.y > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.y);
                paint.setColor(Color.DKGRAY);
                canvas.drawRoundRect(rect, barRadius, barRadius, paint);
            }
            if (set.l && i == highlighted) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                paint.setAlpha(set.u);
                canvas.drawRoundRect(rect, barRadius, barRadius, paint);
            }
            if (set.k && i == highlighted) {
                paint.setColor(Color.DKGRAY);
                paint.setAlpha(255);
                paint.setStrokeWidth(1f);
                canvas.drawLine(rect.centerX(), top, rect.centerX(), bottom, paint);
            }
            if (drawValues && drawValueAboveBar) {
                textPaint.setTextSize(chartutils.Utils.dpToPx(set.getValueTextSize()));
                textPaint.setColor(isSelected ? selectedValueColor : Color.GRAY);
                float value = entry.negative ? -entry.getY() : entry.getY();
                canvas.drawText(set.getValueFormatter().getFormattedValue(value), rect.centerX(),
                        rect.top - textPaint.getTextSize() / 2f, textPaint);
            }
            if (labelAreaHeight() > 0f) {
                textPaint.setTextSize(xAxis.d);
                textPaint.setColor(isSelected ? selectedLabelColor : xAxis.e);
                canvas.drawText(xAxis.c().getFormattedValue(entry.b()), rect.centerX(),
                        bottom + xAxis.d * 1.3f, textPaint);
            }
        }
        if (xAxis.isEnabled() && xAxis.s) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.e);
            paint.setAlpha(255);
            paint.setStrokeWidth(xAxis.o);
            canvas.drawLine(0f, bottom, getWidth(), bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || dataSet() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (highlightPerDrag) {
                    tapAt(event.getX());
                } else if (Math.abs(event.getX() - lastTouchX) > slotWidth() / 4f) {
                    firstVisibleX -= (event.getX() - lastTouchX) / slotWidth();
                    lastTouchX = event.getX();
                    dragged = true;
                    clampWindow();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                if (!dragged) {
                    tapAt(event.getX());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tapAt(float touchX) {
        int index = (int) Math.floor(firstVisibleX + touchX / slotWidth());
        Entry entry = dataSet().A(index);
        if (entry == null) {
            z = null;
            invalidate();
            if (listener != null) {
                listener.onNothingSelected();
            }
            return;
        }
        if (!c) {
            return;
        }
        ld.c_2 h = new ld.c_2(entry.b(), 0);
        z = new Highlight[]{h};
        n.b = h;
        invalidate();
        if (listener != null) {
            listener.onValueSelected(entry, h);
        }
    }
}
