// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): what the pie and bar charts share. A chart
// is a plain View that keeps its data (b), the highlighted values (z) and its switches, and draws simple
// shapes. c is whether a tap highlights, y whether the layout fits the current data.
package com.ondot.graph.myspend.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ondot.graph.myspend.components.Description;
import com.ondot.graph.myspend.components.Legend;

import animation.Easing;
import chartdata.ChartData;
import highlight.Highlight;

public abstract class Chart<D extends ChartData<?>> extends View {
    private static final long ANIMATION_MS = 1200L;

    public D b;
    public boolean c = true;
    public boolean y;
    public Highlight[] z;
    public final ChartTouchState n = new ChartTouchState();

    private final Description description = new Description();
    private final Legend legend = new Legend();
    protected boolean touchEnabled = true;
    /** Share (0..1) of the values drawn, raised by the animation. */
    protected float phase = 1f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public D getData() {
        return b;
    }

    public void setData(D data) {
        b = data;
        y = false;
        z = null;
        n.b = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        c = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Grows the values from nothing to their size along the easing curve. */
    public void e(Easing easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(easing != null ? easing : Easing.DEFAULT);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        y = false;
    }

    /** The x (entry index) of the highlighted value, or -1 when none is highlighted. */
    protected int highlightedIndex() {
        return z == null || z.length == 0 || z[0] == null ? -1 : (int) z[0].getX();
    }
}
