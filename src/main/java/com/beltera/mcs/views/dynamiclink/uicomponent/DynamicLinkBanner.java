package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.activities.ActionBarClickListener;
import com.beltera.mcs.AppInitializer;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.squareup.picasso.Picasso;

/**
 * DynamicLinkBanner instances are used to provide a banner UI component
 * for a dynamic link.
 */
public class DynamicLinkBanner {

    DynamicLink link;
    Context context;
    RelativeLayout bannerLayout;
    TextView labelView, primaryView, secondaryView;
    DynamicLinkListener listener;

    /**
     * Constructor for the component.
     * @param context activity context
     * @param link link to show in the banner
     * @param listener listener to react to banner clicks
     */
    public DynamicLinkBanner(Context context, DynamicLink link, DynamicLinkListener listener) {
        this.context = context;
        this.link = link;
        this.listener = listener;
    }

    /**
     * Creates a view for the component and registers a reaction to click.
     * @return the view created
     */
    public View createView() {
        // The compact layout is inflated first and replaced only when usesFullBannerLayout() is
        // true, so a null link always gets the compact layout.
        bannerLayout = (RelativeLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.dynamic_link_banner_2_view, null);
        if (usesFullBannerLayout()) {
            bannerLayout = (RelativeLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.dynamic_link_banner_view, null);
        }

        // With a null link these stay null, so the banner still builds, with no label text and no
        // icon.
        String icon = null, label1 = null, label3 = null, label4 = null;
        boolean iconIsBrandable = false;
        if (link != null)
        {
            icon = link.getLinkIcon();
            label1 = link.getLinkLabel1();
            label3 = link.getLinkLabel3();
            label4 = link.getLinkLabel4();
            iconIsBrandable = link.isIconBrandable();
        }

        // icon
        ImageView iconView = bannerLayout.findViewById(R.id.icon_link);
        // The icon stays hidden unless the image load succeeds, so a missing or failed icon leaves
        // no empty slot.
        iconView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(icon))
        {
            loadIcon(icon, iconIsBrandable, iconView);
        }

        labelView = bannerLayout.findViewById(R.id.tv_label);
        labelView.setText(label1);

        // primaryView and secondaryView are set only for the full layout and otherwise stay null,
        // which is why updateLabels null-checks them.
        if (usesFullBannerLayout()) {
            primaryView = bannerLayout.findViewById(R.id.tv_primary_text);
            secondaryView = bannerLayout.findViewById(R.id.tv_secondary_text);
            if (!TextUtils.isEmpty(label3))
                primaryView.setText(label3);
            // Secondary text is made visible only when label4 is non-empty; otherwise the layout's
            // own visibility is kept.
            if (!TextUtils.isEmpty(label4)) {
                secondaryView.setText(label4);
                secondaryView.setVisibility(View.VISIBLE);
            }
        }

        bannerLayout.setOnClickListener(new ActionBarClickListener(DynamicLinkBanner.this, 8));
        return bannerLayout;
    }

    /**
     * Whether the link type calls for the layout with primary and secondary texts.
     */
    private boolean usesFullBannerLayout() {
        // False whenever link is null, so both layout checks in createView agree on the compact
        // layout.
        return (link != null && o_2.p(795, 123, "DffgoyS}oau}M\"", link.getLinkType()));
    }

    private void notifyClick(View view) {
        try {
            // The listener is called without a null check, so it must be non-null before a click
            // arrives.
            listener.onLinkClicked(link, DynamicLinkBanner.this);
        } catch (DynamicLinkBannerPanelComponent$ParseException e) {
        }
    }

    /**
     * Click entry point used by the banner's click listener.
     */
    public static void dispatchClick(DynamicLinkBanner banner, View view) {
        banner.notifyClick(view);
    }

    /**
     * Updates the labels for the banner component.
     * The banner is hidden when all labels are empty.
     *
     * @param label1 banner text
     * @param label3 banner text
     * @param label4 banner text
     */
    public void updateLabels(String label1, String label3, String label4) {
        try {
            // A null label leaves the current text unchanged, but the visibility check below
            // treats null as empty.
            if (labelView != null && label1 != null)
                labelView.setText(label1);
            if (primaryView != null && label3 != null)
                primaryView.setText(label3);
            if (secondaryView != null && label4 != null)
                secondaryView.setText(label4);

            // Once hidden here, the banner is never made visible again by this class. bannerLayout
            // is not null-checked, so createView must run before this line is reached.
            if (TextUtils.isEmpty(label1) &&
                    TextUtils.isEmpty(label3) &&
                    TextUtils.isEmpty(label4))
                bannerLayout.setVisibility(View.GONE);
        } catch (DynamicLinkBannerPanelComponent$ParseException e) {
        }
    }

    // Relative icon paths get the base URL prepended before loading.
    private void loadIcon(final String icon, final boolean isBrandable, final ImageView iconView) {
        String imagePath = icon;
        // Paths without this prefix are treated as relative: for example, "img/a.png" becomes the
        // base URL followed by "img/a.png".
        if (!imagePath.startsWith(IntKeyXorDecoder.decryptStringWithKey(21, "}bch")))
        {
            imagePath = OnDotAppUtils.getBaseUrl(context) + icon;
        }
        Picasso p = AppInitializer.getInstance().getPicasso();
        p.load(imagePath)
                .into(iconView,
                        new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    try {
                        iconView.setVisibility(View.VISIBLE);
                        // SRC_IN keeps the icon's shape from its alpha and replaces its colours
                        // with the app icon colour.
                        if (isBrandable)
                            iconView.setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                    } catch (DynamicLinkBannerPanelComponent$ParseException e) {
                    }
                    }
                    @Override
                    public void onError(Exception e) {
                    try {
                        iconView.setVisibility(View.GONE);
                    } catch (DynamicLinkBannerPanelComponent$ParseException e1) {
                    }
                    }});
    }

}
