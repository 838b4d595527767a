/*
 * The abstract base activity that the banking screens extend. onCreate sets the theme, crash and
 * analytics reporting, the status bar and secure-window flags, the toolbar and the action bar
 * wrapper, and re-registers restored fragments. Subclasses then fill the content area through
 * setContentWithFragments or its wrappers, which also rebuild the bottom navigation. The screen's
 * fragments are kept by container id in an insertion-ordered map, and key, back, logout,
 * navigation and timeout events go to them in that order until one reports it handled the event.
 * onResume syncs the selected tab, re-arms the session timer and attaches the shared message
 * handler, and onPause releases both; performLogout wipes web data, caches and analytics identity
 * and restarts at the login screen.
 */
package com.banking.bankinglibrary.controller;

import app.banking.helpers.AccountBalanceHelper;
import app.banking.helpers.AccountNavigation;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.MessageOfTheDayDialog;
import app.banking.helpers.PermissionHelper;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.SessionTimer;
import app.banking.helpers.ViewFinder;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.x0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.ActivityEventRouter;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.AppState;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MessagesActivity;
import com.banking.bankinglibrary.activities.fragment.DelegatingEventListener;
import com.banking.bankinglibrary.activities.fragment.MessagesFragment;
import com.banking.bankinglibrary.activities.fragment.TransportDispatcher;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.components.ActionBarWrapper;
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.helper.GliaService;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.userConfiguration.PurchaseRewardsConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.services.LogoutService;
import com.banking.bankinglibrary.utils.AppLaunchState;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.commands.CacheManager;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import events.AppSession;

import navigation.DefaultRouter;
import routing.RouterInterface;

import tracking.AnalyticsTracker;

import app.navigation.ConfigFlags;
import app.navigation.MenuItemIconTarget;

import widgets.SliderView;

import androidx.core.content.ContextCompat;

import app.theme.ColorResources;

import telemetry.PropertiesTask;
import telemetry.TelemetryClient;
import telemetry.TelemetryProperties;


import listeners.ActionBarHost;
import listeners.ActionItemView;
import listeners.ActivityHost;
import listeners.BackKeyHandler;
import listeners.DestroyListener;
import listeners.FullscreenHost;
import listeners.GridClickListener;
import listeners.SessionTimeoutListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Subclasses supply the layout and fragments through setContentWithFragments, initLayout or
 * setupLayout, and override getNavigationItem, getFragmentIdMap and getNavigationIndex. The host
 * interfaces it implements let fragments, the action bar wrapper, the grid view and a full-size
 * condition screen call back into the activity.
 */
