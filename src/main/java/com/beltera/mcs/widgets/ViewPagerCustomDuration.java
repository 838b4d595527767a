/*
 * A ViewPager whose page-scroll animation time can be scaled. At construction it replaces the
 * pager's non-public scroller field with a DurationScroller. That scroller is built with the
 * interpolator read from a non-public static field. setScrollDurationFactor passes the factor on
 * to the scroller.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.XorStringDecoder;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {
    /**
     * Stays null if the reflective replacement fails.
     */
    private DurationScroller scroller = null;

    public ViewPagerCustomDuration(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        installDurationScroller();
    }

    // Replaces the pager's scroller via reflection, reusing its interpolator.
    private void installDurationScroller() {
        try {
            Class<ViewPager> cls = ViewPager.class;
            Field declaredField = ViewPager.class.getDeclaredField(XorStringDecoder.decryptString("", 1408 / 212));
            // setAccessible is needed because both fields are non-public members of ViewPager.
            declaredField.setAccessible(true);
            Field declaredField2 = cls.getDeclaredField(XorStringDecoder.decryptString("", 5));
            declaredField2.setAccessible(true);
            // get(null) reads a static field, so no instance is needed.
            DurationScroller durationScroller = new DurationScroller(getContext(), (Interpolator) declaredField2.get(null));
            this.scroller = durationScroller;
            // The new scroller is also kept in this class's own field so the duration factor can
            // be set later.
            declaredField.set(this, durationScroller);
        } catch (Exception unused) {
        }
    }

    public void setScrollDurationFactor(double d) {
        try {
            this.scroller.setScrollDurationFactor(d);
        } catch (ViewPagerCustomDuration$ParseException unused) {
        }
    }
}
