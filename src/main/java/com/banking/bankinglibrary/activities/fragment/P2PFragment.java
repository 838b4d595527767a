/*
 * Runs the pay-people screen as two tabs, pay and activities, hosted in a tab host with the child
 * fragment manager. Within a tab, fragments are swapped by class name: tabBackStacks holds one
 * stack of class names per tab tag, and tabBundles holds one argument Bundle per class name.
 * handleDataStatus turns each data-manager status into a waiting state, an error dialog, or a move
 * to a registration activity. The error dialog always uses id 104, and errorDialogType picks its
 * content. onCreateView must run before onActivityCreated, which builds the tabs, and
 * onSaveInstanceState writes the keys that onActivityCreated reads back.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import contacts.ContactsLoader;
import events.AppSession;
import fonts.FontLoader;
import app.banking.helpers.AccountNavigation;
import app.banking.helpers.DeviceFeatures;
import app.banking.helpers.PermissionHelper;
import listeners.BackKeyHandler;
import navigation.DefaultRouter;
import routing.RouterInterface;
import tracking.AnalyticsTracker;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.R.color;
import com.banking.bankinglibrary.R.dimen;
import com.banking.bankinglibrary.R.drawable;
import com.banking.bankinglibrary.R.layout;
import com.banking.bankinglibrary.R.string;
import com.banking.bankinglibrary.R.style;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.P2PRegistrationActivity;
import com.banking.bankinglibrary.activities.P2PUnregisteredActivity;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.controller.BaseFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.p2p.P2PDataManager;
import com.banking.bankinglibrary.p2p.P2PTabHost;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Stack;

/**
 * Each field below belongs to one fragment instance. The tab host, back stacks and bundles are
 * only usable after onActivityCreated.
 */
public class P2PFragment extends P2PHiltFragment
{
    public static final int dummyValue = 0;
    /**
     * Passed to AccountNavigation.route when startPhoneCall cannot place a call.
     */
    public RouterInterface errorReporter = new DefaultRouter();
    /**
     * The child fragment manager, set in onCreateView; tab fragments are looked up in it by their
     * tab tag.
     */
    public FragmentManager fragmentManager;
    /**
     * Created in onActivityCreated; its contactLinks are saved under "p2p_key_contact_links" and
     * restored from there.
     */
    public ContactsLoader contactsLoader;
    /**
     * Set by startPhoneListening and released in onResume and onDestroy, so at most this one
     * listener is kept.
     */
    public PhoneCallStateListener phoneStateListener;
    /**
     * Read from the "IS_BOTTOM_NAVIGATION_MENU_ITEM" intent extra and forwarded to the
     * registration activities; when true, popBackStack turns the toolbar back button off.
     */
    public boolean isBottomNavigationMenuItem;

    /**
     * Names the content that onCreateDialog builds for dialog 104; NONE means no error dialog is
     * up, and both startWaiting and showErrorDialog act only in that state.
     */
    public enum P2PErrorDialogTypeEnum {
        NONE,
        NO_DATA,
        ON_HOLD,
        ON_HOLD_MOBILE,
        ON_HOLD_WEB,
        SUSPENDED,
        NO_ACCOUNTS,
        LOW_BALANCE
    }

    /**
     * createAlertDialog switches to ACTIVITY_ONLY whenever it builds a neutral button; in that
     * state, returning to the pay tab makes TabChangeListener refresh the data.
     */
    public enum P2PAccessStateEnum {
        FULL,
        ACTIVITY_ONLY
    }

    /**
     * Only one error dialog at a time: it is set in showErrorDialog and reset to NONE by the
     * neutral button, by dismissErrorDialog and by startPhoneCall.
     */
    public P2PErrorDialogTypeEnum errorDialogType = P2PErrorDialogTypeEnum.NONE;
    public P2PAccessStateEnum accessState = P2PAccessStateEnum.FULL;
    /**
     * True between startWaiting and stopWaiting; while it is true, canNavigate returns false. It
     * is saved and restored with the instance state.
     */
    public boolean isWaiting;
    /**
     * Set to null in onDestroyView, so getCurrentTabController returns null after that point.
     */
    public P2PTabHost tabHost;
    /**
     * Keys are the two tab tags that onActivityCreated creates; each stack holds fragment class
     * names, with the top one to be shown on back.
     */
    public HashMap<String, Stack<String>> tabBackStacks;
    /**
     * Keys are fragment class names. getTabBundle hands out the stored Bundle itself, so arguments
     * merged into it persist for later instances of that class.
     */
    public HashMap<String, Bundle> tabBundles;
    /** The loading message of the request that runs (0 for none), as P2PActivity sets it. */
    public int loadingMessageId;

    /** Waits with the loading message that loadingMessageId names; with none, stops waiting. */
    public final void showLoadingMessage() {
        // A loadingMessageId of 0 means nothing is loading; for example, 0 calls stopWaiting, and
        // any other id calls startWaiting.
        if (this.loadingMessageId != 0) {
            startWaiting();
        } else {
            stopWaiting();
        }
    }

