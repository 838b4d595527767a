/*
 * Drives the quick balance widget and the quick balance screens through Robolectric. The first
 * test places a widget while quick balance is off and follows its go-to-app button to the launcher
 * splash screen. The second signs in, turns quick balance on from the quick access hub's settings
 * switch, hides the savings account in the sorting screen and saves, then reads the pre-sign-in
 * quick balance list and the widget's rows. Its steps depend on what the earlier steps saved in
 * PrefsStore and AppSession, so they must run in this order, and each condition that background
 * work has to meet is handed to SignIn.run before the next step reads it.
 */
package com.banking.bankinglibrary.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import app.banking.helpers.PrefsStore;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.QuickAccessActivity;
import com.banking.bankinglibrary.activities.QuickBalanceActivity;
import com.banking.bankinglibrary.activities.QuickBalanceSettingsActivity;
import com.banking.bankinglibrary.activities.QuickBalanceSortingActivity;
import com.banking.bankinglibrary.activities.SignIn;
import com.banking.bankinglibrary.activities.SplashActivity;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.adapters.QuickBalanceAccountsAdapter;
import com.banking.bankinglibrary.model.datacontainer.QuickBalanceWidgetDataContainer;
import com.google.android.material.switchmaterial.SwitchMaterial;
import events.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A placed widget, with quick balance not turned on, asks the user to turn it on and opens the app. */
@RunWith(RobolectricTestRunner.class)
public class QuickBalanceWidgetProviderTest {

    /**
     * Expects quick balance not to be turned on when the widget is placed, so the provider's
     * update lays out the enable message and a visible go-to-app button instead of balances.
     */
    @Test
    public void widgetWithoutQuickBalanceOffersToOpenTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // placing the widget makes Android send it APPWIDGET_UPDATE
        int id = shadowOf(manager).createWidget(QuickBalanceWidgetProvider.class, R.layout.quick_balance_widget_layout);
        // Robolectric inflates the RemoteViews the provider last set for this widget id into a
        // real view, which is why findViewById and performClick work on it.
        View widget = shadowOf(manager).getViewFor(id);

        TextView message = widget.findViewById(R.id.qb_widget_message);
        assertEquals(app.getString(R.string.qb_widget_enable_message), message.getText().toString());
        View goToApp = widget.findViewById(R.id.qb_widget_go_to_app);
        assertEquals(View.VISIBLE, goToApp.getVisibility());

