/*
 * A ViewPager whose swipe paging is governed by a private flag that starts true and is not changed
 * in this class, so touches are neither intercepted nor used to move pages.
 */
package com.beltera.mcs.spendinsights.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MySpendViewPager extends ViewPager {

    private Boolean swipeLocked = true;

    public MySpendViewPager(Context context) {
        super(context);
    }

    public MySpendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // The flag is checked first, so while locked the pager's own handler is never called
            // and the event goes to child views; the caught exception type yields false.
            return !swipeLocked && super.onInterceptTouchEvent(event);
        } catch(MySpendViewPager$ArrayOutOfBoundsException e){
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return !swipeLocked && super.onTouchEvent(event);
        } catch(MySpendViewPager$ArrayOutOfBoundsException e) {
            return false;
        }
    }

}
