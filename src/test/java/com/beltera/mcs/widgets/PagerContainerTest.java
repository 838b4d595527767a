/*
 * Adds a ViewPager to a PagerContainer by hand, then calls onFinishInflate as inflation would. It
 * measures and lays the container out at 300 by 300 and sends one ACTION_DOWN at 20,20 before
 * checking getViewPager.
 */
package com.beltera.mcs.widgets;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A container inflated around its pager takes the pager, lays out and passes a touch on to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerContainerTest {

    @Test
    public void inflatedContainerTakesItsPagerAndPassesTouchesOn() {
        Context context = RuntimeEnvironment.getApplication();
        PagerContainer container = new PagerContainer(context);
        ViewPager pager = new ViewPager(context);
        container.addView(pager);

        // The container is built in code, so inflation's last callback is called directly, and
        // only after the pager is already its child.
        container.onFinishInflate();
        int size = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        container.measure(size, size);
        container.layout(0, 0, 300, 300);
        // The touch comes after layout so the container has a size; the test passes if nothing
        // throws and the pager returned is the one added.
        container.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));

        assertSame(pager, container.getViewPager());
    }
}
