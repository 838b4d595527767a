package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.activities.fragment.ActionClickListener2;
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener;
import com.banking.bankinglibrary.activities.fragment.MultiClickListener;
import com.banking.bankinglibrary.activities.fragment.ActionClickListener3;
import com.banking.bankinglibrary.activities.fragment.ViewActionClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.views.CardDetailFragmentActivity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CustomPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    LinearLayout indicatorContainer;
    List<ImageView> indicatorViews;

    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    OnItemClickListener itemClickListener;
    private boolean arrowVisible = false;
    private boolean itemDisabledForAda = false;

    int pageIconResource = R.drawable.page_indicator_icon;
    int selectedPageIconResource = R.drawable.page_indicator_selected_icon;

    ImageView leftArrow;
    ImageView rightArrow;
    Context context;
    private android.view.View.OnClickListener clickListener;

    public CustomPageIndicator(Context context) {
        super(context);
        this.clickListener = new DispatchingClickListener(this, 25);
        this.context = context;
        init();
    }

    public CustomPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clickListener = new ViewActionClickListener(this, 10);
        this.context = context;
        init();
    }

    public CustomPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.clickListener = new ActionClickListener3(this, 16);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(-21, "'-4!:$\u000e;=297#=+"));
        if (inflater != null) {
            inflater.inflate(R.layout.view_pager_indicator, this);
            this.indicatorContainer = (LinearLayout) findViewById(R.id.pager_indicator_container);
            this.rightArrow = (ImageView) findViewById(R.id.rightArrow);
            this.leftArrow = (ImageView) findViewById(R.id.leftArrow);
            if (this.context instanceof CardDetailFragmentActivity) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                findViewById(R.id.indicator_layout).setLayoutParams(params);
            }
            this.indicatorViews = new ArrayList<>();
        }
    }

    public void updateIndicators() {
        if (this.viewPager != null) {
            if (this.viewPager.getAdapter() != null) {
                CustomPageIndicator customPageIndicator = this;
                int i = 15;
                if (Integer.parseInt("0") != 0) {
                    i = 12;
                    customPageIndicator = null;
                }
                customPageIndicator.indicatorContainer.removeAllViews();
                List<ImageView> imageViews = null;
                if (i != 0) {
                    imageViews = this.indicatorViews;
                }
                imageViews.clear();
                int i2;
                int totalPage;
                // At most four indicator dots are shown
                if (this.viewPager.getAdapter().getCount() <= 4) {
                    i2 = this.viewPager.getAdapter().getCount();
                } else {
                    i2 = 4;
                }
                totalPage = i2;
                for (int i3 = 0; i3 < totalPage; i3++) {
                    ImageView imageView = new ImageView(this.context);
                    if (i3 < totalPage - 1) {
                        imageView.setPadding(0, 0, 30, 0);
                    }
                    imageView.setImageResource(this.pageIconResource);
                    if (Integer.parseInt("0") == 0) {
                        imageView.setTag(Integer.valueOf(i3));
                    }
                    imageView.setOnClickListener(this.clickListener);
                    if (this.itemDisabledForAda) {
                        imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    } else {
                        imageView.setContentDescription(this.context.getString(R.string.of_page_for_page_indicator) + " " + (i3 + 1) + " " + getContext().getString(R.string.of_for_page_indicator) + " " + totalPage);
                    }
                    if (Integer.parseInt("0") == 0) {
                        this.indicatorViews.add(imageView);
                    }
                    if (this.viewPager.getAdapter().getCount() > 1) {
                        this.indicatorContainer.addView(imageView);
                    }
                }
                if (!this.arrowVisible) {
                    this.leftArrow.setVisibility(View.INVISIBLE);
                    this.rightArrow.setVisibility(View.INVISIBLE);
                }
                this.leftArrow.setOnClickListener(new MultiClickListener(this, 24));
                this.rightArrow.setOnClickListener(new ActionClickListener2(this, 13));
                updateArrows(this.viewPager.getCurrentItem());
                setCurrentItem(this.viewPager.getCurrentItem());
            }
        }
    }

    private void updateArrows(int position) {
        if (this.arrowVisible) {
            CustomPageIndicator customPageIndicator = this;
            String str = "0";
            int i2 = 10;
            if (Integer.parseInt("0") != 0) {
                i2 = 11;
            } else {
                customPageIndicator.leftArrow.setVisibility(View.VISIBLE);
                customPageIndicator = this;
            }
            if (i2 != 0) {
                customPageIndicator.rightArrow.setVisibility(View.VISIBLE);
            }
            ViewPager viewPager = null;
            int firstVisibleItem = position;
            int i3 = 6;
            if (Integer.parseInt(str) != 0) {
                str = "0";
            } else {
                viewPager = this.viewPager;
                i3 = 15;
            }
            if (i3 != 0) {
                firstVisibleItem = position;
                if (position >= viewPager.getAdapter().getCount() - 1) {
                    this.rightArrow.setVisibility(View.INVISIBLE);
                    firstVisibleItem = position;
                }
            }
            if (firstVisibleItem <= 0) {
                this.leftArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onNextClick(View v) {
        int pageIndex = getViewPager().getCurrentItem() + 1;
        getViewPager().setCurrentItem(pageIndex);
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(pageIndex);
        }
    }

    private void onPreviousClick(View v) {
        int pageIndex = getViewPager().getCurrentItem();
        if (pageIndex > 0) {
            pageIndex--;
            getViewPager().setCurrentItem(pageIndex);
        } else if (pageIndex == 0) {
            getViewPager().setCurrentItem(pageIndex);
        }
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(pageIndex);
        }
    }

    private void onIndicatorClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(position);
        }
        this.viewPager.setCurrentItem(position % 4);
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return this.pageChangeListener;
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(i);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(i, v, i2);
        }
    }

    @Override
    public void onPageSelected(int i) {
        if (Integer.parseInt("0") == 0) {
            setCurrentItem(i);
        }
        updateArrows(i);
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(i);
        }
    }

    public void setArrowVisible(boolean arrowVisible) {
        try {
            this.arrowVisible = arrowVisible;
        } catch (CustomPageIndicator$IOException e) {
        }
    }

    public void setCurrentItem(int item) {
        if (this.viewPager != null) {
            int i = 0;
            int i2 = 4;
            if (this.viewPager.getAdapter() != null) {
                if (item < 4) {
                    int i3;
                    if (this.viewPager.getAdapter().getCount() <= 4) {
                        i3 = this.viewPager.getAdapter().getCount();
                    } else {
                        i3 = 4;
                    }
                    for (i = 0; i < i3; i++) {
                        ImageView view = this.indicatorViews.get(i);
                        if (view != null) {
                            if (i == item) {
                                view.setImageResource(this.selectedPageIconResource);
                                view.setColorFilter(ContextCompat.getColor(this.context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                            } else {
                                view.setImageResource(this.pageIconResource);
                                view.setColorFilter(ContextCompat.getColor(this.context, R.color.color_tools_image), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    }
                } else {
                    // Pages beyond the fourth all highlight the last dot
                    try {
                        for (int j = 0; j < 3; j++) {
                            ImageView other = this.indicatorViews.get(j);
                            if (other != null) {
                                other.setImageResource(this.pageIconResource);
                                other.setColorFilter(ContextCompat.getColor(this.context, R.color.color_tools_image), PorterDuff.Mode.SRC_IN);
                            }
                        }
                        ImageView view2 = this.indicatorViews.get(3);
                        if (view2 != null) {
                            view2.setImageResource(this.selectedPageIconResource);
                            view2.setColorFilter(ContextCompat.getColor(this.context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                        }
                    } catch (Exception exception2) {
                        AppLogger appLogger = new AppLogger();
                        String str = XorStringDecoder.decryptString("xiyMzbcw}`\\bru13", 63 * 21);
                        StringBuilder stringBuilder = new StringBuilder();
                        int i4 = 256;
                        if (Integer.parseInt("0") == 0) {
                            i2 = 222;
                            i4 = 668;
                        }
                        appLogger.logError(str, stringBuilder.append(XorStringDecoder.decryptString(" '%Cuzfx1,", i4 / i2)).append(exception2.getMessage()).toString(), exception2);
                    }
                }
            }
        }
    }

    public void setIsItemDisableForADA(boolean isItemDisable) {
        try {
            this.itemDisabledForAda = isItemDisable;
        } catch (CustomPageIndicator$IOException e) {
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        try {
            this.itemClickListener = itemClickListener;
        } catch (CustomPageIndicator$IOException e) {
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        try {
            this.pageChangeListener = listener;
        } catch (CustomPageIndicator$IOException e) {
        }

    }

    public void setViewPager(ViewPager pager) {
        try {
            this.viewPager = pager;
            this.viewPager.addOnPageChangeListener(this);
        } catch (CustomPageIndicator$IOException e) {
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public static void dispatchPreviousClick(CustomPageIndicator customPageIndicator, View v) {
        customPageIndicator.onPreviousClick(v);
    }

    public static void dispatchNextClick(CustomPageIndicator customPageIndicator, View v) {
        customPageIndicator.onNextClick(v);
    }

    public static void dispatchIndicatorClick(CustomPageIndicator customPageIndicator, View v) {
        customPageIndicator.onIndicatorClick(v);
    }

    public static void onPageScroll(CustomPageIndicator customPageIndicator, View v) {
        customPageIndicator.onIndicatorClick(v);
    }

    /** Told of the page that the indicator moved to. */
    public interface PageIndicatorListener {
        void onPositionChanged(int position);
    }
}
