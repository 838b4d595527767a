/*
 * Shows one dot image for each page of the attached ViewPager and highlights the current page's
 * dot, with the left and right arrows hidden. updateIndicators rebuilds the dots from the
 * adapter's page count and then calls setCurrentItem with the pager's current page. setCurrentItem
 * gives each dot either the selected or the normal drawable. Both methods do nothing until a pager
 * with an adapter is set.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;

import java.util.List;

public class UserGuidePageIndicator extends CustomPageIndicator {
    public UserGuidePageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Stored in the inherited field, because updateIndicators creates the dot images with this
        // context.
        this.context = context;
        init();
    }

    public UserGuidePageIndicator(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init();
    }

    @Override // com.beltera.mcs.widgets.CustomPageIndicator
    public void updateIndicators() {
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null && viewPager2.getAdapter() != null) {
            // Clearing both the container and the list keeps list indexes equal to page indexes
            // when the page count changes.
            this.indicatorContainer.removeAllViews();
            this.indicatorViews.clear();
            int count = this.viewPager.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(this.context);
                imageView.setImageResource(R.drawable.page_indicator_icon);
                // The tag holds the dot's page index.
                imageView.setTag(Integer.valueOf(i));
                this.indicatorViews.add(imageView);
                this.indicatorContainer.addView(imageView);
            }
            // Both arrows are hidden, so only the dots show.
            this.rightArrow.setVisibility(View.GONE);
            this.leftArrow.setVisibility(View.GONE);
            setCurrentItem(this.viewPager.getCurrentItem());
        }
    }

    @Override // com.beltera.mcs.widgets.CustomPageIndicator
    public void setCurrentItem(int i) {
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null && viewPager2.getAdapter() != null) {
            int count = this.viewPager.getAdapter().getCount();
            // Goes through page indexes in order. With 3 pages and i = 1, dot 1 gets the selected
            // drawable and dots 0 and 2 the normal one.
            for (int i2 = 0; i2 < count; i2++) {
                ImageView imageView = this.indicatorViews.get(i2);
                if (imageView != null) {
                    if (i == i2) {
                        imageView.setImageResource(R.drawable.page_indicator_selected_icon);
                    } else {
                        imageView.setImageResource(R.drawable.page_indicator_icon);
                    }
                }
            }
        }
    }
}
