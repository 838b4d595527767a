/*
 * Shows a list of HTML items as pager cards, each rendering its item in a web view. The
 * constructor wraps every item in an HtmlAspectRatio once. instantiateItem inflates a card, adds
 * it to the pager and wires its delete button. It then scales the item's aspect ratio by font
 * size, sets the container height from the web view's width, and loads the HTML.
 * ZoomOutPageTransformer shrinks and fades pages as they move away from the centre.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.banking.helpers.HtmlAspectRatio;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.XSellWebView;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.models.response.HtmlContainer;
import logging.AppLogger;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Handles pagers content.
 *
 * @param <T> the type of the shown HTML items
 */
public final class XSellPagerAdapter<T extends HtmlContainer> extends PagerAdapter {

    public final List<T> items;

    /**
     * Same order as items, so one position indexes both lists.
     */
    public final List<HtmlAspectRatio> htmlItems;

    public final Context context;

    /**
     * Overwritten by every instantiateItem call, so it refers to the most recently created page
     * only.
     */
    public XSellWebView webView;

    public final XSellCardListener listener;

    public XSellPagerAdapter(final Context context, final List<T> items, final XSellCardListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;

        htmlItems = items.stream().map(HtmlAspectRatio::new).collect(Collectors.toList());
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Removes the card view that instantiateItem returned as the page key; isViewFromObject
        // relies on that same identity.
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final int getItemPosition(final Object object) {
        // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild
        // existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int pos) {
        final Context context = this.context;

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.account_detail_xsell_card_top, null);

        webView = view.findViewById(R.id.promotionsWebviewTop);

        // With an empty list the card is not added to the pager. getCount is 0 then, so the pager
        // should not request a page.
        if (items.size() > 0) {
            ((ViewPager) container).addView(view);

            final Button deleteButton = view.findViewById(R.id.promotionDeleteButton);
            if (listener != null) {
                deleteButton.setOnClickListener(new ActionClickListener2(pos, 0, this));
            } else {
                // Without a listener there is nothing to report a close to, so the delete button
                // is removed.
                deleteButton.setVisibility(View.GONE);
            }
        }

        final XSellWebView webView = this.webView;
        final List<HtmlAspectRatio> htmlItems = this.htmlItems;

        double aspectRatio = htmlItems.get(pos).getAspectRatio();

        try {
            // The multiplier is 2.45 at a font scale of exactly 2.0, the scale plus 0.1 from 1.15
            // upward (1.3 gives 1.4), and 1.0 below 1.15. If the setting is missing, the error is
            // logged and the ratio stays unscaled.
            float fontScale = Settings.System.getFloat(Utils.appContext.getContentResolver(), Settings.System.FONT_SCALE);
            final boolean useDoubleScale = fontScale == 2.0f; // At double font scale the multiplier is raised by 0.45.

            float multiplier = 1.0f;
            if (useDoubleScale) {
                multiplier = fontScale + 0.45f;
            } else if (fontScale >= 1.15f) {
                multiplier = fontScale + 0.1f;
            }

            aspectRatio = aspectRatio * multiplier;
        } catch (Settings.SettingNotFoundException e) {
            AppLogger.INSTANCE.error("Error finding setting's font size : " + e.getMessage());
        }

        // This value comes from the resource configuration, not the system setting read above, and
        // is divided out of the height below.
        float fontMultiplier = context.getResources().getConfiguration().fontScale;
        // The width is fixed to the container's width. The height is left unconstrained, because
        // only the measured width is used.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        webView.measure(widthSpec, heightSpec);

        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        int webViewWidth = webView.getMeasuredWidth() - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin;
        // A zero width, as when the container has not been laid out yet, falls back to the stored
        // width for the current orientation.
        if (webViewWidth == 0) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                webViewWidth = Utils.portraitWidth;
            } else {
                webViewWidth = Utils.landscapeWidth;
            }
        }
        // Worked example: width 1000, ratio 0.5, font scale 1.3. The ratio becomes 0.7, giving
        // ceil(700) = 700, and dividing by 1.3 gives 538.
        int webViewHeight = (int) Math.ceil(webViewWidth * aspectRatio);
        webViewHeight = (int) (webViewHeight / fontMultiplier);

        if (webViewHeight > 0) {
            // The container height is shared by all pages, so each page created overwrites it. A
            // zero or negative result leaves it unchanged.
            container.getLayoutParams().height = webViewHeight;
        }

        // Base64 keeps characters such as '#' or '%' in the markup from being read as URL syntax
        // by loadData.
        webView.loadData(Base64.encodeToString(htmlItems.get(pos).getHtml().getBytes(), Base64.DEFAULT), "text/html", "base64");

        final Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.activity_fade_in);
        fadeIn.setDuration(300);

        webView.startAnimation(fadeIn);

        return view;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    public interface XSellCardListener {
        void onPromoSelected(int position);

        void onPromoSwiped();

        void onPromoTapped();

        void onPromoClosed();
    }

    /**
     * Pages more than one width away from the centre are hidden. Closer pages shrink to scale 1 -
     * |position|, floored at 0.85. Alpha runs linearly from 0.5 at scale 0.85 to 1 at full size.
     * For example, position 0.1 gives scale 0.9 and alpha 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67.
     */
    public static final class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        @Override
        public final void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            if (position < -1) {
                page.setAlpha(0);
            } else if (position <= 1) {
                float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The translation pulls a shrunken page back towards the centre. A page on the
                // left moves right, and a page on the right moves left.
                if (position < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setAlpha(0.5f + (((scaleFactor - 0.85f) / (1 - 0.85f)) * (1 - 0.5f)));
            } else {
                page.setAlpha(0);
            }
        }
    }
}
