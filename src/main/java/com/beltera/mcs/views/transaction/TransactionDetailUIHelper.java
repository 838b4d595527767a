package com.beltera.mcs.views.transaction;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.beltera.mcs.R;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;

import java.util.List;
import java.util.Map;

/**
 * Places the sections of a transaction's details among its dynamic link groups: a link group that
 * is not enabled stands for one of the screen's own sections, which then shows at that place,
 * inline in the details or in the bottom part of the screen.
 */
public class TransactionDetailUIHelper {

    /** Where a section shows: in the details or in the bottom part of the screen. */
    public enum TRANSACTION_DETAILS_VIEW_SECTION {
        DETAILS,
        BOTTOM
    }

    /** The screen's own sections, with their views and their part of the screen. */
    public enum TRANSACTION_DETAIL_STATIC_SECTIONS {
        MERCHANT_CONTACTS(R.id.td_contacts, TRANSACTION_DETAILS_VIEW_SECTION.DETAILS),
        MORE_DETAILS(R.id.td_scroll, TRANSACTION_DETAILS_VIEW_SECTION.DETAILS),
        CARD_ON_FILE(R.id.td_cof_section, TRANSACTION_DETAILS_VIEW_SECTION.BOTTOM),
        MAP(R.id.td_footer, TRANSACTION_DETAILS_VIEW_SECTION.BOTTOM),
        NONE(View.NO_ID, TRANSACTION_DETAILS_VIEW_SECTION.BOTTOM);

        final int viewId;
        final TRANSACTION_DETAILS_VIEW_SECTION section;

        TRANSACTION_DETAIL_STATIC_SECTIONS(int viewId, TRANSACTION_DETAILS_VIEW_SECTION section) {
            this.viewId = viewId;
            this.section = section;
        }

        /** The section that a link group names, NONE for a name of no section. */
        public static TRANSACTION_DETAIL_STATIC_SECTIONS fromName(String name) {
            for (TRANSACTION_DETAIL_STATIC_SECTIONS value : values()) {
                if (value.name().equalsIgnoreCase(name)) {
                    return value;
                }
            }
            return NONE;
        }
    }

    private static TransactionDetailUIHelper instance;

    public static synchronized TransactionDetailUIHelper getInstance() {
        if (instance == null) {
            instance = new TransactionDetailUIHelper();
        }
        return instance;
    }

    /**
     * Finds the screen's own sections in the layout that holds the two link containers and notes,
     * for each, its view and its part of the screen.
     */
    public void buildDynamicSections(Activity activity, ViewGroup topSection, ViewGroup bottomSection,
                                     Map<String, View> viewCache, Map<String, String> labelsById) {
        View root = topSection;
        while (root.getParent() instanceof View) {
            root = (View) root.getParent();
        }
        for (TRANSACTION_DETAIL_STATIC_SECTIONS section : TRANSACTION_DETAIL_STATIC_SECTIONS.values()) {
            View sectionView = section.viewId == View.NO_ID ? null : root.findViewById(section.viewId);
            if (sectionView != null) {
                viewCache.put(section.name(), sectionView);
                labelsById.put(section.name(), section.section.name());
            }
        }
    }

    /**
     * The number of places in the details part: the order of the first group that stands for a
     * section of the bottom part, or the number of groups when none does.
     */
    public int getInlineItemCount(List<DynamicLinkPageGroup> groups) {
        if (groups == null) {
            return 0;
        }
        int count = groups.size();
        for (DynamicLinkPageGroup group : groups) {
            if (group != null && !group.isEnabled()) {
                TRANSACTION_DETAIL_STATIC_SECTIONS section = TRANSACTION_DETAIL_STATIC_SECTIONS.fromName(group.getGroupName());
                if (section != TRANSACTION_DETAIL_STATIC_SECTIONS.NONE
                        && section.section == TRANSACTION_DETAILS_VIEW_SECTION.BOTTOM) {
                    count = Math.min(count, group.getGroupOrder());
                }
            }
        }
        return count;
    }
}