    /** Has the data manager fetch the pay-people data again. */
    public final void refreshData() {
        ((P2PActivity) getActivity()).dataManager.refresh();
    }

    /** Waits while the data manager loads the pay-people data from the start. */
    public final void reloadData() {
        startWaiting();
        ((P2PActivity) getActivity()).dataManager.reload();
    }

    /** Shows an error that the server answered, with its title, icon and button. */
    public final void showErrorDialog(int titleId, int buttonId, int iconId, String message) {
        // Clearing the waiting state first makes canNavigate true again while the dialog is up.
        stopWaiting();
        // Built outside onCreateDialog, so it neither uses nor changes errorDialogType; it cannot
        // be cancelled, and only its button closes it.
        new android.app.AlertDialog.Builder(getActivity())
                .setTitle(titleId)
                .setIcon(iconId)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonId, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Used by the negative alert button. Resetting the type to NONE lets the next showErrorDialog
     * call show a dialog. The fragment finishes only when the activity is a BackKeyHandler and its
     * isDialogDismissed returns true.
     */
    public static void dismissErrorDialog(P2PFragment fragment) {
        fragment.dismissDialog();
        fragment.errorDialogType = P2PFragment.P2PErrorDialogTypeEnum.NONE;
        if (fragment.getActivity() instanceof BackKeyHandler && ((BackKeyHandler) fragment.getActivity()).isDialogDismissed()) {
            fragment.finish();
        }
    }

    /**
     * Creates and stores the Bundle on first use; for example, the first call for a class name
     * returns a new empty Bundle, and a second call returns that same object.
     */
    public final Bundle getTabBundle(String tabTag) {
        Bundle b = (Bundle) this.tabBundles.get(tabTag);
        if (b == null) {
            b = new Bundle();
            this.tabBundles.put(tabTag, b);
        }
        return b;
    }

    /**
     * Navigation is blocked while a load is waiting.
     */
    @Override
    public final boolean canNavigate() {
        return !this.isWaiting;
    }

    /**
     * With back, a current tab fragment that reports a pending notice consumes the key and nothing
     * is popped; otherwise the tab's back stack is popped. Other keys go to the tab fragment
     * first. Anything not consumed falls to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        P2PBaseActivity controller = (P2PBaseActivity) this.fragmentManager.findFragmentByTag(this.tabHost.getCurrentTabTag());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (controller != null && controller.shouldShowPendingNotice()) {
                return true;
            }
            if (popBackStack()) {
                return true;
            }
        } else if (controller != null && controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks the fragment up by the current tab tag in the child fragment manager; returns null
     * when the tab host is gone or no fragment has that tag.
     */
    public final P2PBaseActivity getCurrentTabController() {
        return this.tabHost != null ? (P2PBaseActivity) this.fragmentManager.findFragmentByTag(this.tabHost.getCurrentTabTag()) : null;
    }

    @Override
    public final void onTabDeselected() {
        getCurrentTabController();
    }

    /**
     * Passes visibility on to whichever fragment the current tab shows, if any.
     */
    @Override
    public final void onTabVisible() {
        P2PBaseActivity controller = getCurrentTabController();
        if (controller != null) {
            controller.onTabVisible();
        }
    }

    /**
     * Delegates to the current tab's fragment; returns false when none is found.
     */
    @Override
    public final boolean onTabKeyDown(KeyEvent event) {
        BaseFragment controller = (BaseBankingFragment) this.fragmentManager.findFragmentByTag(this.tabHost.getCurrentTabTag());
        return controller != null && controller.onTabKeyDown(event);
    }

    /**
     * Logs the configured number, then registers a new listener for call-state changes only.
     * startPhoneCall stops any earlier listener before calling this.
     */
    public final void startPhoneListening() {
        Utils.logPhoneNumber(((FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class)).getPhone().getPhoneNumber());
        this.phoneStateListener = new PhoneCallStateListener();
        ((TelephonyManager) getSystemService("phone")).listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * The string named bundle is used as the fragment class name and as the key of its stored
     * Bundle. Removing that name from parentTag's stack keeps a class from being both shown and
     * stacked; for example, stack [A, B] with B shown becomes [A]. A null parentTag finds no
     * stack, so nothing is removed. The extra arguments in popStack are merged into the stored
     * Bundle before a new fragment is created.
     */
    public final P2PBaseActivity showTabFragment(String parentTag, String bundle, Bundle popStack) {
        Stack<String> backStack = (Stack) this.tabBackStacks.get(parentTag);
        if (!(backStack == null || backStack.isEmpty())) {
            backStack.remove(bundle);
        }
        Bundle fragmentArguments = getTabBundle(bundle);
        if (popStack != null) {
            fragmentArguments.putAll(popStack);
        }
        return (P2PBaseActivity) Fragment.instantiate(getActivity(), bundle, fragmentArguments);
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        // Records the id in the base class before building, for any id.
        BaseBankingFragment.pendingDialogId = id;
        switch (id) {
            // Every error dialog shares id 104; its content depends on errorDialogType, which
            // showErrorDialog sets before calling showDialog.
            case 104:
                Dialog dialog;
                switch (errorDialogType) {
                    // A plain dialog with a message and a single OK button.
                    case NO_DATA:
                        Typeface fontStandard = FontLoader.getTypeface(13, appContext);
                        dialog = new Dialog(getActivity(), style.p2p_signon_popup);
                        dialog.setContentView(layout.p2p_signon_popup_nodata_layout);
                        dialog.setCancelable(false);
                        TextView dialogMessage = (TextView) dialog.findViewById(R.id.p2p_signon_message);
                        TextView okButton = (TextView) dialog.findViewById(R.id.p2p_signon_ok_btn);
                        dialogMessage.setTypeface(fontStandard);
                        okButton.setTypeface(fontStandard);
                        okButton.setOnClickListener(new P2PFragmentActionListener(this));
                        LayoutParams lp = new LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        // -2 is WRAP_CONTENT, so the window is sized to its content rather than
                        // filling the screen.
                        lp.width = -2;
                        lp.height = -2;
                        dialog.getWindow().setAttributes(lp);
                        return dialog;
                    case ON_HOLD:
                        // No message (-1), but a positive button that starts a phone call, plus
                        // neutral and negative buttons.
                        dialog = createAlertDialog(string.p2p_user_restricted_hold_alert_title, -1, string.p2p_user_restricted_hold_alert_positive_button, string.p2p_user_restricted_hold_alert_neutral_button, string.p2p_user_restricted_hold_alert_negative_button);
                        return dialog;
                    case ON_HOLD_MOBILE:
                        // Shows a message, has no positive call button, and keeps the neutral and
                        // negative buttons.
                        dialog = createAlertDialog(string.p2p_user_mobile_hold_alert_title, string.p2p_user_mobile_hold_alert_message, -1, string.p2p_user_mobile_hold_alert_neutral_button, string.p2p_user_mobile_hold_alert_negative_button);
                        return dialog;
                    case ON_HOLD_WEB:
                        dialog = createAlertDialog(string.p2p_user_web_hold_alert_title, string.p2p_user_web_hold_alert_message, -1, string.p2p_user_web_hold_alert_neutral_button, string.p2p_user_web_hold_alert_negative_button);
                        return dialog;
                    // Built by hand rather than through createAlertDialog, with its own cancel and
                    // call buttons.
                    case SUSPENDED:
                        Typeface fontStandardItalic = FontLoader.getTypeface(13, appContext);
                        dialog = new Dialog(getActivity(), style.p2p_signon_alert_popup);
                        dialog.setCancelable(false);
                        // Android requires window features to be requested before content is set,
                        // so this must precede setContentView.
                        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                        dialog.setTitle(string.p2p_user_suspened_alert_title);
                        dialog.setContentView(layout.p2p_signon_suspended_dialog_layout);
                        // 3 is Window.FEATURE_LEFT_ICON, the feature requested above, so the alert
                        // icon is drawn at the left of the title.
                        dialog.setFeatureDrawableResource(3, drawable.icon_dialog_alert_holo_light);
                        TextView suspendedMsg = (TextView) dialog.findViewById(R.id.p2p_suspended_message);
                        TextView cancelButton = (TextView) dialog.findViewById(R.id.p2p_suspened_cancel_btn);
                        TextView callButton = (TextView) dialog.findViewById(R.id.p2p_suspened_call_btn);
                        suspendedMsg.setTypeface(fontStandardItalic);
                        cancelButton.setTypeface(fontStandardItalic);
                        cancelButton.setOnClickListener(new P2PClickListener(this));
                        callButton.setTypeface(fontStandardItalic);
                        callButton.setOnClickListener(new P2PFragmentClickListener(this));
                        LayoutParams params = new LayoutParams();
                        params.copyFrom(dialog.getWindow().getAttributes());
                        params.width = -2;
                        params.height = -2;
                        dialog.getWindow().setAttributes(params);
                        return dialog;
                    // Both this case and LOW_BALANCE show only a title with neutral and negative
                    // buttons.
                    case NO_ACCOUNTS:
                        dialog = createAlertDialog(string.p2p_no_account_alert_title, -1, -1, string.p2p_no_account_alert_neutral_button, string.p2p_no_account_alert_negative_button);
                        return dialog;
                    case LOW_BALANCE:
                        dialog = createAlertDialog(string.p2p_low_balance_alert_title, -1, -1, string.p2p_low_balance_alert_neutral_button, string.p2p_low_balance_alert_negative_button);
                        return dialog;
                    // A type of NONE yields no dialog.
                    default:
                        return null;
                }
            // Ids other than 104 are left to the base class.
            default:
                return super.onCreateDialog(id);
        }
    }

    /**
     * Passing -1 for any text id hides that view. For example, NO_ACCOUNTS passes (title, -1, -1,
     * neutral, negative), so the message and the call button are gone. Building a neutral button
     * sets accessState to ACTIVITY_ONLY at creation time, before any click.
     */
    public final Dialog createAlertDialog(int titleId, int messageId, int positiveId, int neutralId, int negativeId) {
        Typeface fontStandardItalic = FontLoader.getTypeface(13, appContext);
        Dialog alertDialog = new Dialog(getActivity(), style.p2p_signon_alert_popup);
        alertDialog.setCancelable(false);
        alertDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        alertDialog.setTitle(titleId);
        alertDialog.setContentView(layout.p2p_signon_alert_dialog_layout);
        alertDialog.setFeatureDrawableResource(3, drawable.icon_dialog_alert_holo_light);
        ((TextView) alertDialog.findViewById(android.R.id.title)).setSingleLine(false);
        TextView alertMessage = (TextView) alertDialog.findViewById(R.id.p2p_signon_message);
        if (-1 == messageId) {
            alertMessage.setVisibility(View.GONE);
        } else {
            alertMessage.setTypeface(fontStandardItalic);
            alertMessage.setText(messageId);
        }
        TextView alertPositive = (TextView) alertDialog.findViewById(R.id.p2p_signon_pos_btn);
        if (-1 == positiveId) {
            alertPositive.setVisibility(View.GONE);
        } else {
            alertPositive.setTypeface(fontStandardItalic);
            alertPositive.setText(positiveId);
            // The positive button always places a phone call through startPhoneCall.
            alertPositive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    P2PFragment.startPhoneCall(P2PFragment.this);
                }
            });
        }
        TextView alertNeutral = (TextView) alertDialog.findViewById(R.id.p2p_signon_neu_btn);
        if (-1 == neutralId) {
            alertNeutral.setVisibility(View.GONE);
        } else {
            this.accessState = P2PAccessStateEnum.ACTIVITY_ONLY;
            alertNeutral.setTypeface(fontStandardItalic);
            alertNeutral.setText(neutralId);
            // Closes the dialog, clears the type so later errors can show, and moves to the
            // activities tab, which also runs TabChangeListener.
            alertNeutral.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    P2PFragment.this.dismissDialog();
                    P2PFragment.this.errorDialogType = P2PErrorDialogTypeEnum.NONE;
                    P2PFragment.this.tabHost.setCurrentTabByTag(Utils.getString(string.p2p_activities_tab_tag));
                }
            });
        }
        TextView alertNegative = (TextView) alertDialog.findViewById(R.id.p2p_signon_neg_btn);
        if (-1 == negativeId) {
            alertNegative.setVisibility(View.GONE);
        } else {
            alertNegative.setTypeface(fontStandardItalic);
            alertNegative.setText(negativeId);
            // Closes the dialog and may finish the fragment, as dismissErrorDialog decides.
            alertNegative.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    P2PFragment.dismissErrorDialog(P2PFragment.this);
                }
            });
        }
        LayoutParams params = new LayoutParams();
        params.copyFrom(alertDialog.getWindow().getAttributes());
        params.width = -2;
        params.height = -2;
        alertDialog.getWindow().setAttributes(params);
        return alertDialog;
    }

    /**
     * Builds a tab button: a vertical box with the tab selector background holding one centered
     * white label, sized by the tab height and bottom-padding dimensions.
     */
    public final LinearLayout createTabIndicator(int labelId) {
        LinearLayout buttonBox = new LinearLayout(getActivity());
        buttonBox.setOrientation(LinearLayout.VERTICAL);
        buttonBox.setBackgroundDrawable(getResources().getDrawable(drawable.p2p_tab_selector));
        Typeface fontStandard = FontLoader.getTypeface(11, appContext);
        TextView label = new TextView(getActivity());
        label.setText(labelId);
        label.setTypeface(fontStandard);
        label.setTextColor(getResources().getColor(color.white));
        label.setGravity(Gravity.CENTER);
        label.setHeight(getResources().getDimensionPixelSize(dimen.p2p_tab_height));
        label.setPadding(0, 0, 0, getResources().getDimensionPixelSize(dimen.p2p_tab_bottom_padding));
        buttonBox.addView(label);
        return buttonBox;
    }

    /**
     * Pops the top class name from the current tab's stack. If there is none, it returns false so
     * the caller falls back to default back handling. Otherwise the shown fragment is told with
     * true, and a new instance of the popped class is swapped in. That instance is built with no
     * parent tag and no extra arguments, so it gets only its stored Bundle. The toolbar back state
     * is updated even when nothing was popped.
     */
    public final boolean popBackStack() {
        String currentTabTag = this.tabHost.getCurrentTabTag();
        String targetFragmentClass = null;
        Utils.logWarning();
        // A tab tag without a stack gives null and is treated like an empty stack.
        Stack<String> backStack = (Stack) this.tabBackStacks.get(currentTabTag);
        if (!(backStack == null || backStack.isEmpty())) {
            targetFragmentClass = (String) backStack.pop();
        }
        Utils.logWarning();
        boolean handled = false;
        if (targetFragmentClass != null) {
            P2PBaseActivity currentFragment = (P2PBaseActivity) this.fragmentManager.findFragmentByTag(currentTabTag);
            if (currentFragment != null) {
                currentFragment.onFragmentReplaced(true);
            }
            this.tabHost.swapFragments(currentTabTag, currentFragment, showTabFragment(null, targetFragmentClass, null));
            handled = true;
        }
        if (getActivity() instanceof IFSActivityController) {
            ((IFSActivityController) getActivity()).toolbarController.setBackEnabled(!this.isBottomNavigationMenuItem);
        }
        return handled;
    }

    /**
     * Maps each data status to screen behaviour, with analytics tracking started here and stopped
     * at the end on every path.
     */
    public final void handleDataStatus(P2PDataManager.P2PDataStatus status) {
        String activitiesTabTag = Utils.getString(string.p2p_activities_tab_tag);
        AnalyticsTracker.startTracking(getActivity());
        IfsAppState state;
        // Cases follow the declaration order of P2PDataStatus.
        switch (status.ordinal()) {
            // Statuses that mean a load is under way only enter the waiting state; startWaiting
            // ignores them while an error dialog is up.
            case 1:
            case 2:
            case 8:
            case 10:
            case 14:
            case 15:
            case 17:
            case 18:
                startWaiting();
                break;
            // All these statuses show the same no-data dialog.
            case 3:
            case 16:
            case 19:
            case 23:
                showErrorDialog(P2PErrorDialogTypeEnum.NO_DATA);
                break;
            // Leaves the screen for the unregistered activity and finishes this fragment; the
            // bottom-navigation extra is added only when the flag is true.
            case 4:
                AnalyticsTracker.trackEvent(IfsAppState.TRACK_POPMONEY_USER_UNREGISTERED);
                stopWaiting();
                Intent p2pUnregisterActivity = new Intent(getApplicationContext(), P2PUnregisteredActivity.class);
                if (this.isBottomNavigationMenuItem) {
                    p2pUnregisterActivity.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", this.isBottomNavigationMenuItem);
                }
                startActivity(p2pUnregisterActivity);
                finish();
                break;
            // Like the case above, but opens registration with REGISTRATION_TYPE set to
            // "AGREEMENT_NOT_ACCEPTED".
            case 6:
                AnalyticsTracker.trackEvent(IfsAppState.TRACK_POPMONEY_USER_REGISTRATION_TC);
                stopWaiting();
                Intent p2pRegistrationActivity = new Intent(getApplicationContext(), P2PRegistrationActivity.class);
                if (this.isBottomNavigationMenuItem) {
                    p2pRegistrationActivity.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", this.isBottomNavigationMenuItem);
                }
                p2pRegistrationActivity.putExtra("REGISTRATION_TYPE", "AGREEMENT_NOT_ACCEPTED");
                startActivity(p2pRegistrationActivity);
                finish();
                break;
            // Hold statuses show their dialog only when the activities tab is not current, so that
            // tab stays usable. Statuses 7 and 12 log the same event and show the same ON_HOLD
            // dialog.
            case 7:
                state = IfsAppState.TRACK_POPMONEY_USER_ON_HOLD_CUSTOMER_SERVICE;
                if (!activitiesTabTag.equals(this.tabHost.getCurrentTabTag())) {
                    AnalyticsTracker.trackEvent(state);
                    showErrorDialog(P2PErrorDialogTypeEnum.ON_HOLD);
                }
                break;
            case 9:
                if (!activitiesTabTag.equals(this.tabHost.getCurrentTabTag())) {
                    AnalyticsTracker.trackEvent(IfsAppState.TRACK_POPMONEY_USER_ON_HOLD_MOBILE);
                    showErrorDialog(P2PErrorDialogTypeEnum.ON_HOLD_MOBILE);
                }
                break;
            case 11:
                if (!activitiesTabTag.equals(this.tabHost.getCurrentTabTag())) {
                    AnalyticsTracker.trackEvent(IfsAppState.TRACK_POPMONEY_USER_ON_HOLD_WEB);
                    showErrorDialog(P2PErrorDialogTypeEnum.ON_HOLD_WEB);
                }
                break;
            case 12:
                state = IfsAppState.TRACK_POPMONEY_USER_ON_HOLD_CUSTOMER_SERVICE;
                if (!activitiesTabTag.equals(this.tabHost.getCurrentTabTag())) {
                    AnalyticsTracker.trackEvent(state);
                    showErrorDialog(P2PErrorDialogTypeEnum.ON_HOLD);
                }
                break;
            // Unlike the hold cases, the suspended dialog is shown whatever tab is current.
            case 13:
                AnalyticsTracker.trackEvent(IfsAppState.TRACK_POPMONEY_USER_SUSPENDED);
                showErrorDialog(P2PErrorDialogTypeEnum.SUSPENDED);
                break;
            // No analytics event is logged for the no-accounts and low-balance dialogs.
            case 20:
                if (!activitiesTabTag.equals(this.tabHost.getCurrentTabTag())) {
                    showErrorDialog(P2PErrorDialogTypeEnum.NO_ACCOUNTS);
                }
                break;
            case 21:
                if (!activitiesTabTag.equals(this.tabHost.getCurrentTabTag())) {
                    showErrorDialog(P2PErrorDialogTypeEnum.LOW_BALANCE);
                }
                break;
            // Ends waiting and lets the current tab fragment refresh its pending items, if a
            // fragment is shown.
            case 25:
                stopWaiting();
                P2PBaseActivity controller = getCurrentTabController();
                if (controller != null) {
                    controller.refreshPending();
                }
                break;
            // Ordinals 0, 5, 22, 24 and any above 25 do nothing.
            default:
                break;
        }
        AnalyticsTracker.stopTracking();
    }

    /**
     * Only the first error shows: with ON_HOLD already up, a later LOW_BALANCE is ignored, and a
     * NONE argument never shows anything. The type is stored before showDialog because
     * onCreateDialog reads it.
     */
    public final void showErrorDialog(P2PErrorDialogTypeEnum errorType) {
        if (P2PErrorDialogTypeEnum.NONE == this.errorDialogType && P2PErrorDialogTypeEnum.NONE != errorType) {
            this.errorDialogType = errorType;
            stopWaiting();
            showDialog(104);
        }
    }

    /**
     * Replaces the fragment shown in tabTag with a new instance of targetFragmentClass. Replacing
     * a fragment with its own class throws. The target's name is taken off the stack before the
     * current class is pushed; for example, A shown with B requested and the back stack on gives
     * stack [A], and back then returns to A. Nothing is pushed when there is no current fragment
     * or the tag has no stack.
     */
    public final void switchTab(String tabTag, Class<?> targetFragmentClass, Bundle arguments, boolean shouldAddToBackStack) {
        P2PBaseActivity currentFragment = (P2PBaseActivity) this.fragmentManager.findFragmentByTag(tabTag);
        if (currentFragment != null) {
            if (currentFragment.getClass().getName().equals(targetFragmentClass.getName())) {
                throw new UnsupportedOperationException("Can not replace current fragment with an instance of the same class.");
            }
            currentFragment.onFragmentReplaced(false);
        }
        P2PBaseActivity nextFragment = showTabFragment(tabTag, targetFragmentClass.getName(), arguments);
        if (shouldAddToBackStack && currentFragment != null) {
            Class<? extends P2PBaseActivity> currentFragmentClass = currentFragment.getClass();
            Stack<String> backStack = (Stack) this.tabBackStacks.get(tabTag);
            if (backStack != null) {
                backStack.push(currentFragmentClass.getName());
            }
        }
        this.tabHost.swapFragments(tabTag, currentFragment, nextFragment);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to false when the activity has no intent.
        this.isBottomNavigationMenuItem = false;
        if (getActivity().getIntent() != null) {
            this.isBottomNavigationMenuItem = getActivity().getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        }
        this.tabBundles = new HashMap();
        // Only the pay and activities tags get stacks, so popBackStack and switchTab handle just
        // these two tabs.
        this.tabBackStacks = new HashMap(2);
        this.tabBackStacks.put(Utils.getString(string.p2p_pay_tab_tag), new Stack());
        this.tabBackStacks.put(Utils.getString(string.p2p_activities_tab_tag), new Stack());
        this.contactsLoader = new ContactsLoader(getActivity(), getLoaderManager());
        P2PContactEntry[] contactLinks = null;
        // Restored contact links are copied element by element into a typed array and handed back
        // to the loader.
        if (savedInstanceState != null) {
            Parcelable[] parcelables = savedInstanceState.getParcelableArray("p2p_key_contact_links");
            if (parcelables != null) {
                contactLinks = new P2PContactEntry[parcelables.length];
                for (int i = 0; i < parcelables.length; i++) {
                    contactLinks[i] = (P2PContactEntry) parcelables[i];
                }
                this.contactsLoader.restoreContactLinks(contactLinks);
            }
        }
        // The contacts loader starts only when nothing was restored and it has not loaded yet.
        if (contactLinks == null && this.contactsLoader.loaderManager != null && !this.contactsLoader.loaded) {
            this.contactsLoader.loaderManager.initLoader(0, new Bundle(), this.contactsLoader);
        }
        // Default tab classes. A restored class name replaces only the one for the saved current
        // tab, since only that class is saved.
        Class<?> payTabClass = PopMoneyPayFragment.class;
        Class<?> activitiesTabClass = P2PActivitiesFragment.class;
        String payTabTag = Utils.getString(string.p2p_pay_tab_tag);
        if (savedInstanceState != null) {
            // Uses the tag saved by onSaveInstanceState instead of the pay tab.
            payTabTag = savedInstanceState.getString("p2p_key_current_tab_tag");
            for (Entry<String, Stack<String>> entry : this.tabBackStacks.entrySet()) {
                String[] backStackArray = savedInstanceState.getStringArray(entry.getKey());
                if (backStackArray != null) {
                    // Each stack was saved bottom to top by toArray, so adding the items in array
                    // order rebuilds the same stack order.
                    entry.getValue().addAll(Arrays.asList(backStackArray));
                }
            }
            // Expects the access-state name written by onSaveInstanceState.
            this.accessState = P2PAccessStateEnum.valueOf(savedInstanceState.getString("p2p_key_access_state"));
            // The saved list names every tabBundles key; each Bundle was stored under its own key.
            String[] bundleMap = savedInstanceState.getStringArray("p2p_key_bundle_map");
            for (String mapEntry : bundleMap) {
                Bundle tabBundle = savedInstanceState.getBundle(mapEntry);
                if (tabBundle != null) {
                    this.tabBundles.put(mapEntry, tabBundle);
                }
            }
            // If the saved class cannot be loaded, a warning is logged and the default class for
            // that tab is kept.
            try {
                String payTabClassName = savedInstanceState.getString("p2p_key_current_tab_class");
                if (payTabClassName != null) {
                    if (Utils.getString(string.p2p_pay_tab_tag).equals(payTabTag)) {
                        payTabClass = Class.forName(payTabClassName);
                    } else {
                        activitiesTabClass = Class.forName(payTabClassName);
                    }
                }
            } catch (ClassNotFoundException e) {
                Utils.logWarning();
            }
            this.isWaiting = savedInstanceState.getBoolean("p2p_key_is_waiting");
        }
        setViewState(0);
        // rootView comes from onCreateView, which must have run before this.
        this.tabHost = (P2PTabHost) this.rootView.findViewById(android.R.id.tabhost);
        this.tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
        TabSpec payTabSpec = this.tabHost.newTabSpec(Utils.getString(string.p2p_pay_tab_tag));
        payTabSpec.setIndicator(createTabIndicator(string.p2p_pay_tab_label));
        // Each tab gets the Bundle stored under its class name, so restored arguments reach the
        // restored fragments.
        this.tabHost.addFragmentTab(payTabSpec, payTabClass, getTabBundle(payTabClass.getName()));
        TabSpec activitiesTabSpec = this.tabHost.newTabSpec(Utils.getString(string.p2p_activities_tab_tag));
        activitiesTabSpec.setIndicator(createTabIndicator(string.p2p_activities_tab_label));
        this.tabHost.addFragmentTab(activitiesTabSpec, activitiesTabClass, getTabBundle(activitiesTabClass.getName()));
        this.tabHost.setCurrentTabByTag(payTabTag);
        this.tabHost.setOnTabChangedListener(new TabChangeListener());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here so that onActivityCreated and later lookups by tab tag have the child fragment
        // manager.
        this.fragmentManager = getChildFragmentManager();
        this.rootView = wrapInflater(inflater).inflate(layout.p2p_layout, null);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops call-state updates so the listener outlives neither the fragment nor its activity.
        if (this.phoneStateListener != null) {
            this.phoneStateListener.stopListening();
            this.phoneStateListener = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, getCurrentTabController returns null.
        this.tabHost = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 5 is the CALL_PHONE request made in startPhoneCall. On grant, the call is retried;
        // on denial, an explanation dialog is shown. The request flag is cleared either way.
        switch (requestCode) {
            case 5:
                PermissionHelper.permissionRequested = false;
                if (PermissionHelper.isAllGranted(grantResults)) {
                    startPhoneCall(this);
                    return;
                } else {
                    PermissionHelper.showPermissionDeniedDialog(getActivity(), string.phonecall_permission_explanation_title, string.error_phonecall_permission_denied, true);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On resume, any listener left from a dial is unregistered and dropped.
        if (this.phoneStateListener != null) {
            this.phoneStateListener.stopListening();
            this.phoneStateListener = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Requires a fragment under the current tab tag, since its class name is saved.
        String currentTabTag = this.tabHost.getCurrentTabTag();
        outState.putString("p2p_key_current_tab_tag", currentTabTag);
        outState.putString("p2p_key_access_state", this.accessState.name());
        outState.putString("p2p_key_current_tab_class", ((P2PBaseActivity) this.fragmentManager.findFragmentByTag(currentTabTag)).getClass().getName());
        // Each back stack is saved under its tab tag as a bottom-to-top array, matching the
        // restore loop.
        for (Entry<String, Stack<String>> entry : this.tabBackStacks.entrySet()) {
            Stack<String> backStack = entry.getValue();
            String[] backStackArray = new String[backStack.size()];
            backStack.toArray(backStackArray);
            outState.putStringArray(entry.getKey(), backStackArray);
        }
        // The list of Bundle keys is saved first so restore knows which keys to read back.
        Set<String> bundleMap = this.tabBundles.keySet();
        String[] tabMap = new String[bundleMap.size()];
        bundleMap.toArray(tabMap);
        outState.putStringArray("p2p_key_bundle_map", tabMap);
        for (Entry<String, Bundle> entry : this.tabBundles.entrySet()) {
            outState.putBundle(entry.getKey(), entry.getValue());
        }
        // Contact links are saved as an array of the map's values, only when the loader and its
        // map exist.
        if (!(this.contactsLoader == null || this.contactsLoader.contactLinks == null)) {
            Parcelable[] contacts = new Parcelable[this.contactsLoader.contactLinks.size()];
            this.contactsLoader.contactLinks.values().toArray(contacts);
            outState.putParcelableArray("p2p_key_contact_links", contacts);
        }
        outState.putBoolean("p2p_key_is_waiting", this.isWaiting);
    }

    /**
     * Enters waiting only once and never while an error dialog is set; the warning log and
     * onSessionTimeout run on entry only.
     */
    public final void startWaiting() {
        if (!this.isWaiting && P2PErrorDialogTypeEnum.NONE == this.errorDialogType) {
            Utils.logWarning();
            this.isWaiting = true;
            onSessionTimeout();
        }
    }

    /**
     * Leaves waiting only if it was waiting, calling onAppCheck(true) once per exit.
     */
    public final void stopWaiting() {
        if (this.isWaiting) {
            Utils.logWarning();
            this.isWaiting = false;
            onAppCheck(true);
        }
    }

    /**
     * Clears any error dialog, then takes the number from the session data container. If that
     * number is blank after trimming, the configured number is used; for example, "  " trims to
     * empty and falls back. With a number, it dials or asks for permission and returns. Without
     * telephony, a container or a number, or when dialing throws ActivityNotFoundException, it
     * routes away and finishes the fragment.
     */
    public static void startPhoneCall(P2PFragment fragment) {
        fragment.dismissDialog();
        fragment.errorDialogType = P2PFragment.P2PErrorDialogTypeEnum.NONE;
        P2PFIDataContainer p2pFIDataContainer = (P2PFIDataContainer) AppSession.getInstance().getContainer(P2PFIDataContainer.class.getName());
        if (DeviceFeatures.hasTelephony() && p2pFIDataContainer != null) {
            String phone = p2pFIDataContainer.getPhoneNumber();
            if (phone != null) {
                phone = phone.trim();
            }
            if (TextUtils.isEmpty(phone)) {
                FISpecificConfiguration fiConfig = (FISpecificConfiguration) app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
                phone = fiConfig.getPhone().getPhoneNumber();
                if (phone != null) {
                    phone = phone.trim();
                }
            }
            if (!TextUtils.isEmpty(phone)) {
                try {
                    // Stops the previous listener before startPhoneListening replaces the field.
                    if (fragment.phoneStateListener != null) {
                        fragment.phoneStateListener.stopListening();
                    }
                    // Dials when permissionRequested is set or the permission is not reported as
                    // denied. Otherwise it asks for CALL_PHONE with code 5, which
                    // onRequestPermissionsResult handles.
                    if (PermissionHelper.permissionRequested || !PermissionHelper.isPermissionDenied(fragment.getContext(), "android.permission.CALL_PHONE")) {
                        fragment.startPhoneListening();
                        Utils.dial(phone);
                        return;
                    } else {
                        PermissionHelper.requestPermissionFromFragment(5, fragment, "android.permission.CALL_PHONE");
                        return;
                    }
                } catch (ActivityNotFoundException anfe) {
                    anfe.getMessage();
                    Utils.logWarning();
                }
            }
        } else {
            Utils.logWarning();
        }
        // Reached only when no call could be placed.
        AccountNavigation.route(fragment.errorReporter, fragment.getActivity(), null);
        fragment.finish();
    }

    /**
     * Tracks one outgoing call: it notes when the line goes off-hook and unregisters itself when
     * the line next goes idle.
     */
    public final class PhoneCallStateListener extends PhoneStateListener {
        public boolean wasOffHook = false;

        public final void stopListening() {
            ((TelephonyManager) P2PFragment.this.getActivity().getSystemService("phone")).listen(this, PhoneStateListener.LISTEN_NONE);
        }

        @Override
        public final void onCallStateChanged(int state, String incomingNumber) {
            // 0, 1 and 2 are TelephonyManager's idle, ringing and off-hook states. An idle state
            // before any off-hook state keeps the listener registered.
            switch (state) {
                case 0:
                    if (this.wasOffHook) {
                        stopListening();
                        return;
                    }
                    return;
                case 1:
                    return;
                case 2:
                    this.wasOffHook = true;
                    return;
                default:
                    Utils.logWarning();
                    return;
            }
        }
    }

    /**
     * Selecting the activities tab empties the payments container and removes it from the session.
     * Selecting the pay tab while access is ACTIVITY_ONLY asks the data manager to refresh.
     */
    public final class TabChangeListener implements OnTabChangeListener {
        @Override
        public final void onTabChanged(String tabId) {
            if (tabId.equalsIgnoreCase(Utils.getString(string.p2p_activities_tab_tag))) {
                P2PPaymentsDataContainer pendingPoPaymentsDataContainer = (P2PPaymentsDataContainer) AppSession.getInstance().getContainer(P2PPaymentsDataContainer.class.getName());
                if (pendingPoPaymentsDataContainer != null) {
                    pendingPoPaymentsDataContainer.getPayments().clear();
                }
                AppSession.getInstance().removeContainer(P2PPaymentsDataContainer.class.getName());
            } else if (P2PAccessStateEnum.ACTIVITY_ONLY == P2PFragment.this.accessState && Utils.getString(string.p2p_pay_tab_tag).equals(tabId)) {
                ((P2PActivity) P2PFragment.this.getActivity()).dataManager.refresh();
            }
        }
    }
}
