package com.banking.bankinglibrary.components;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import listeners.ActionItemView;
import listeners.FullscreenHost;

/**
 * The action bar of a banking screen: its title, back button, custom view and menu items. State
 * set before the bar or the menu exists is kept and applied once they do
 * ({@link #updateTitle()}, {@link #updateMenuItems()}). Clicks on custom action views go to the
 * {@link #listeners}, in order, until one handles them.
 */
public class ActionBarWrapper implements View.OnClickListener {

    /** The shown state of one menu item. */
    public static class ItemState {
        public boolean visible = true;
        public boolean enabled = true;
        public ActionItemView actionView;
    }

    public final AppCompatActivity activity;
    public ActionBar actionBar;
    public Menu menu;
    /** The menu the screen inflates, -1 for none. */
    public int menuResId = -1;
    public int logoutItemId = -1;
    public int customViewLayoutId = -1;
    public boolean customViewChanged;
    public boolean showActionBar = true;
    public final SparseArray<ItemState> itemStates = new SparseArray<>();
    public final ArrayList<FullscreenHost> listeners = new ArrayList<>();

    private CharSequence title;
    private boolean titleVisible = true;
    private boolean menuVisible = true;

    public ActionBarWrapper(AppCompatActivity activity) {
        this.activity = activity;
    }

    private ActionBar bar() {
        if (actionBar == null) {
            actionBar = activity.getSupportActionBar();
        }
        return actionBar;
    }

    /* Title */

    public void setTitle(int resId) {
        setTitle(activity.getString(resId));
    }

    public void setTitle(CharSequence text) {
        title = text;
        updateTitle();
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    public void setTitleText(String text) {
        setTitle(text);
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
        updateTitle();
    }

    public void setTitleVisibility(int visibility) {
        setTitleVisible(visibility == View.VISIBLE);
    }

    public void updateTitle() {
        ActionBar bar = bar();
        if (bar == null) {
            return;
        }
        bar.setDisplayShowTitleEnabled(titleVisible);
        if (title != null) {
            bar.setTitle(title);
            activity.setTitle(title);
        }
    }

    /* Back button */

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setDisplayHomeAsUp(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public void setBackVisible(boolean visible) {
        setDisplayHomeAsUpEnabled(visible);
    }

    public void setBackButtonVisible(boolean visible) {
        setDisplayHomeAsUpEnabled(visible);
    }

    public void showBackButton(boolean visible) {
        setDisplayHomeAsUpEnabled(visible);
    }

    public void setHomeEnabled(boolean enabled) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setHomeButtonEnabled(enabled);
        }
    }

    /** Whether the back button reacts; it stays visible either way. */
    public void setBackEnabled(boolean enabled) {
        setHomeEnabled(enabled);
    }

    public void setHomeAsUpIndicator(int drawableResId) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(drawableResId);
        }
    }

    /** The drawable of the home (back) button, e.g. one without an arrow where back is off. */
    public void setHomeIcon(int drawableResId) {
        setHomeAsUpIndicator(drawableResId);
    }

    public void setNavigationIcon(int drawableResId) {
        setHomeAsUpIndicator(drawableResId);
    }

    /** The bar's icon (logo); 0 shows none. */
    public void setIcon(int drawableResId) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setIcon(drawableResId);
            bar.setDisplayShowHomeEnabled(drawableResId != 0);
        }
    }

    /** Shows or hides the bar's icon (the bank's logo). */
    public void setLogoVisibility(int visibility) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setDisplayUseLogoEnabled(visibility == View.VISIBLE);
            bar.setDisplayShowHomeEnabled(visibility == View.VISIBLE);
        }
    }

    /** The shadow below the bar; screens with a header of their own turn it off. */
    public void setElevationEnabled(boolean enabled) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setElevation(enabled ? activity.getResources().getDisplayMetrics().density * 4 : 0);
        }
    }

    public void setDisplayOptions(int options) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setDisplayOptions(options);
        }
    }

    /* The bar as a whole */

    public void setVisibility(int visibility) {
        showActionBar = visibility == View.VISIBLE;
        ActionBar bar = bar();
        if (bar != null) {
            if (showActionBar) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }

    public void setTitleBarVisibility(int visibility) {
        setVisibility(visibility);
    }

    /** Enables or disables every menu item at once. */
    public void setEnabled(boolean enabled) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            setItemEnabled(menu.getItem(i).getItemId(), enabled);
        }
    }

    /** Shows the layout in {@link #customViewLayoutId} as the bar's custom view when it changed. */
    public void refreshCustomView() {
        ActionBar bar = bar();
        if (bar == null || !customViewChanged) {
            return;
        }
        customViewChanged = false;
        if (customViewLayoutId == -1) {
            bar.setDisplayShowCustomEnabled(false);
            return;
        }
        View custom = LayoutInflater.from(bar.getThemedContext()).inflate(customViewLayoutId, null);
        bar.setCustomView(custom);
        bar.setDisplayShowCustomEnabled(true);
    }

    /* Menu items */

    private ItemState state(int itemId) {
        ItemState state = itemStates.get(itemId);
        if (state == null) {
            state = new ItemState();
            itemStates.put(itemId, state);
        }
        return state;
    }

    public void setItemVisible(int itemId, boolean visible) {
        state(itemId).visible = visible;
        updateMenuItems();
    }

    public void setItemEnabled(int itemId, boolean enabled) {
        state(itemId).enabled = enabled;
        updateMenuItems();
    }

    public void setLogoutVisibility(int visibility) {
        if (logoutItemId != -1) {
            setItemVisible(logoutItemId, visibility == View.VISIBLE);
        }
    }

    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        updateMenuItems();
    }

    /** Applies the stored states to the menu's items and their action views. */
    public void updateMenuItems() {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            ItemState state = itemStates.get(item.getItemId());
            boolean visible = menuVisible && (state == null || state.visible);
            boolean enabled = state == null || state.enabled;
            item.setVisible(visible);
            item.setEnabled(enabled);
            if (state != null && state.actionView != null) {
                state.actionView.setVisibility(visible ? View.VISIBLE : View.GONE);
                state.actionView.setEnabled(enabled);
            }
        }
    }

    /** The menu is built: a changed custom view is shown now. */
    public void onMenuReady() {
        refreshCustomView();
    }

    /** A custom action view was clicked: the first listener that handles its id wins. */
    @Override
    public void onClick(View view) {
        dispatch(view.getId());
    }

    public boolean dispatch(int itemId) {
        for (FullscreenHost listener : new ArrayList<>(listeners)) {
            if (listener.onActionItemSelected(itemId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the screen's bottom navigation shows; the camera screens hide it to use the whole screen. */
    public boolean bottomBarShown = true;

    public void setBottomBarShown(boolean shown) {
        bottomBarShown = shown;
        android.view.View bottomBar = activity.findViewById(com.banking.bankinglibrary.R.id.bottom_nav_include);
        if (bottomBar != null) {
            bottomBar.setVisibility(shown ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