public abstract class IFSActivityController extends InjectableActivity implements BaseActivity.FragmentHost,
        ActionBarHost, ActivityHost, SessionTimeoutListener, View.OnClickListener, FullscreenHost, BackKeyHandler,
        GridClickListener, host.FullscreenHost {
  /**
   * Static, so one value is shared by every controller. onStop sets it to false; startActivity and
   * a restore in onCreate set it to true. onResume reads false as "the app came back from the
   * background" and tells each fragment so.
   */
  public static boolean inForeground = true;

  /**
   * Set to this in onCreate. The action bar's home button sends its synthetic back key through
   * this reference, so fragments get the first chance to handle it.
   */
  public IFSActivityController activeController;
  /**
   * Set when a bottom-nav item or prepareForFinish leads away from the screen, and reset in
   * onCreate.
   */
  public boolean navigating = false;

  public CacheManager commands;

  /**
   * Process-wide timer. onResume registers this controller as its timeout listener, onPause and
   * prepareForFinish clear that listener, and every key or touch event restarts it.
   */
  public final SessionTimer sessionTimer = SessionTimer.getInstance();
  public boolean sessionExpired = false;
  public boolean sessionTimedOut = false;
  /**
   * Stays -1 until handleSessionTimeout stores the type. performLogout then passes it to the login
   * screen, together with the timeout flag.
   */
  public int sessionTimeoutType = -1;
  public boolean dialogDismissed = false;
  /**
   * Set only on devices with a grid layout, and only when the current layout's grid container is a
   * SliderView.
   */
  public SliderView gridView;

  /**
   * Used to open the accounts tab from the bottom navigation; performLogout clears its accounts.
   */
  public RouterInterface accountsLauncher = new DefaultRouter();

  /**
   * Created in onCreate. titleBar, titleBarHelper and toolbarController all point at this same
   * object, so before onCreate they are all null and afterwards any of them can be used.
   */
  public ActionBarWrapper actionBarWrapper;
  /** The same action bar, under the names the screens use. */
  public ActionBarWrapper titleBar;
  public ActionBarWrapper titleBarHelper;

  /** Shared by all controllers; the accounts screen registers it after login. */
  public static final AppLifecycleMonitor appLifecycleMonitor = new AppLifecycleMonitor();

  /**
   * Layouts passed to setContentWithFragments with isLayoutReplaced false are inflated into this
   * view; setRootContent hides it.
   */
  public LinearLayout dynamicContent;
  /**
   * keeps track of navigation
   */
  public BottomNavigationView bottomNav;
  /**
   * Raw list. onDestroy casts each element to DestroyListener, so only DestroyListener objects may
   * be added.
   */
  public ArrayList lifecycleListeners;

  /**
   * Insertion order is the order in which fragments are offered key, back, timeout, logout and
   * new-intent events, and the first fragment that returns true ends the loop. The map stays null
   * until the first fragment is tracked, which is why most callers check for null.
   */
  public LinkedHashMap<Integer, BaseActivity> fragmentsById;

  /**
   * The fragment that builds and prepares the dialogs shown through showDialog. It is saved and
   * restored by class name.
   */
  public BaseActivity dialogFragment;

  public Toolbar toolbar;

  public boolean activityPaused;
  /**
   * Static index of the selected bottom-nav item, shared across screens. It equals the menu item
   * id, because refreshBottomNav uses each item's list position as its id. resetTabSelection sets
   * it back to 0.
   */
  public static int selectedTabId;

  /**
   * Handed to the bottom navigation in onResume, and detached there while the selection is changed
   * in code.
   */
  public final ActivityEventRouter navItemSelectedListener = new ActivityEventRouter(this, 1);

  public final TransportDispatcher navItemReselectedListener = new TransportDispatcher(this, 0);

  /**
   * A single handler shared by all controllers. onResume creates it lazily and points it at the
   * resumed controller; onPause detaches the controller.
   */
  public static ActivityHandler sharedHandler;

  /**
   * Acts only on what == 1, and only while a controller is attached, which is between that
   * controller's onResume and onPause. It refreshes the messages list and, when the resumed screen
   * is an AccountDetailActivity, rebuilds its options menu.
   */
  public static final class ActivityHandler extends Handler {
    public static final int DEFAULT_WHAT = 0;
    public IFSActivityController controller;

    @Override
    public final void handleMessage(Message msg) {
      if (1 == msg.what && controller != null) {
        MessagesFragment.refreshMessages();
        AppCompatActivity activity = controller;
        if (activity instanceof AccountDetailActivity) {
          activity.invalidateOptionsMenu();
        }
      }
    }
  }

  /**
   * The intent's BOTTOM_NAV_SELECTION_ID extra wins when present; for example, an extra of 2
   * returns 2 with no lookup. Otherwise the index is looked up from the screen's nav item: an SSO
   * item uses the web view title extra, and any other item uses the label of its configured
   * navigation item. The result is -1 when there is no extra and no nav item.
   */
  public final int getSelectedNavId() {

    Intent intent = getIntent();

    int id = intent.getIntExtra("BOTTOM_NAV_SELECTION_ID", -1);

    if (id == -1) {
      Item.Type type;
      StaticNavigationItem staticItem = getCurrentNavItem();
      if (staticItem != null) {
        type = staticItem.getType();
        Item item;
        if (type == Item.Type.SSO) {
          id = NavigationManager.getNavIndex(getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE"));
        } else {
          item = NavigationManager.findNavItem(staticItem.getId());
          id = NavigationManager.getNavIndex(item != null ? item.fetchLabel() : null);
        }
      }

    }
    return id;
  }

  /**
   * Logout asks the fragments through resetTabSelection. Home is turned into a back key press so
   * it follows the same fragment-first path as the hardware back key. Notification opens the
   * messages screen. Any other id returns false, so onOptionsItemSelected offers it to the next
   * listener.
   */
  @Override
  public boolean onActionItemSelected(int id) {
    boolean eventHandled = false;
    if (id == R.id.app_header_logout) {
      AnalyticsTracker.logEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR);
      resetTabSelection();
      eventHandled = true;
    } else if (id == android.R.id.home) {
      KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
      activeController.dispatchKeyEvent(event);
      eventHandled = true;
    } else if (id == R.id.app_header_notification) {
      startActivity(new Intent(getApplicationContext(), MessagesActivity.class));
      eventHandled = true;
    }
    return eventHandled;
  }

  public boolean isBillPay() {
    return this instanceof BillPayActivity;
  }

  /**
   * Fragments are asked in map order and the first one that returns true stops the loop.
   * selectedTabId goes back to 0 whether or not any fragment handled the request; this method does
   * not itself end the session.
   */
  public void resetTabSelection() {
    if ((fragmentsById != null)) {
      for (Integer i : fragmentsById.keySet()) {
        BaseActivity fragment = fragmentsById.get(i);
        if (fragment.onLogoutRequested()) break;
      }
    }
    selectedTabId = 0;
  }

  /**
   * The dialog is shown under its class's simple name as its tag, and its events come back to this
   * activity through the delegating listener.
   */
  public void showError(ErrorStatus status) {
    ErrorDialogFragment
        .newInstance(status, new DelegatingEventListener(this))
        .show(getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
  }

  /**
   * show snack bar
   *
   * @param strResId String resource value
   */
  public final void showSnackbar(int strResId) {
    // The snackbar is attached to the window's content root; if that view is missing, nothing is
    // shown.
    String message = getString(strResId);
    Window window = getWindow();
    View decorView = window.getDecorView();
    View viewRoot = decorView.findViewById(android.R.id.content);
    if (viewRoot != null) {
      Snackbar.make(viewRoot, message, Snackbar.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void setBackEnabled(boolean enabled) {
    if (actionBarWrapper != null) {
      actionBarWrapper.setBackEnabled(enabled);
    }
  }

  @Override
  public final void setLogoutVisibility(int visibility) {
    // Grid-layout devices also have a prominent logout button in the layout. It gets the same
    // visibility and this activity as its click listener, so onClick resets the tab selection.
    if (DeviceFeatures.hasGridLayout()) {
      if (actionBarWrapper != null) {

            /*Show or hide logout button*/
        actionBarWrapper.setLogoutVisibility(visibility);

            /*Show or hide Prominent Logout button*/

        Button btnLogout = (Button) findViewById(R.id.Btn_Logout);
        if (btnLogout != null) {
          btnLogout.setVisibility(visibility);
          btnLogout.setOnClickListener(this);
        }
      }
    } else {
      if (actionBarWrapper != null) {
        actionBarWrapper.setLogoutVisibility(visibility);
      }
    }
  }

  @Override
  public void onBackPressedHook() {
  }

  @Override
  public final void setActionBarTitle(String title) {
    if (actionBarWrapper != null) {
      actionBarWrapper.setTitle(title);
    }
  }

  /* A condition's screen shown full size in this activity (host.FullscreenHost). */

  /** The screen id and host configuration that the condition's screen set. */
  public int fullscreenId;
  public Object fullscreenHostConfig;

  @Override
  public void setNavigationVisible(boolean visible) {
    if (bottomNav != null) {
      // GONE, not INVISIBLE, so the hidden bar also gives up its space.
      bottomNav.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void setHeaderText(String text) {
    setActionBarTitle(text);
  }

  @Override
  public void setHeaderTitle(String title) {
    setActionBarTitle(title);
  }

  @Override
  public void setScreenId(int screenId) {
    fullscreenId = screenId;
  }

  @Override
  public void setHostConfig(Object hostConfig) {
    fullscreenHostConfig = hostConfig;
  }

  /**
   * The "Caller Fragment" argument must be the full class name of a fragment already tracked in
   * fragmentsById. If none matches, dialogFragment becomes null and onCreateDialog returns null.
   * args must not be null.
   */
  @Override
  public final void showDialogFragment(int id, Bundle args) {
        /*Find the calling Fragment*/
    dialogFragment = findFragmentByClass(args.getString("Caller Fragment"));
    showDialog(id);
  }

  public final synchronized void removeFragment(int id) {
    if (fragmentsById != null) {
      fragmentsById.remove(id);
    }
  }

  /**
   * Null fragments are ignored. Putting a fragment under an id already in the map replaces the old
   * fragment but keeps that id's place in the event order, because a LinkedHashMap keeps the
   * original insertion position for an existing key.
   */
  public final synchronized void addFragment(BaseActivity fragment, int id) {
    if (fragment != null) {
      if (this.fragmentsById == null) {
        this.fragmentsById = new LinkedHashMap<>();
      }
      this.fragmentsById.put(id, fragment);
    }
  }

  public final synchronized void addFragmentToStack(BaseActivity fragment, int id) {
    addFragmentWithTransaction(fragment, id, true);
  }

  /**
   * The fragment replaces whatever is in the container id. commit only schedules the transaction,
   * but the map is updated at once, so the fragment is tracked before its view exists. Returns
   * true only for a non-null fragment.
   */
  public final synchronized boolean addFragmentWithTransaction(BaseActivity fragment, int id,
      boolean addToBackStack) {
    boolean isFragmentAddedToStack = false;
    if (fragment != null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(id, fragment, null);
      if (addToBackStack) {
        transaction.addToBackStack(null);
      }
      transaction.commit();
      if (fragmentsById == null) {
        fragmentsById = new LinkedHashMap<>();
      }
      fragmentsById.put(id, fragment);
      isFragmentAddedToStack = true;
    }
    return isFragmentAddedToStack;
  }

  /** Shows the fragment in the container id, in place of the one there, without a back step. */
  public final synchronized void showFragment(BaseActivity fragment, int id) {
    addFragmentWithTransaction(fragment, id, false);
  }

  /**
   * Returns null both when nothing is tracked yet and when the id has no fragment.
   */
  public final synchronized BaseActivity getFragmentById(int id) {
    BaseActivity fragment = null;
    if (fragmentsById != null) {
      fragment = fragmentsById.get(id);
    }
    return fragment;
  }

  /**
   * The badge is the stored notification count, plus one for a valid staged transaction when
   * badges are enabled, plus one for an unread, non-empty message of the day, plus the number of
   * unseen new features. For example, a stored 3, a staged transaction, an unread message and two
   * unseen features out of "a,b,c" give 3 + 1 + 1 + 2 = 7. The result is always 0 when logged out.
   */
  public static int getBadgeCount() {
    if (!AppSession.getInstance().loggedIn) return 0;
    int count = PrefsStore.getInt("NEW_NOTIFICATION_COUNT");
    if (Utils.isBadgeEnabled() && AccountBalanceHelper.hasValidStagedTransaction()) {
      count++;
    }

    boolean isMotDNull = TextUtils.isEmpty(MessageOfTheDayDialog.getMessage(false));
    if (!isMotDNull && MessageOfTheDayDialog.isUnread()) {
      count++;
    }

    /*New Feature Badge*/
    boolean canShowNewFeatureDialog = false;
    // New features count only right after an app upgrade. Otherwise they count only while the
    // purchase rewards icon would show, meaning the feature is enabled, an active reward is stored
    // and the rewards count is above zero.
    if (PrefsStore.containsKey("app_state")
        && PrefsStore.getString("app_state").equals(AppLaunchState.APP_UPGRADE.getStateName())) {
      canShowNewFeatureDialog = true;
    }

    // Counts the features listed for the user that have not been seen yet
    int newFeatureCount = 0;
    if (canShowNewFeatureDialog) {
      Utils.prepareNewFeatures();
      String userKey = x0_2.t();
      // The feature list is a comma-separated string in the preferences file whose name comes from
      // x0_2.t(). When nothing is stored, the feature count stays 0.
      String newFeatures = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(userKey),
          Context.MODE_PRIVATE).getString("user_new_feature", null);
      if (newFeatures != null) {
        for (String feature : newFeatures.split(",")) {
          if (!Utils.isFeatureSeen(feature)) {
            newFeatureCount++;
          }
        }
      }
    } else {
      PurchaseRewardsConfiguration p =
          ViewFinder.getConfiguration(PurchaseRewardsConfiguration.class);
      boolean showPurchaseRewardsIcon = p.isEnabled() && PrefsStore.getBoolean("hasActivePR") && ViewFinder
          .getRewardsCount() > 0;
      if (showPurchaseRewardsIcon) {
        String userKey = x0_2.t();
        String newFeatures = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(userKey),
            Context.MODE_PRIVATE).getString("user_new_feature", null);
        if (newFeatures != null) {
          for (String feature : newFeatures.split(",")) {
            if (!Utils.isFeatureSeen(feature)) {
              newFeatureCount++;
            }
          }
        }
      }
    }
    return count + newFeatureCount;
  }

    /**
     * Order matters. The session flags are cleared first, then cookies and web storage are wiped
     * so no web view keeps the old session. The timer is stopped, the login screen is started with
     * CLEAR_TOP so the screens above it close, and finally the account caches and analytics
     * identity are reset.
     */
    public final void performLogout() {

        // Stop glia
        Application application = this.getApplication();
        PrefsStore.getBoolean("glia_init");
        // On Android Q and later, the service is sent a "stop foreground" action through a
        // foreground-service start.
        if (application != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent stopIntent = new Intent(application, GliaService.class);
            stopIntent.setAction("stop foreground");
            ContextCompat.startForegroundService(application, stopIntent);
        }
        Utils.setSessionActive(false);
        AppState.sessionActive = false;

        CookieSyncManager syncManager = CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        syncManager.sync();

        WebStorage wsInstance = WebStorage.getInstance();
        wsInstance.deleteAllData();
        AppSession.getInstance().setSessionValid(false);
        sessionTimer.cancelTimer();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // The timeout extras are added only when handleSessionTimeout started this logout.
        if (sessionTimedOut) {
            intent.putExtra("timeout", true);
            intent.putExtra("KEY_SESSION_TIMEOUT_TYPE", sessionTimeoutType);
        }
        intent.putExtra("keyRestartGroup", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        PrefsStore.putInt(R.drawable.icon_log, "screenId");

        // Clear all local storage related to accounts
        accountsLauncher.clearAccounts();
        CacheManager.clearAll();
        AnalyticsTracker.reset(this);
        AnalyticsTracker.setUserId(AppSession.getInstance().analyticsUserId);

        // Reset FI user information.
        AppSession.getInstance().userName = "";
        AnalyticsTracker.setUserName(AppSession.getInstance().userName);
        AppSession.getInstance().userPropertySet = false;
        AnalyticsTracker.setUserProperty(AppSession.getInstance().userPropertySet);
    }

  /**
   * Finds any configured bottom-nav item that the predicate built from the menu item accepts. The
   * accounts feature is routed through AccountNavigation and accountsLauncher; every other item
   * goes through NavigationManager. Fragments are notified even when no item matches.
   */
  public final void onBottomNavItemSelected(MenuItem menuItem) {
    Item item = NavigationManager.getBottomNavItems().stream()
        .filter(new MenuItemTitlePredicate(menuItem)).findAny().orElse(null);
    if (item != null) {
      navigating = true;
      String featureId = item.getFeatureId();
      if (featureId != null && featureId.equalsIgnoreCase(StaticNavigationItem.ACCOUNTS.getId())) {
        Utils.selectedFeatureId = featureId;
        AccountNavigation.route(accountsLauncher, this, null);
      } else {
        NavigationManager.navigate(this, item);
      }
    }
    notifyFragmentsRefresh();
  }

  /**
   * Null entries are skipped; setContentWithFragments can store null for a container id that has
   * no fragment.
   */
  public void notifyFragmentsRefresh() {
    if (fragmentsById != null) {
      for (int fmtId : fragmentsById.keySet()) {
        BaseActivity fragment = fragmentsById.get(fmtId);
        if (fragment != null) {
          fragment.onNavigationItemSelected();
        }
      }
    }
  }

  public final void notifyFragmentsStop() {
    for (int fmtId : fragmentsById.keySet()) {
      BaseActivity fragment = fragmentsById.get(fmtId);
      fragment.onActivityStop();
    }
  }

  /**
   * Must run before super.onCreate, which is why onCreate calls it first, because the theme has to
   * be set before any views are created.
   */
  public void applyThemeForAsset() {
    if (ColorContainer.getInstance().assetIsLight()) {
      setTheme(R.style.applicationTheme);
    } else {
      setTheme(R.style.applicationThemeDark);
    }
  }

  /**
   * The dialog fragment is saved by class name so onRestoreInstanceState can find it again. Only
   * bill pay also saves each tracked fragment with the FragmentManager, keyed by its container id
   * as a string. super runs last so these entries are in the bundle it saves.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (dialogFragment != null) {
      outState.putString("KEY_DIALOG_FRAGMENT", dialogFragment.getClass().getName());
    }

    if (isBillPay()) {
      if (fragmentsById != null) {
        BaseActivity fragment;
        for (int fmtId : fragmentsById.keySet()) {
          fragment = fragmentsById.get(fmtId);
          Objects.toString(fragment);
          Utils.logDebug();
          getSupportFragmentManager().putFragment(
              outState,
              String.valueOf(fmtId),
              fragment);
        }
      }
    }

    super.onSaveInstanceState(outState);
  }

  @Override
  public final void onPrepareDialog(int id, Dialog dialog, Bundle args) {
    super.onPrepareDialog(id, dialog, args);

  }

  /**
   * The keyboard is hidden before the tracked fragment prepares the dialog. Without a dialog
   * fragment, only the keyboard is hidden.
   */
  @Override
  public final void onPrepareDialog(int id, Dialog dialog) {
    hideKeyboard();
    if (dialogFragment != null) {
      dialogFragment.onPrepareDialog(id, dialog);
    }
  }

  @Override
  public final Dialog onCreateDialog(int id) {
    return dialogFragment != null ? dialogFragment.onCreateDialog(id) : null;
  }

  /**
   * Performs the wrapper's menu setup here. It inflates the wrapper's menu resource unless that is
   * -1, restores each item's remembered visibility and enabled state, styles the logout item,
   * wires custom action views to the wrapper, and then shows or hides the bar as the wrapper asks.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    ActionBarWrapper wrapper = this.actionBarWrapper;
    if (wrapper.actionBar == null) {
      wrapper.actionBar = wrapper.activity.getSupportActionBar();
    }
    wrapper.menu = menu;
    MenuInflater menuInflater = wrapper.activity.getMenuInflater();
    int menuResId = wrapper.menuResId;
    if (-1 != menuResId) {
      menuInflater.inflate(menuResId, menu);
    }
    int size = menu.size();
    for (int i = 0; i < size; i++) {
      MenuItem item = menu.getItem(i);
      int itemId = item.getItemId();
      // Remember the first visibility and enabled state seen for each item
      SparseArray<ActionBarWrapper.ItemState> itemStates = wrapper.itemStates;
      // The first visibility and enabled state seen for an item id are kept across menu rebuilds
      // and reapplied every time, so later rebuilds keep the state the wrapper changed instead of
      // the menu resource's defaults.
      ActionBarWrapper.ItemState state = itemStates.get(itemId);
      if (state == null) {
        state = new ActionBarWrapper.ItemState();
        state.visible = item.isVisible();
        state.enabled = item.isEnabled();
        itemStates.put(itemId, state);
      }
      item.setVisible(state.visible);
      item.setEnabled(state.enabled);
      // When the logout item's title is the logout keyword, it is shown as an always-visible icon
      // tinted with the action bar text color. Its content description is set to the keyword so
      // screen readers still announce it.
      if (item.getItemId() == R.id.app_header_logout) {
        CharSequence title = item.getTitle();
        int logoutKeyword = R.string.logout_keyword;
        if (title.equals(Utils.getString(logoutKeyword))) {
          Drawable logoutIcon = Utils.getDrawable(R.drawable.ic_logout);
          logoutIcon.setColorFilter(ColorResources.getActionBarTextColor(), PorterDuff.Mode.SRC_ATOP);
          item.setIcon(logoutIcon);
          item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          androidx.core.view.MenuItemCompat.setContentDescription(item, Utils.getString(logoutKeyword));
        }
      }
      View actionView = item.getActionView();
      // Custom action views report to the wrapper and are remembered in the item state, so the
      // wrapper can show, hide or disable them later.
      if (actionView != null && actionView instanceof ActionItemView) {
        ActionItemView itemView = (ActionItemView) actionView;
        itemView.setActionListener(wrapper);
        state.actionView = itemView;
        itemView.setVisibility(state.visible ? View.VISIBLE : View.GONE);
        state.actionView.setEnabled(state.enabled);
      }
    }
    wrapper.updateMenuItems();
    wrapper.updateTitle();
    ActionBar actionBar = wrapper.actionBar;
    if (actionBar != null) {
      if (wrapper.showActionBar) {
        actionBar.show();
      } else {
        actionBar.hide();
      }
    }
    wrapper.onMenuReady();
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final boolean isDialogDismissed() {
    return dialogDismissed;
  }

  /**
   * The order of steps matters. The theme is applied before super.onCreate, telemetry starts
   * before any screen content, window flags are set before setContentView, the wrapper exists
   * before setSupportActionBar, and restored fragments are re-registered before
   * onRestoreInstanceState looks up the dialog fragment.
   */
  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    activeController = this;
    boolean enableSecurityCurtain = false;
    navigating = false;
    applyThemeForAsset();
    super.onCreate(savedInstanceState);

    // Start crash and analytics reporting once and tag it with the FI id
    TelemetryClient client = TelemetryClient.getInstance();
    boolean started;
    synchronized (client) {
      started = client.application != null;
    }
    if (!started) {
      Application application = getApplication();
      Class[] services = {Crashes.class, Analytics.class};
      TelemetryClient starter = TelemetryClient.getInstance();
      synchronized (starter) {
        starter.start(application, services);
      }
      TelemetryProperties properties = new TelemetryProperties();
      String userClientId = Utils.getString(R.string.fiid);
      synchronized (properties) {
        if (properties.isValid() && userClientId != null && userClientId.length() <= 128) {
          HashMap values = properties.values;
          if (values.containsKey("FIID") || values.size() < 60) {
            values.put("FIID", userClientId);
          }
        }
      }
      TelemetryClient sender = TelemetryClient.getInstance();
      synchronized (sender) {
        HashMap snapshot;
        synchronized (properties) {
          snapshot = new HashMap<>(properties.values);
        }
        if (snapshot.size() != 0) {
          sender.runOnHandler(new PropertiesTask(sender, snapshot), null);
        }
      }
    }

    int titleColor = ColorResources.getActionBarColor();

    // Any color other than pure white or black gets an alpha of 12 out of 255. For example,
    // 0xFF1565C0 becomes 0x0C1565C0, a faint tint of the action bar color.
    if (titleColor != Color.WHITE && titleColor != Color.BLACK) {
      titleColor = androidx.core.graphics.ColorUtils.setAlphaComponent(titleColor, 12);
    }

    // Apply theme color for status bar
    Window w = getWindow();
    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    w.setStatusBarColor(titleColor);
    // Dark status bar icons are requested only for a white status bar.
    if(titleColor == Color.WHITE) {
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // When the resource can't be read, the curtain stays off. FLAG_SECURE stops screenshots and
    // hides the screen's content in the recent-apps view.
    try {
      enableSecurityCurtain = Utils.getBoolean(R.bool.security_curtain_enabled);
    } catch (Exception ex) {
      ex.getMessage();
      Utils.logDebug();
    }
    if (enableSecurityCurtain) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
          WindowManager.LayoutParams.FLAG_SECURE);

    }

    // The layout must contain common_toolbar and dynamic_content; the toolbar and its overflow
    // icon are colored to match the action bar theme.
    setContentView(R.layout.ifs_activity_layout);
    toolbar = (Toolbar) findViewById(R.id.common_toolbar);
    toolbar.setBackgroundColor(ColorResources.getActionBarColor());
    toolbar.setTitleTextColor(ColorResources.getActionBarTextColor());
    Drawable upArrow = toolbar.getOverflowIcon();
    upArrow.setTint( ColorResources.getActionBarTextColor());

    dynamicContent = (LinearLayout) findViewById(R.id.dynamic_content);

    actionBarWrapper = new ActionBarWrapper(this);
    titleBar = actionBarWrapper;
    titleBarHelper = actionBarWrapper;
    toolbarController = actionBarWrapper;
    // Subclasses pick the orientation through getScreenType or getNavigationIndex.
    setRequestedOrientation(getScreenType());
    getSupportFragmentManager().addOnBackStackChangedListener(this::updateAccessibility);


    setSupportActionBar(toolbar);
    // This activity joins the wrapper's listeners so onOptionsItemSelected reaches
    // onActionItemSelected; the contains check keeps it from being added twice.
    ArrayList listeners = actionBarWrapper.listeners;
    if (!listeners.contains(this)) {
      listeners.add(this);
    }
    actionBarWrapper.setHomeEnabled(true);
    // The menu variant follows the same light or dark asset check as the theme.
    if (ColorContainer.getInstance().assetIsLight()) {
      actionBarWrapper.menuResId = R.menu.ab_basic_menu;
    } else {
      actionBarWrapper.menuResId = R.menu.ab_basic_menu_dark;
    }

    actionBarWrapper.logoutItemId = R.id.app_header_logout;

    // After recreation, fragments that the FragmentManager restored are tracked again under the
    // container ids from getFragmentIdMap. Matching uses the exact class, so subclasses of a
    // listed class are skipped, and the default empty map tracks nothing.
    if (savedInstanceState != null) {
      inForeground = true;
      activityPaused =
          savedInstanceState.getBoolean("CurrentActivityState", activityPaused);
      Map<Class<? extends BaseActivity>, Integer> fragmentIdTags = getFragmentIdMap();
      if (!fragmentIdTags.isEmpty()) {

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Class<?> fragementClass;
        for (Fragment fragment : fragments) {
          fragementClass = fragment.getClass();
          if (fragmentIdTags.containsKey(fragementClass)) {
            addFragment((BaseActivity) fragment,
                fragmentIdTags.get(fragementClass));
          }
        }
      }
    }

    setActionBarTitle(getActivityTitle());
  }

  /**
   * The new intent replaces the old one so getSelectedNavId and onResume read its extras. A
   * bottom-nav switch skips the transition animation and stops the timer with lastActivity set to
   * now, and onResume re-arms it. Every tracked fragment then receives the intent.
   */
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    if (getSelectedNavId() != -1) {
      overridePendingTransition(0, 0);
      sessionTimer.lastActivity = System.currentTimeMillis();
      sessionTimer.cancelTimer();
      sessionTimer.timeoutListener = null;
    }
    if (fragmentsById != null) {
      for (int fmtId : fragmentsById.keySet()) {
        BaseActivity fragment = fragmentsById.get(fmtId);
        fragment.onNewIntent(intent);
      }
    }
  }

  @Override
  public final void resetSession() {

  }

  /**
   * Every launch from a controller uses the fade animations and marks the app as in the
   * foreground.
   */
  @Override
  public final void startActivity(Intent intent) {
    inForeground = true;
    super.startActivity(intent);
    overridePendingTransition(R.anim.activity_fade_in,
        R.anim.activity_fade_out);
  }

    /**
     * Replaces the whole content view. dynamicContent is then hidden, the bottom nav is looked up
     * again in the new layout, and the header shadow is hidden when the color configuration has no
     * shadow.
     */
    public final void setRootContent(ViewGroup viewGroup) {
        setContentView(viewGroup);
        dynamicContent.setVisibility(View.GONE);
        refreshBottomNav();
        View v = findViewById(R.id.header_drop_shadow);

        if ((v != null) && (!ColorContainer.getInstance().getHasShadow())) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * When the layout is not replaced, it is inflated with dynamicContent as its parent, for
     * layout params only, and then added to it. The fragment map is built only the first time,
     * never for bill pay, and only from fragments the FragmentManager already holds in those
     * containers, so an id with no fragment is stored as null.
     */
    public final void setContentWithFragments(int layoutId, int[] ids,
      boolean isLayoutReplaced) {
    if (!isLayoutReplaced) {
      View v = getLayoutInflater().inflate(layoutId, dynamicContent, false);
      dynamicContent.addView(v);
    } else {
      setContentView(layoutId);
    }
    refreshBottomNav();

    View gridViewContainer = findViewById(R.id.gridviewcontainer);

    if (DeviceFeatures.hasGridLayout() && gridViewContainer != null) {
      if (gridViewContainer instanceof SliderView) {
        gridView = (SliderView) gridViewContainer;
        gridView.setGridClickListener(this);
        gridView.setHost(this);
      }
    }

    View v = findViewById(R.id.header_drop_shadow);

    if ((v != null) && (!ColorContainer.getInstance().getHasShadow())) {
      v.setVisibility(View.GONE);
    }
    if (!isBillPay() && fragmentsById == null && ids != null
        && ids.length > 0) {
      fragmentsById = new LinkedHashMap<>();
      FragmentManager fragmentManager = getSupportFragmentManager();
      for (int i = 0; i < ids.length; i++) {
        fragmentsById.put(ids[i], (BaseActivity) fragmentManager
            .findFragmentById(ids[i]));
      }
    }
  }

    /**
     * Looked up on every call because the content view can change. The menu is rebuilt only while
     * logged in, and each item's id is its list position, which selectedTabId and
     * updateNavigationBadge rely on. Icons load asynchronously into the menu item, with the item's
     * default drawable shown while loading and on error.
     */
    public final void refreshBottomNav() {

        bottomNav = (BottomNavigationView) findViewById(R.id.bottom_nav_include);

        if (bottomNav == null) {
            return;
        }

        if (AppSession.getInstance().loggedIn) {
            bottomNav.getMenu().clear();
            List<Item> items = NavigationManager.getBottomNavItems();
            BottomNavigationMenuView bottomNavigationMenuView =
                    (BottomNavigationMenuView) bottomNav.getChildAt(0);
            for (int i = 0; i < items.size(); i++) {

                Item item = items.get(i);
                MenuItem menuItem = bottomNav.getMenu().add(Menu.NONE, i, Menu.NONE, item.fetchLabel());

                String imgUrl = item.getIconUrl();
                Drawable defaultDrawable= item.getDefaultDrawable();
                com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(Utils.appContext).load(imgUrl)
                        .placeholder(defaultDrawable)
                        .error(defaultDrawable);
                MenuItemIconTarget target = new MenuItemIconTarget(menuItem);
                request.into(target);

                //Adding content description to achieve a11y compliance of menu items
                BottomNavigationItemView menuView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i);
                menuView.setContentDescription(item.fetchLabel());

                // A badge is created or updated only for a positive count; clearing it is done by
                // updateNavigationBadge.
                int badgeCount = ConfigFlags.countNotifications(item);
                boolean hasBadge = badgeCount > 0;
                if (hasBadge) {
                    com.google.android.material.badge.BadgeDrawable badgeDrawable = bottomNav.getOrCreateBadge(i);
                    badgeDrawable.setVisible(true);
                    badgeDrawable.setNumber(Math.max(0, badgeCount));
                }
            }
        }
    }

  /**
   * A selection passed in the intent overrides the shared selectedTabId. For example, with
   * selectedTabId 0 and an intent id of 2, selectedTabId becomes 2, and the bar is moved to item 2
   * with its listeners detached so the change in code does not navigate. The listeners are then
   * attached again.
   */
  @Override
  public void onResume() {
    super.onResume();

    int selectedNavId = getSelectedNavId();

    if (AppSession.getInstance().loggedIn) {
      NavigationBarView navigationView = this.bottomNav;
      if (navigationView != null) {
        if (selectedNavId != -1 && selectedNavId != selectedTabId) {
          IFSActivityController.selectedTabId = selectedNavId;
        }
        if (IFSActivityController.selectedTabId != navigationView.getSelectedItemId()) {
          this.bottomNav.setOnItemSelectedListener(null);
          this.bottomNav.setOnItemReselectedListener(null);
          this.bottomNav.setSelectedItemId(IFSActivityController.selectedTabId);
        }
        this.bottomNav.setItemIconTintList(ColorConfig.getNavigationColors());
        this.bottomNav.setItemTextColor(ColorConfig.getNavigationColors());

        this.bottomNav.setOnItemSelectedListener(navItemSelectedListener);
        this.bottomNav.setOnItemReselectedListener(navItemReselectedListener);
      }
    }

    if (ConfigFlags.dynamicConfigEnabled) {
      actionBarWrapper.setHomeEnabled(true);
    }

    // Close the screen when a debugger is attached to a debuggable build
    boolean isDebuggable;
    Context context = getApplicationContext();
    try {
      // If the package info can't be read, the build is treated as debuggable so the debugger
      // check still applies.
      isDebuggable =
          (0 != (context.getPackageManager()
              .getApplicationInfo(context.getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE));
    } catch (PackageManager.NameNotFoundException e) {
      isDebuggable = true;
    }
    if (isDebuggable && Debug.isDebuggerConnected()) {
      finish();
    }

        /*
         * Check on resume whether the session has timed out
         */
    sessionTimer.timeoutListener = this;
    sessionExpired =
        sessionTimer.checkTimeout(System.currentTimeMillis());

    if (AppSession.getInstance().sessionState == -1
        && PrefsStore.getBoolean("LOGIN_STATUS")) {
      AppSession.getInstance().setSessionValid(false);
      sessionExpired = true;
      PrefsStore.putBoolean("FORCE_LOGOUT", true);
    }
    activityPaused = false;

    if (sharedHandler == null) {
      sharedHandler = new ActivityHandler();
    }

    sharedHandler.controller = this;

    // inForeground is false only after some controller's onStop, so fragments hear about the
    // return to the foreground once.
    if (!inForeground) {
      if (fragmentsById != null) {
        for (int fmtId : fragmentsById.keySet()) {
          fragmentsById.get(fmtId).onReturnToForeground();
        }
      }
    }
    Intent i = getIntent();
    // An action source of 1 resets the tab selection. The extra is removed so the next resume does
    // not repeat it.
    if (i.hasExtra("com.banking.utils.ACTION_SOURCE")) {
      if (1 == i.getIntExtra("com.banking.utils.ACTION_SOURCE", 0)) {
        resetTabSelection();
      }
      i.removeExtra("com.banking.utils.ACTION_SOURCE");
    }
  }

  @Override
  public void onStop() {
    inForeground = false;
    super.onStop();
  }

  /**
   * lastActivity is recorded so the check in the next onResume measures the time spent away. The
   * handler is detached so messages that arrive while paused are ignored.
   */
  @Override
  public void onPause() {

    activityPaused = true;
    long currentTime = System.currentTimeMillis();
    sessionTimer.lastActivity = currentTime;
    sessionTimer.cancelTimer();
    sessionTimer.timeoutListener = null;

    if (sharedHandler != null) {
      sharedHandler.controller = null;
    }

    super.onPause();
  }

  /**
   * Clears the wrapper's listeners and notifies every destroy listener before emptying the list,
   * so none of them is called twice.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (actionBarWrapper != null) {
      actionBarWrapper.listeners.clear();
    }
    if (lifecycleListeners != null) {
      for (DestroyListener listener : (ArrayList<DestroyListener>) lifecycleListeners) {
        listener.onHostDestroyed(this);
      }
      lifecycleListeners.clear();
    }
  }

  /**
   * Relies on onCreate having re-registered the restored fragments, because the lookup searches
   * fragmentsById by class name.
   */
  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    if (savedInstanceState != null) {
      dialogFragment = findFragmentByClass(savedInstanceState.getString("KEY_DIALOG_FRAGMENT"));
      savedInstanceState.remove("KEY_DIALOG_FRAGMENT");
    }
  }

  /**
   * The wrapper's listeners, this activity among them, are asked in order until one handles the
   * item; otherwise the default handling runs.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean eventHandled = false;
    if (actionBarWrapper != null) {
      Iterator<FullscreenHost> iterator = actionBarWrapper.listeners.iterator();
      while (!eventHandled && iterator.hasNext()) {
        eventHandled = iterator.next().onActionItemSelected(item.getItemId());
      }
    }
    return !eventHandled ? super.onOptionsItemSelected(item) : eventHandled;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Any key event, including the synthetic back from the home button, restarts the session timer
    // before the fragments see it.
    if (sessionTimer != null) {
      sessionTimer.resetTimer();//this resets the timer before reset elapsed timer to make sure we have latest session time
      sessionTimer.resetElapsed();
    }

    boolean eventHandled = false;
    if (fragmentsById != null) {
      Iterator<Integer> fragmentIds = fragmentsById.keySet().iterator();
      int fragmentId;

      while (fragmentIds.hasNext()) {
        fragmentId = fragmentIds.next();
        eventHandled = fragmentsById.get(fragmentId).dispatchKeyEvent(event);
        if (eventHandled)
          break;
      }
    }

    if (!eventHandled) {
      eventHandled = super.dispatchKeyEvent(event);
    }

    return eventHandled;
  }

  /**
   * super runs first so the touch can move focus before the focused view is read. On ACTION_UP,
   * the keyboard is hidden when nothing has focus or when the release falls outside a focused
   * EditText. For example, with an EditText at (100, 500) that is 300x80, a release at (50, 520)
   * is outside and hides it. The bounds are strict, so the edge itself counts as outside.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (sessionTimer != null) {
      sessionTimer.resetTimer();//this resets the timer before reset elapsed timer to make sure we have latest session time
      sessionTimer.resetElapsed();
    }

    boolean result = super.dispatchTouchEvent(event);

        /*
         * Extract the Current Focusing View Port from the Base Activity
         */
    View view = getCurrentFocus();

    /*
     * Hide the Keyboard when the user touches outside a focused EditText.
     */

    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        if (view != null) {
          final float x = event.getRawX();
          final float y = event.getRawY();

                    /* Get Viewable Rectangular location in the screen*/

          int[] location = new int[2];
          view.getLocationOnScreen(location);

          boolean viewClicked =
              x > location[0]
                  && x < (location[0] + view.getWidth())
                  && y > location[1]
                  && y < (location[1] + view.getHeight());


          if (!viewClicked && view instanceof EditText) {
            hideKeyboard();
          }
        } else {
          hideKeyboard();
        }

        break;

      default:
        break;

    }
    return result;
  }

  public void hideKeyboard() {
    // Acts only when the configuration reports the keyboard as not hidden. The decor view's window
    // token is used, so it works whichever view has focus.
    Configuration config = getResources().getConfiguration();
    if (config.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
      InputMethodManager imm =
          (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

      imm.hideSoftInputFromWindow(getWindow().getDecorView()
          .getWindowToken(), 0);

    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean eventHandled = false;
    if (fragmentsById != null) {
      // Only the first back press, with no repeats, is offered to the fragments; other keys and
      // held back keys go straight to the default handling.
      if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
          && event.getRepeatCount() == 0) {
        Iterator<Integer> fragmentIds = fragmentsById.keySet().iterator();
        BaseActivity fragment;
        int fragmentId;

        while (fragmentIds.hasNext()) {
          fragmentId = fragmentIds.next();
          fragment = fragmentsById.get(fragmentId);
          eventHandled = fragment.onKeyDown(keyCode, event);
          if (eventHandled) {
            break;
          }
        }
      }
    }

    return !eventHandled ? super.onKeyDown(keyCode, event) : eventHandled;
  }

  /**
   * Matches the fully qualified class name exactly and returns the first match in map order, or
   * null for a null name or when nothing is tracked.
   */
  public final BaseActivity findFragmentByClass(String className) {
    BaseActivity match = null;
    if (className != null && fragmentsById != null) {
      BaseActivity fragment;
      for (int fragmentId : fragmentsById.keySet()
      ) {
        fragment = fragmentsById.get(fragmentId);
        if (fragment.getClass().getName().equals(className)) {
          match = fragment;
          break;
        }
      }
    }
    return match;
  }

    /**
     * When fragments are tracked, the first one that returns true stops the loop, and nothing else
     * happens here even if none of them handles it. Only a screen with no tracked fragments logs
     * out itself, and only while logged in, recording the timeout for the login screen.
     */
    @Override
    public void handleSessionTimeout(int timeoutType) {
        if (this.fragmentsById != null) {
            for (int i : this.fragmentsById.keySet()) {
                if (this.fragmentsById.get(i).onSessionTimeout(timeoutType)) {
                    return;
                }
            }
        } else if (AppSession.getInstance().loggedIn) {
            sessionTimedOut = true;
            sessionTimeoutType = timeoutType;
            startService(new Intent(this, LogoutService.class));
            performLogout();
        }
    }

    /**
     * The configured navigation item's label is preferred over the static item's resource label;
     * the title is empty when the screen has no nav item.
     */
    public String getActivityTitle() {
        String result = "";
        StaticNavigationItem staticItem = getCurrentNavItem();
        if (staticItem != null) {
            Item configItem = NavigationManager.findItem(staticItem.getId());
            result = configItem != null ? configItem.fetchLabel() : Utils.getString(staticItem.getLabelResourceId());
        }

        return result;
    }

    /**
     * The screen's orientation, an ActivityInfo.SCREEN_ORIENTATION_ value applied in onCreate
     * (e.g. 6, sensor landscape, for the camera); unspecified by default. Screens override it
     * under either name.
     */
    public int getScreenType() {
        return getNavigationIndex();
    }

    public int getNavigationIndex() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /** Called when the back stack changes; screens with several panes mark the one to read. */
    public void updateAccessibility() {
    }

    /** The logout of a hosted screen's button: the host's fragments are asked, as for its own. */
    public void logout() {
        resetTabSelection();
    }

    public StaticNavigationItem getCurrentNavItem() {
        return getNavigationItem();
    }

  /**
   * Only the prominent logout button set up in setLogoutVisibility is handled.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.Btn_Logout) {
      resetTabSelection();
    }
  }

  /*
   * Handles the result of the phone call permission request.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {

    switch (requestCode) {
      // Request code 5 is the phone call permission. On grant, the configured phone number is
      // called and the call is logged. On denial, the same dialog is shown, and its last argument
      // is true only when the user is not logged in.
      case 5:
        PermissionHelper.permissionRequested = false;
        // permission was granted
        if (PermissionHelper.isAllGranted(grantResults)) {
          // all is well, perform call
          Utils.callNumber(((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider
              .getConfiguration(FISpecificConfiguration.class)).getPhone().getPhoneNumber());

          AnalyticsTracker.logEvent(IfsAppEvent.CALL);


        } else if (AppSession.getInstance().loggedIn) {
          PermissionHelper.showPermissionDeniedDialog(this, R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, false);
        } else {
          //reject, but allow to navigate
          PermissionHelper.showPermissionDeniedDialog(this, R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions,
            grantResults);
    }
  }

  //Template method to define map of fragment classes most likely to be
  // restored for an activity
  public Map<Class<? extends BaseActivity>, Integer> getFragmentIdMap() {
    // Keys must be the exact fragment classes, because onCreate matches restored fragments by
    // getClass().
    return Collections.emptyMap();
  }

  /** Set by the screens that the bottom navigation opens (the IS_BOTTOM_NAVIGATION_MENU_ITEM extra). */
  public boolean isBottomNavigationMenuItem;

  /** The action bar under the name the message and settings screens use. */
  public ActionBarWrapper toolbarController;

  /** The screen's background, shown by the screens that have one; the content root otherwise. */
  public View backgroundView;

  /** The nav item of the screen under the name other screens override; none by default. */
  public StaticNavigationItem getNavigationItem() {
    return null;
  }

  /** The title of the screen under the name other screens use. */
  public String getScreenTitle() {
    return getActivityTitle();
  }

  /** Inflates the layout into the content area and tracks the fragments of the ids. */
  public final void initLayout(int layoutId, int[] ids) {
    initContentLayout(layoutId, ids, false);
  }

  /** As setContentWithFragments, then looks up the screen's background view. */
  public final void initContentLayout(int layoutId, int[] ids, boolean isLayoutReplaced) {
    setContentWithFragments(layoutId, ids, isLayoutReplaced);
    View background = findViewById(R.id.background_view);
    // Falls back to the content root when the layout has no background view, so the field is set
    // whenever a content view exists.
    backgroundView = background != null ? background : findViewById(android.R.id.content);
  }

  /** Tracks a fragment added by a transaction under its container id. */
  public final void registerFragment(BaseActivity fragment, int id) {
    addFragment(fragment, id);
  }

  /** Shows or hides the screen's wallpaper, where its layout has one. */
  public void setWallpaperVisibility(int visibility) {
    View wallpaper = findViewById(R.id.wallpaper_view);
    if (wallpaper != null) {
      wallpaper.setVisibility(visibility);
    }
  }

  /**
   * Sets the badge of the bottom navigation item at the position to the item's current notification
   * count, and removes it when there is none.
   */
  public final void updateNavigationBadge(int position) {
    // position is the menu item id that refreshBottomNav assigned. Out-of-range positions and
    // logged-out sessions are ignored; for example, a count of 0 at position 1 removes that badge,
    // and a count of 3 shows 3.
    if (bottomNav == null || !AppSession.getInstance().loggedIn) {
      return;
    }
    List<Item> items = NavigationManager.getBottomNavItems();
    if (position < 0 || position >= items.size()) {
      return;
    }
    int badgeCount = ConfigFlags.countNotifications(items.get(position));
    if (badgeCount > 0) {
      com.google.android.material.badge.BadgeDrawable badgeDrawable = bottomNav.getOrCreateBadge(position);
      badgeDrawable.setVisible(true);
      badgeDrawable.setNumber(badgeCount);
    } else {
      bottomNav.removeBadge(position);
    }
  }

  /** The action bar under the name the landing and Zelle screens use. */
  public ActionBarWrapper getActionBarHelper() {
    return titleBarHelper;
  }

  /** Inflates the layout into the content area and tracks the fragment of the container id. */
  public final void setupLayout(int layoutId, int fragmentContainerId) {
    initLayout(layoutId, new int[] {fragmentContainerId});
  }

  public final void setToolbarTitle(String title) {
    setActionBarTitle(title);
  }

  /** The action bar's navigation mode (0: standard, no tabs or list). */
  @SuppressWarnings("deprecation")
  public final void setNavigationMode(int mode) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setNavigationMode(mode);
    }
  }

  /** The screen parts that may handle a navigation menu entry themselves, by container id. */
  public final LinkedHashMap<Integer, ScreenController> screenControllers = new LinkedHashMap<>();

  /** Called before the screen finishes because the menu opened another screen. */
  public void prepareForFinish() {
    // Detaching the listener keeps the timer from calling back into a screen that is finishing.
    navigating = true;
    sessionTimer.timeoutListener = null;
  }

}
