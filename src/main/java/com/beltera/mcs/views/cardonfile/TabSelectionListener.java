/*
 * Keeps the selected tab's text bold and the unselected tab's normal by walking the owner's tab
 * strip views. On each selection, it also asks the owner to redraw the feedback row and
 * description for the new tab.
 */
package com.beltera.mcs.views.cardonfile;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    /**
     * Its package-visible tabLayout and currentPage fields are read directly.
     */
    final COFMerchantActivity owner;

    public TabSelectionListener(COFMerchantActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Follows the same view path as onTabSelected: the tab strip, then the tab at this
        // position, then its text views.
        ViewGroup tabContainer = (ViewGroup) owner.tabLayout.getChildAt(0);
        ViewGroup tabViewGroup = (ViewGroup) tabContainer.getChildAt(tab.getPosition());
        int count = tabViewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View tabViewChild = tabViewGroup.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // do nothing
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The first child of the tab layout holds the views of all tabs
        ViewGroup vg = (ViewGroup) owner.tabLayout.getChildAt(0);
        // Each child of it is the layout of one tab, including its text
        ViewGroup tabViewGroup = (ViewGroup) vg.getChildAt(tab.getPosition());

        int tabsCount = tabViewGroup.getChildCount();
        for (int i = 0; i < tabsCount; i++) {
            View tabViewChild = tabViewGroup.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(null, Typeface.BOLD);
            }
        }

        // The count passed is the owner's last adapter-reported value, so switching tabs alone
        // does not change it.
        owner.showConfirmMessage(tab.getPosition(), owner.currentPage);
        owner.updateDescription(tab.getPosition());
    }
}
