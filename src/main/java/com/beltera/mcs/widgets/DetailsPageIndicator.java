/*
 * Page indicator that shows one dot for every page of the attached ViewPager, with no four-dot cap
 * and no arrows. updateIndicators rebuilds the dots, tagging each with its page index and sharing
 * one click listener; a tap reaches onIndicatorClick through dispatchTagClick and moves the pager
 * to the tagged page. setViewPager registers the indicator as a page-change listener, so page
 * changes run the overridden setCurrentItem. That method swaps dot drawables so only the current
 * page shows the selected icon.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.activities.ActivityClickListener;
import com.banking.bankinglibrary.activities.SummaryClickListener;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

import java.util.ArrayList;

public class DetailsPageIndicator extends CustomPageIndicator {
    public DetailsPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Assigned only after the superclass constructor returns, so the listener is still null
        // during that constructor's init call; the dots that use it are built later in
        // updateIndicators.
        this.tagClickListener = new SummaryClickListener(this, 13);
        this.context = context;
        init();
    }

    public DetailsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tagClickListener = new ActivityClickListener(this, 15);
        this.context = context;
        init();
    }

    private final OnClickListener tagClickListener;


    /**
     * Unlike the superclass handler, the tag is used as the page index directly, with no
     * wrap-around and no item-click callback; tapping the dot tagged 5 selects page 5.
     */
    private void onIndicatorClick(View view) {
        int position = ((Integer) view.getTag()).intValue();

        this.viewPager.setCurrentItem(position);
    }

    @Override
    public void updateIndicators() {
        if (this.viewPager != null) {
            if (this.viewPager.getAdapter() != null) {
                this.indicatorContainer.removeAllViews();
                this.indicatorViews.clear();
                // One dot per adapter page: for example, three pages with current item 1 give dots
                // tagged 0, 1 and 2, with dot 1 selected.
                for (int i = 0; i < this.viewPager.getAdapter().getCount(); i++) {
                    ImageView imageView = new ImageView(this.context);
                    if (i == this.viewPager.getCurrentItem()) {
                        imageView.setImageResource(R.drawable.page_indicator_selected_icon);
                    } else {
                        imageView.setImageResource(R.drawable.page_indicator_icon);
                    }
                    imageView.setTag(Integer.valueOf(i));
                    imageView.setOnClickListener(this.tagClickListener);
                    this.indicatorViews.add(imageView);
                    this.indicatorContainer.addView(imageView);
                }
            }
        }
    }


    @Override
    public void init() {
        // If getSystemService returns null, nothing is inflated and indicatorContainer and
        // indicatorViews stay unset.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(XorStringDecoder.decryptString("w}dqj4\u001e+-\")'3-;", 29 - -30));
        if (inflater != null) {
            inflater.inflate(R.layout.view_pager_indicator, this);
            this.indicatorContainer = (LinearLayout) findViewById(R.id.pager_indicator_container);
            this.indicatorViews = new ArrayList<>();
        }
    }

    public static void dispatchTagClick(DetailsPageIndicator detailsPageIndicator, View v) {
        detailsPageIndicator.onIndicatorClick(v);
    }

    @Override
    public ViewPager getViewPager() {
        return this.viewPager;
    }

    @Override
    public void setCurrentItem(int item) {
        int i = 0;
        int count = 0;
        try {
            if (this.viewPager != null) {
                if (this.viewPager.getAdapter() != null) {
                    count = this.viewPager.getAdapter().getCount();
                    // indicatorViews must hold one dot per adapter page, so updateIndicators has
                    // to run after the adapter's count changes and before this is called.
                    while (i < count) {
                        ImageView view = this.indicatorViews.get(i);
                        if (view != null) {
                            if (i == item) {
                                view.setImageResource(R.drawable.page_indicator_selected_icon);
                            } else {
                                view.setImageResource(R.drawable.page_indicator_icon);
                            }
                        }
                        i++;
                    }
                }
            }
        } catch (DetailsPageIndicator$Exception e) {
        }
    }

    @Override
    public void setViewPager(ViewPager pager) {
        try {
            this.viewPager = pager;
            this.viewPager.addOnPageChangeListener(this);
        } catch (DetailsPageIndicator$Exception e) {
        }
    }
}