        // Clicking the inflated view fires the pending intent set on it; idling the main looper
        // lets the resulting activity start be recorded before it is read.
        goToApp.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The launcher category shows the app opens as it would from the home screen.
        assertTrue(opened.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * A signed-in user turns quick balance on from quick access and chooses its
     * accounts; quick balance before sign-in and the widget, once it updates, show those balances.
     */
    @Test
    public void quickBalanceTurnedOnShowsTheChosenAccounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in as a user whose accounts include Ivy Checking and Ivy Savings, which the later
        // steps look for by name.
        SignIn.signIn("ivy.brooks", "Sequoia#27");
        QuickAccessActivity hub = Robolectric.buildActivity(QuickAccessActivity.class,
                new Intent(app, QuickAccessActivity.class)).setup().get();
        // The current-device row starts the quick balance settings screen, whose intent is then
        // built into a real activity.
        hub.findViewById(R.id.qb_current_device_row).performClick();
        QuickBalanceSettingsActivity settings = Robolectric.buildActivity(QuickBalanceSettingsActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        SwitchMaterial qbSwitch = settings.findViewById(R.id.btn_qb_switch);
        // The click starts turning quick balance on; the saved is_quickbalance_on flag is the
        // condition handed to SignIn.run before the switch is checked.
        qbSwitch.performClick();
        SignIn.run(() -> PrefsStore.getBooleanOr("is_quickbalance_on", false));
        assertTrue(qbSwitch.isChecked());

        // A new hub is built so it reads the now-on state; any "|" characters are removed from its
        // state text before comparing it with qb_on.
        hub = Robolectric.buildActivity(QuickAccessActivity.class, new Intent(app, QuickAccessActivity.class)).setup().get();
        assertEquals(app.getString(R.string.qb_on), SignIn.text(hub.findViewById(R.id.qb_current_device_state)).replace("|", ""));
        hub.findViewById(R.id.qb_sort_option).performClick();
        QuickBalanceSortingActivity sorting = Robolectric.buildActivity(QuickBalanceSortingActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        QuickBalanceSortingFragment chooser = (QuickBalanceSortingFragment) sorting.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_quick_balance_sorting);
        // The sorting fragment's adapter is set only later, so this waits on it before the edit
        // menu item is clicked.
        SignIn.run(() -> chooser.sortingAdapter != null);
        shadowOf(sorting).clickMenuItem(R.id.qb_sort_edit);
        // The list is measured and laid out at 1080 by 1920 so the RecyclerView creates its row
        // views; without a layout pass getChildCount is 0 and no savings row can be found.
        chooser.sortingList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chooser.sortingList.layout(0, 0, 1080, 1920);
        // Stays null if no row's text contains Ivy Savings, in which case the click below throws a
        // NullPointerException.
        QuickBalanceAccountsAdapter.AccountViewHolder savings = null;
        for (int i = 0; i < chooser.sortingList.getChildCount(); i++) {
            View row = chooser.sortingList.getChildAt(i);
            if (SignIn.text(row).contains("Ivy Savings")) {
                savings = (QuickBalanceAccountsAdapter.AccountViewHolder) chooser.sortingList.getChildViewHolder(row);
            }
        }
        savings.enabledSwitch.performClick(); // not shown in quick balance
        shadowOf(sorting).clickMenuItem(R.id.qb_sort_save);
        // waitingSave turning false is taken as the end of the save, so the screens below read the
        // saved choice.
        SignIn.run(() -> !chooser.waitingSave);

        // before sign-in
        QuickBalanceActivity before = Robolectric.buildActivity(QuickBalanceActivity.class,
                new Intent(app, QuickBalanceActivity.class)).setup().get();
        ListView balances = before.findViewById(R.id.quick_balance_list_view);
        SignIn.run(() -> balances.getAdapter() != null && balances.getAdapter().getCount() > 1);
        // With savings hidden the list holds one account row plus a footer, so a count of 3 would
        // mean the save did not take effect.
        assertEquals(2, balances.getAdapter().getCount()); // the account and the footer
        String shown = SignIn.text(balances.getAdapter().getView(0, null, balances));
        assertTrue(shown, shown.contains("Ivy Checking") && shown.contains("640.00"));
        // A checking account has no payment due; its hidden due rows hide their label and amount
        View checking = balances.getAdapter().getView(0, null, balances);
        assertFalse(SignIn.shownIn(checking.findViewById(R.id.text_minimum_due), checking));
        assertFalse(SignIn.shownIn(checking.findViewById(R.id.text_due_date), checking));

        // the widget's update
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(QuickBalanceWidgetProvider.class,
                R.layout.quick_balance_widget_layout);
        // The placed widget's update fills QuickBalanceWidgetDataContainer in AppSession; the rows
        // factory is only built once that data is there.
        SignIn.run(() -> AppSession.getInstance().getData(QuickBalanceWidgetDataContainer.class.getName()) != null);
        // The service is built directly and onCreate is called by hand, as the system does before
        // asking for the count.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(QuickBalanceWidgetService.class)
                .create().get().onGetViewFactory(new Intent());
        rows.onCreate();
        // One row, the checking account, because savings was turned off for quick balance above.
        assertEquals(1, rows.getCount());
        // getViewAt returns RemoteViews; applying them into a FrameLayout parent inflates real
        // views whose text can be read.
        String row = SignIn.text(rows.getViewAt(0).apply(app, new FrameLayout(app)));
        assertTrue(row, row.contains("Ivy Checking") && row.contains("640.00"));
    }
}
