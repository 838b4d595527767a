package com.beltera.mcs.views.dynamiclink.uicomponent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;

import java.util.List;

/**
 * Shows the bank's dynamic links on the card screens: a group of links as rows under the group's
 * title, or one link (found by its display key among the card's link groups) as a row, a banner or
 * an overlay in the place that the screen gives. A click on a link goes to the screen's listener.
 */
public class DynamicLinkComponent {

    /** How {@link #displayDynamicLink} shows a link. */
    public static final int STYLE_ROW = 1;
    public static final int STYLE_BOLD_ROW = 2;
    public static final int STYLE_OVERLAY = 3;

    private static DynamicLinkComponent instance;

    public static synchronized DynamicLinkComponent getInstance() {
        if (instance == null) {
            instance = new DynamicLinkComponent();
        }
        return instance;
    }

    /**
     * Adds the group (its title, then one row a link) to the container, at the group's display
     * order as far as the container has rows.
     *
     * @param bold      shows the links as bold rows
     * @param showTitle shows the group's title above its links
     */
    public void renderGroup(Context context, int index, boolean bold, boolean showTitle, LinearLayout container,
                            DynamicLinkPageGroup group, DynamicLinkListener listener) {
        if (container == null || group == null || !group.isVisible() || group.getLinks() == null) {
            return;
        }
        LinearLayout groupLayout = new LinearLayout(context);
        groupLayout.setOrientation(LinearLayout.VERTICAL);
        if (showTitle && !TextUtils.isEmpty(group.getGroupTitle())) {
            TextView title = new TextView(context);
            title.setText(group.getGroupTitle());
            title.setPadding(16, 16, 16, 8);
            groupLayout.addView(title);
        }
        for (DynamicLink link : group.getLinks()) {
            if (link != null) {
                groupLayout.addView(bold ? new DynamicLinkBoldActionRow(context, link, listener).createView()
                        : new DynamicLinkActionRow(context, link, listener).createView());
            }
        }
        int position = Math.max(0, Math.min(index, container.getChildCount()));
        container.addView(groupLayout, position, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addLinkGroup(Context context, int index, boolean bold, boolean showTitle, LinearLayout container,
                             DynamicLinkPageGroup group, DynamicLinkListener listener) {
        renderGroup(context, index, bold, showTitle, container, group, listener);
    }

    /**
     * The first link of the visible groups whose display key is the given one and, when a group code
     * is given, that is in the group of that code; null when there is none.
     */
    public DynamicLink findDynamicLink(String displayKey, String groupCode, List<DynamicLinkPageGroup> groups) {
        if (displayKey == null || groups == null) {
            return null;
        }
        for (DynamicLinkPageGroup group : groups) {
            if (group == null || !group.isVisible() || group.getLinks() == null
                    || (!TextUtils.isEmpty(groupCode) && !groupCode.equalsIgnoreCase(group.getGroupCode()))) {
                continue;
            }
            for (DynamicLink link : group.getLinks()) {
                if (link != null && displayKey.equalsIgnoreCase(link.getLinkDisplayKey())) {
                    return link;
                }
            }
        }
        return null;
    }

    /** Whether the card's link groups have a link of the display key. */
    public boolean isEnabled(String displayKey, List<DynamicLinkPageGroup> groups) {
        return findDynamicLink(displayKey, "", groups) != null;
    }

    /** A link row that is shown takes the place of the screen's own row. */
    public void setup(boolean linkEnabled, View mainLayout, View linkLayout) {
        if (mainLayout == null || linkLayout == null) {
            return;
        }
        boolean linkShown = linkEnabled && linkLayout.getVisibility() == View.VISIBLE;
        mainLayout.setVisibility(linkShown ? View.GONE : View.VISIBLE);
    }

    /** Shows the link in the layout, in the given style (a row, a bold row, an overlay, else a banner). */
    public void displayDynamicLink(Context context, int style, ViewGroup layout, DynamicLink link,
                                   DynamicLinkListener listener) {
        if (layout == null || link == null) {
            return;
        }
        View view;
        switch (style) {
            case STYLE_ROW:
                view = new DynamicLinkActionRow(context, link, listener).createView();
                break;
            case STYLE_BOLD_ROW:
                view = new DynamicLinkBoldActionRow(context, link, listener).createView();
                break;
            case STYLE_OVERLAY:
                view = new DynamicLinkOverlay(context, link, listener).createView();
                break;
            default:
                view = new DynamicLinkBanner(context, link, listener).createView();
                break;
        }
        layout.removeAllViews();
        if (view != null) {
            layout.addView(view);
        }
        layout.setVisibility(View.VISIBLE);
    }
}
