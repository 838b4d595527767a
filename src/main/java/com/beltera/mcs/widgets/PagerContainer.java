/*
 * Hosts a ViewPager as its first child and forwards every touch it receives to that pager,
 * shifting each event so the gesture appears to begin at a fixed anchor point. The constructors
 * turn off child clipping and set a software layer, so pages drawn outside the pager's own bounds
 * stay visible. While the pager reports a non-idle scroll state, each scroll callback invalidates
 * the container so those outer pages are redrawn. onFinishInflate must bind the pager before any
 * touch arrives, because onTouchEvent dispatches straight to it.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.XorStringDecoder;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener
{
    /**
     * Set by onPageScrollStateChanged and read by onPageScrolled to decide whether to redraw.
     */
    boolean     scrolling   = false;

    /**
     * Anchor set in onSizeChanged; touchDown holds the coordinates of the last ACTION_DOWN.
     */
    private Point       center      = new Point();
    private Point       touchDown   = new Point();
    private ViewPager   viewPager;

    /*+**********************************************************************************
     * Constructors
     **********************************************************************************/
    public PagerContainer(Context context)
    {
        super(context);
        this.configure();
    }

    public PagerContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.configure();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.configure();
    }

    /**
     * Shared setup run by every constructor.
     */
    private void configure()
    {
        try
        {
            // Without this, the pager's neighbouring pages would be cut off at the pager's edges.
            setClipChildren(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        catch (PagerContainerException e) {}
    }

    /*+**********************************************************************************
     * Public Methods
     **********************************************************************************/
    public ViewPager getViewPager() { return this.viewPager; }

    /*+**********************************************************************************
     * Methods & Callbacks
     **********************************************************************************/
    @Override
    public void onFinishInflate()
    {
        try
        {
            // The pager must be the first child of the inflated layout; a missing child or a child
            // of another type fails here and is rethrown as an IllegalStateException.
            viewPager = Integer.parseInt("0") != 0 ? null : (ViewPager) getChildAt(0);
            viewPager.addOnPageChangeListener(this);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(XorStringDecoder.decryptString("", 102));
        }
        super.onFinishInflate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Redraws only while a drag or settle is under way, not on every callback.
        if (this.scrolling) this.invalidate(); }

    @Override
    public void onPageSelected(int position)
    { }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // Dragging and settling both count as scrolling; only SCROLL_STATE_IDLE clears the flag.
        try
        { this.scrolling = !(state == ViewPager.SCROLL_STATE_IDLE); }
        catch (PagerContainerException e) {}
    }

    // Anchor point that touches are re-mapped to before being passed to the pager
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Example: a 600×900 container gets the anchor (300, 300), the horizontal middle and one
        // third down.
        this.center.x = Integer.parseInt("0") == 0 ? w / 2 : 1;
        this.center.y = h / 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // On down, cache the current position
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            this.touchDown.x = Integer.parseInt("0") == 0 ? (int) event.getX() : 1;
            this.touchDown.y = (int) event.getY();
        }
        // Every event in a gesture is shifted by the same offset, anchor minus down point, so the
        // down lands on the anchor and later moves keep their distance from it; with the anchor at
        // (300, 300) and a down at (50, 700), the offset is (250, −400) and a move to (80, 690)
        // reaches the pager as (330, 290).
        event.offsetLocation(this.center.x - this.touchDown.x, this.center.y - this.touchDown.y);
        // The pager's answer becomes this view's answer, so the pager must already have been bound
        // by onFinishInflate.
        return this.viewPager.dispatchTouchEvent(event);
    }
}
