package com.banking.bankinglibrary.p2p;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;

/**
 * A TabHost that shows a specified Fragment for each tab.
 */
@SuppressWarnings("deprecation")
public class P2PTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Kept in the order tabs were added. Tags are found by linear scan, and when two tabs share a
     * tag showTabFragment picks the later one.
     */
    public final ArrayList<TabInfo> tabInfos = new ArrayList<>();

    public FragmentManager fragmentManager;
    public int containerId;
    /**
     * Holds the caller's listener. The host itself stays registered with TabHost, so fragment
     * switching always runs before this listener is notified.
     */
    public TabHost.OnTabChangeListener externalTabChangeListener;
    /**
     * The tab whose fragment is shown. It stays null until onAttachedToWindow or the first tab
     * change selects one.
     */
    public TabInfo currentTabInfo;
    /**
     * Before attachment, tab changes only notify the external listener; onAttachedToWindow then
     * shows the current tab.
     */
    public boolean attachedToWindow;
    public FrameLayout contentFrame;
    public Context context;

    public P2PTabHost(final Context context) {
        super(context, null);
        setupTabLayout(context, null);
    }

    public P2PTabHost(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupTabLayout(context, attrs);
    }

    /**
     * Sets up TabHost. This method should be called after inflating the layout
     * defining this view, but before adding tabs.
     *
     * @param context {@link Context}
     * @param fm      {@link FragmentManager}, which will be used to create tabs.
     * @param tabId   Id of the container of this view, to be passes to fragments as tab containers.
     */
    public void setup(Context context, FragmentManager fm, int tabId) {
        // super.setup() comes first so the tab widget and tab content are resolved before any tab
        // is added.
        super.setup();

        this.context = context;
        fragmentManager = fm;
        containerId = tabId;

        // setupTabLayout has already built the frame when the layout had no tab widget; otherwise
        // it must exist in the inflated layout under tabId.
        if (this.contentFrame == null) {
            contentFrame = (FrameLayout) findViewById(tabId);
            if (contentFrame == null) {
                throw new IllegalStateException("No tab content FrameLayout found for id " + containerId);
            }
        }

        // Reassigns the id so a frame built from the inflatedId attribute (0 when absent) ends up
        // under tabId.
        contentFrame.setId(tabId);

        // Setup the id of the tab host in case it hasn't been done already in the XML.
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        // Stored instead of passed to super, which would replace this host as the TabHost listener
        // and stop fragment switching.
        externalTabChangeListener = listener;
    }

    /**
     * Adds a tab in this TabHost.
     *
     * @param tabSpec  {@link TabSpec} has definition of the Tab. Set content to blank view.
     * @param fragment {@link Class} of the Fragment to be shown in the tab.
     * @param args     {@link Bundle} used as arguments to the fragment.
     */
    public final void addFragmentTab(TabHost.TabSpec tabSpec, final Class<?> fragment, final Bundle args) {
        // Assign an empty view; the tab content is shown by the fragment.
        tabSpec.setContent(new BlankTabContentFactory(this.context));
        // The spec's tag is the key used with fragmentManager for this tab, so tags should be
        // unique.
        String tag = tabSpec.getTag();

        TabInfo info = new TabInfo(tag, fragment, args);

        // Check to see if we already have a fragment for this tab, probably
        // from a previously saved state. If so, deactivate it, because our
        // initial state is that a tab isn't shown.
        if (attachedToWindow) {
            // Only when attached; before that, onAttachedToWindow runs the same pass over all
            // tabs.
            Fragment fragmentBuffer = fragmentManager.findFragmentByTag(info.tag);
            if (fragmentBuffer != null && !fragmentBuffer.isDetached()) {
                FragmentTransaction ft;

                ft = fragmentManager.beginTransaction();
                ft.detach(fragmentBuffer);
                ft.commit();
            }
        }

        // Added to tabInfos before addTab, because adding the first tab makes TabHost report a tab
        // change that must find this entry.
        tabInfos.add(info);
        addTab(tabSpec);
    }

    /**
     * Removes the current fragment, if any, and adds the new fragment to the
     * real tab content container under the given tag.
     */
    public final void swapFragments(final String currentFragmentTag, final P2PBaseActivity currentFragment, final P2PBaseActivity newFragment) {
        // With no current fragment, only the new one is added.
        if (currentFragment != null) {
            Utils.logDebug();
            FragmentManager fragManager = fragmentManager;
            FragmentTransaction ft = fragManager.beginTransaction();
            ft.remove(currentFragment);
            ft.setTransition(8194);
            ft.commit();
            fragmentManager.executePendingTransactions();
        }

        // Fails early on a null fragment.
        newFragment.getClass();
        // Retrieve the name of tab
        final String newFragmentName = currentFragmentTag;
        Utils.logDebug();

        FragmentManager fragManager = fragmentManager;
        FragmentTransaction ft = fragManager.beginTransaction();
        // The new fragment goes into R.id.realtabcontent, not containerId, under
        // currentFragmentTag.
        ft.add(R.id.realtabcontent, newFragment, newFragmentName);
        ft.setTransition(4097);
        ft.commit();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        String currentTabTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (int pos = 0; pos < tabInfos.size(); pos++) {
            TabInfo tab = tabInfos.get(pos);

            // Look for a Fragment.
            // If it exists, detach it if it is not the current one.
            Fragment fragmentBuffer = fragmentManager.findFragmentByTag(tab.tag);
            if (fragmentBuffer != null && !fragmentBuffer.isDetached()) {

                if (tab.tag.equals(currentTabTag)) {
                    // Records the fragment that is already present as shown, so showTabFragment
                    // does not add it a second time.
                    currentTabInfo = tab;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.detach(fragmentBuffer);
                }
            }
        }

        // Set before showTabFragment so later tab changes and addFragmentTab act on fragments.
        attachedToWindow = true;
        FragmentTransaction transaction = showTabFragment(ft, currentTabTag);
        // Null when no tab matches the current tag, including when there are no tabs; nothing is
        // committed then.
        if (transaction != null) {
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Override
    public final void onTabChanged(String tabId) {
        // Fragments are only switched while attached; the external listener is notified either
        // way.
        if (attachedToWindow) {
            FragmentTransaction ft = showTabFragment(null, tabId);

            if (ft != null) {
                ft.commit();
            }
        }
        if (externalTabChangeListener != null) {
            externalTabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * Left without a body, so TabHost's own focus handling on touch mode changes is skipped.
     */
    @Override
    public final void onTouchModeChanged(boolean isInTouchMode) {
        // Do nothing.
    }

    /**
     * Shows the fragment of the tab with the given tag.
     *
     * @return the transaction to commit, or null if there is no tab with that tag
     */
    public final FragmentTransaction showTabFragment(FragmentTransaction currentFT, String tabId) {
        TabInfo selectedTab = null;
        // No break: all tabs are scanned, so the last tab with a matching tag is selected.
        for (int pos = 0; pos < tabInfos.size(); pos++) {
            TabInfo tab = tabInfos.get(pos);

            if (tab.tag.equals(tabId)) {
                selectedTab = tab;
            }
        }

        if (selectedTab == null) {
            return null;
        }

        // Do nothing if the currently selected tab is the same.
        if (currentTabInfo != selectedTab) {
            // Reuses the caller's transaction, so the pass from onAttachedToWindow and this switch
            // are committed together.
            FragmentTransaction ft = currentFT != null ? currentFT : fragmentManager.beginTransaction();

            // Detach the currently visible fragment.
            if (currentTabInfo != null) {

                Fragment fragmentBuffer = fragmentManager.findFragmentByTag(currentTabInfo.tag);
                if (fragmentBuffer != null) {
                    ft.detach(fragmentBuffer);
                    Utils.logDebug();
                }
            }

            // Ensure that the selected tab's fragment is visible.
            Fragment fragment = fragmentManager.findFragmentByTag(selectedTab.tag);
            if (fragment == null) {
                // The first time a tab is shown, its fragment is created from the class name and
                // the args given to addFragmentTab.
                fragment = Fragment.instantiate(context, selectedTab.tabClass.getName(), selectedTab.args);
                ft.add(containerId, fragment, selectedTab.tag);
                Utils.logDebug();
            } else {
                ft.attach(fragment);
                Utils.logDebug();
            }

            // The caller is responsible for committing the returned transaction.
            currentTabInfo = selectedTab;
            return ft;
        }
        // The same tab is already shown, so the caller's transaction is handed back unchanged; it
        // may be null.
        return currentFT;
    }

    /**
     * TabInfo helper structure.
     */
    public static final class TabInfo {

        public final String tag;
        public final Class<?> tabClass;
        public final Bundle args;

        public TabInfo(String tag, Class<?> clazz, Bundle args) {
            this.tag = tag;
            tabClass = clazz;
            this.args = args;
        }
    }

    /**
     * Tab content factory which returns blank view
     */
    public static final class BlankTabContentFactory implements TabContentFactory {

        public final Context context;

        public BlankTabContentFactory(Context context) {
            this.context = context;
        }

        @Override
        public final View createTabContent(String tag) {
            View view = new View(context);
            // Zero minimum size keeps the placeholder from taking space; the visible content lives
            // in the fragment container.
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }

    /**
     * Reads the container id from the attributes and, if the layout has no tab widget,
     * builds the tab widget, the tab content and the real content views.
     */
    public final void setupTabLayout(Context context, AttributeSet paramAttributeSet) {
        // Reads android:inflatedId as the fragment container id; without the attribute,
        // containerId stays 0 until setup().
        int[] styleable = {android.R.attr.inflatedId};
        TypedArray arr = context.obtainStyledAttributes(paramAttributeSet, styleable, 0, 0);
        containerId = arr.getResourceId(0, 0);
        arr.recycle();
        // Registered through super because the override below only stores the external listener.
        super.setOnTabChangedListener(this);
        // The default layout is built only when the inflated layout has no tab widget of its own.
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout contentArea = new LinearLayout(context);
            contentArea.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(contentArea, lp);

            TabWidget tabWidget = new TabWidget(context);
            tabWidget.setId(android.R.id.tabs);
            tabWidget.setOrientation(TabWidget.HORIZONTAL);
            // Full width and wrap-content height with no weight, so the widget takes only the
            // height it needs.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
            contentArea.addView(tabWidget, llp);

            // Empty content host that TabHost requires.
            FrameLayout contentHost = new FrameLayout(context);
            contentHost.setId(android.R.id.tabcontent);
            // Zero size: TabHost needs a tabcontent frame, but the placeholder views it holds are
            // never seen.
            contentArea.addView(contentHost, new LinearLayout.LayoutParams(0, 0, 0.0f));

            FrameLayout realContent = new FrameLayout(context);
            contentFrame = realContent;
            contentFrame.setId(containerId);
            // Weight 1 with zero height gives the real content all the height left under the tab
            // widget.
            contentArea.addView(realContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        }
    }

    /** Hides the tab bar while a form takes the whole screen. */
    public final void hideTabBar() {
        findViewById(android.R.id.tabs).setVisibility(View.GONE);
    }

    /** Shows the tab bar again. */
    public final void showTabBar() {
        findViewById(android.R.id.tabs).setVisibility(View.VISIBLE);
    }

    /** Opens the screen of the class in the tab of the tag, on top of the tab's screens. */
    public final void openTab(final String tabTag, final Class<?> clazz, final Bundle args) {
        android.content.Context host = getContext();
        while (!(host instanceof com.banking.bankinglibrary.activities.P2PActivity) && host instanceof android.content.ContextWrapper) {
            host = ((android.content.ContextWrapper) host).getBaseContext();
        }
        ((com.banking.bankinglibrary.activities.P2PActivity) host).pushFragment(tabTag, clazz, args);
    }
}
