/*
 * Shows the pager position as a "current/total" label between two arrow images, hiding whichever
 * arrow points past the first or last page. init inflates the layout and finds the arrows and
 * label. updateIndicators reads the position from the ViewPager, and setCurrentItem uses the
 * position it is given. Both clear the label first, so it stays empty when there is no pager, no
 * adapter or no pages.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

public class DetailsPageNumberIndicator extends CustomPageIndicator {
    /**
     * Label holding the "n/total" text; it is set only when init's inflater lookup succeeds.
     */
    TextView pageNumberText;

    public DetailsPageNumberIndicator(Context context) {
        super(context);
        // context must be assigned before init, because init uses it to get the inflater.
        this.context = context;
        init();
    }

    public DetailsPageNumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DetailsPageNumberIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @Override
    public void updateIndicators() {
        pageNumberText.setText("");
        // The arrows and label change only when there is at least one page; otherwise the arrows
        // keep their previous visibility.
        if(viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(VISIBLE);
            // The position is zero-based, so page 0 of 5 shows "1/5".
            pageNumberText.setText(new StringBuilder().append(viewPager.getCurrentItem()+1).append("/").append(viewPager.getAdapter().getCount()).toString());

            // With a single page, both this check and the next one match (0 == 1 - 1), so both
            // arrows end up hidden.
            if (viewPager.getCurrentItem() == 0) {
                leftArrow.setVisibility(INVISIBLE);
            }

            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                rightArrow.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void init() {
        // The system service named by the decoded string is cast to LayoutInflater; the views
        // below are looked up only when it is non-null.
        LayoutInflater lf = (LayoutInflater) context.getSystemService(XorStringDecoder.decryptString("!/6?$&\f=;0;9-?)",77));
        if(lf != null) {
            // The layout is attached directly to this view, so findViewById can find its children.
            lf.inflate(R.layout.view_pager_number_indicator, this);
            rightArrow = (ImageView)findViewById(R.id.rightArrow);
            leftArrow = (ImageView)findViewById(R.id.leftArrow);
            pageNumberText = (TextView)findViewById(R.id.pagerText);
        }
    }
    @Override
    public void setCurrentItem(int pos) {
        pageNumberText.setText("");
        if(viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(VISIBLE);
            // Same rule as updateIndicators, with pos in place of the pager's current item; for
            // example, pos 4 of 5 gives "5/5" and hides the right arrow.
            pageNumberText.setText(new StringBuilder().append(pos+1).append("/").append(viewPager.getAdapter().getCount()).toString());

            if (pos == 0) {
                leftArrow.setVisibility(INVISIBLE);
            }

            if (pos == viewPager.getAdapter().getCount() - 1) {
                rightArrow.setVisibility(INVISIBLE);
            }
        }
    }
}
