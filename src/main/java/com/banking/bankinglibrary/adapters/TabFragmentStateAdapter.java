/*
 * Supplies ViewPager2 pages from TabInfo entries registered through addFragment. The order of
 * registration is the page order, and the list size is the item count. When a page is first
 * needed, createFragment builds the recorded class through the activity's FragmentFactory and
 * class loader. It then attaches the stored arguments and registers the new fragment with the
 * activity under the tab's id.
 */
package com.banking.bankinglibrary.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.banking.bankinglibrary.controller.BaseActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;

import java.util.ArrayList;

public final class TabFragmentStateAdapter extends FragmentStateAdapter {

    public final IFSActivityController activity;

    /**
     * TabInfo entries, where the list index is the adapter position.
     */
    public final ArrayList fragments = new ArrayList<>();

    public TabFragmentStateAdapter(final IFSActivityController activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final Fragment createFragment(final int position) {
        // A position past the end throws from get. A null entry or a null class falls through to
        // the IllegalStateException below.
        final TabInfo tabInfo = (TabInfo) fragments.get(position);
        if (tabInfo != null) {
            Class clazz = tabInfo.fragmentClass;
            if (clazz != null) {
                final String className = clazz.getName();

                final IFSActivityController activity = this.activity;
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                final FragmentFactory fragmentFactory = fragmentManager.getFragmentFactory();
                final ClassLoader classLoader = activity.getClassLoader();
                // Building through the manager's FragmentFactory, not a constructor call, means
                // any custom factory installed on that manager is used.
                final Fragment fragment = fragmentFactory.instantiate(classLoader, className);

                fragment.setArguments(tabInfo.arguments);
                // Each tab fragment class must be a BaseActivity, or this cast throws
                // ClassCastException.
                activity.addFragment((BaseActivity) fragment, tabInfo.id);

                return fragment;
            }
        }
        throw new IllegalStateException("Fragment info not found for position " + position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }

    public final void addFragment(final int id, final Bundle arguments, final Class fragmentClass, final String title) {
        final TabInfo tabInfo = new TabInfo(id, arguments, fragmentClass, title);

        fragments.add(tabInfo);
    }
}
