/*
 * Activity screen that shows whether the user has cards to manage, an Add Card button when card
 * management is enabled, and a Contact Us text whose link is clickable only when a stored feature
 * is enabled. setupViews binds the view fields first and then sets the button, the link and the
 * card status, because those methods read the bound fields. Clicks and asynchronous results come
 * back through dispatcher objects built with numeric ids, which reach the private handlers through
 * the static dispatch methods. When a matching update completes, the landing page decider picks a
 * next page, and launchNextScreen either hands off to the SDK or starts the landing page itself,
 * then closes this screen. A local broadcast receiver registered in onCreate and removed in
 * onDestroy closes the screen when a page other than CARDS is chosen.
 */
package com.beltera.mcs.views.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.bankinglibrary.activities.fragment.BoundCallbackAdapter;
import com.banking.bankinglibrary.activities.fragment.ClickDispatcher;
import com.banking.bankinglibrary.activities.fragment.DispatchingClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.controller.CardsController;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.TextLinkUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.AccountManagement;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.UserRegistrationActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.multichannel.MultiChannelBitPositionProvider;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;
import com.beltera.mcs.widgets.CustomMenuItemView;

import java.util.Map;

/**
 * Shows the card status message, an Add Card button and a Contact Us link.
 */
public class UnmanagedCardsInfoActivity extends BaseActivity {

    private TextView statusText;
    private RelativeLayout addCardLayout, crossLayout;
    private ConstraintLayout hiddenImageLayout;
    private TextView controlInfoText;
    private CustomMenuItemView showHideMenu;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver finishReceiver2;

    /**
     * Asks the landing page decider for the next screen
     */

    private void decideLandingPage() {
        try {
            final Context context = MCSApplicationInstance.getInstance();
            // The result arrives asynchronously through a BoundCallbackAdapter bound to this
            // activity with id 8, not as a return value; any exception is swallowed and no page is
            // chosen.
            LandingPageDecider.getInstance(ApiClient.getInstance()).decideNextPage(context , false, new BoundCallbackAdapter(this, 8));
        } catch (Exception e) {
        }
    }

    /**
     * Start user registration activity
     */
    private void startUserRegistration() {
        try {
            Intent registerIntent = UserRegistrationActivity.createIntent(this);

            // Started for a result with request code 0, routed back to this activity through the
            // activity starter.
            getActivityStarter().startForResult(registerIntent, 0, this);
        } catch (Exception e) {
        }
    }

    public static Intent createIntent(Context context) {
        try {
            // Explicit intent for this screen; null is returned only if building it throws.
            return new Intent(context, UnmanagedCardsInfoActivity.class);
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * Show that all cards are hidden, and the show/hide menu item if enabled
     */
    private void showCardsVisible() {
        // Runs when at least one card exists: it swaps the cross for the hidden-cards image and
        // text. An exception stops the remaining view updates but is not rethrown.
        try {
            crossLayout.setVisibility(View.GONE);
            hiddenImageLayout.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.unmanaged_all_cards_hidden));

            // The show/hide menu item is shown only when its feature flag is enabled, and is
            // hidden otherwise.
            if (PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(4,""))) {
                showHideMenu.setVisibility(View.VISIBLE);
            } else {
                showHideMenu.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Display cross symbol and message that no card is available to manage
     */

    private void showNoCardsMessage() {
        // There is no try block here, so setupViews3 must have bound these fields before this
        // runs.
        hiddenImageLayout.setVisibility(View.GONE);
        crossLayout.setVisibility(View.VISIBLE);
        statusText.setText(getString(R.string.txt_no_card_to_manage));

        //If there is no card, we must not show cards visible (hidden) menu item. No point to.
        showHideMenu.setVisibility(View.GONE);
    }

    /*
     * Get card count
     * If there is card(s), show cards and cards visible menu item
     * Otherwise, show no card available to manage message
     * */

    private void updateCardsView() {
        final int cardCount = CardQueryHelper.getCardCount(this);
        // Any count of zero or less shows the no-cards message; for example, 3 cards leads to
        // showCardsVisible and 0 to showNoCardsMessage.
        if (cardCount > 0) {
            showCardsVisible();
        } else {
            showNoCardsMessage();
        }
    }

    /**
     * Card management is enabled when its entry is stored and its feature is enabled
     * */

    private boolean isCardManagementEnabled() {
        // Both checks must pass; the && short-circuits, so the feature lookup is skipped when the
        // entry is missing.
        boolean cardManagementEnabled = PreferenceListStore.getInstance(getApplicationContext()).containsEntry(XorStringDecoder.decryptString("", 68))
                && PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(XorStringDecoder.decryptString("", -41));

        return cardManagementEnabled;
    }

    /**
     * Show add card button if card management is enabled
     */
    private void showAddCardButton() {
        if (isCardManagementEnabled()) {
            addCardLayout.setVisibility(View.VISIBLE);
            controlInfoText.setVisibility(View.VISIBLE);
            ImageView myCards = (ImageView) findViewById(R.id.btn_add_card);
            CardImages.showCardFront(this, myCards);
            // The click listener is set only in the enabled branch, so a hidden Add Card layout
            // never gets one; clicks are routed through a ClickDispatcher with id 12.
            addCardLayout.setOnClickListener(new ClickDispatcher(this, 12));
        } else {
            addCardLayout.setVisibility(View.GONE);
            controlInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * Attached to the Contact Us text only when showContactUsLink finds its feature enabled.
     */
    private final ClickableSpan contactSpan = new ClickableSpan() {

        @Override
        public void onClick(final View v) {
            Intent intent = new Intent(UnmanagedCardsInfoActivity.this, ContactUs.class);
            // Opens ContactUs with an integer extra of value 1.
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(2585, ""), 1);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            try {
                ds.setUnderlineText(false);// set to false to remove the underline
                // Hinting is turned off for the link text along with the underline.
                ds.setHinting(Paint.HINTING_OFF);
            } catch (Exception ignored) {
            }
        }
    };

    private void showContactUsLink() {
        TextView txtProgramCommunitySet = (TextView) findViewById(R.id.txt_contact_to_get_new_card);
        // The contact-us string is inserted into the template, and the same substring is passed to
        // setClickableLink so it can find the link region within the full text.
        String text = String.format(getString(R.string.unmanaged_contact_us_get_new_card), getString(R.string.unmanaged_contact_us));
        txtProgramCommunitySet.setText(text);
        // Without this feature the text is still shown, but as plain, non-clickable text.
        if (PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(XorStringDecoder.decryptString("", 2115))){
            TextLinkUtils.setClickableLink(this, txtProgramCommunitySet, text, getString(R.string.unmanaged_contact_us), contactSpan);
        }
    }

    @Override
    public void setupViews() {
        // The cast requires the returned system service to be a LayoutInflater.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(XorStringDecoder.decryptString("", 3));

        // Inflated without a parent, then installed through the base class content container.
        View cardInfoView = layoutInflater.inflate(R.layout.layout_no_preloading, null);
        setContentLayout(cardInfoView);
        setupTitleBar(true, true, false, getString(R.string.app_appName_value));

        // Must run before the three calls below, which use the fields it binds.
        setupViews3();

        showAddCardButton();
        showContactUsLink();
        updateCardsView();
    }

    private void setupViews3() {
        hiddenImageLayout = (ConstraintLayout) findViewById(R.id.cards_hidden_image_layout);
        crossLayout = (RelativeLayout) findViewById(R.id.cards_cross_layout);
        statusText = (TextView) findViewById(R.id.textViewCardManageStatus);

        /**
         * Add Card
         * */
        addCardLayout = (RelativeLayout) findViewById(R.id.layoutAddCard);
        controlInfoText = (TextView) findViewById(R.id.txt_card_control_info);
        // The control info text is formatted with the app name; its visibility is set later by
        // showAddCardButton.
        controlInfoText.setText(String.format(getString(R.string.txt_card_control), getString(R.string.app_appName_value)));
        showHideMenu = (CustomMenuItemView) findViewById(R.id.menuShowHideCards);
        // Clicks on the show/hide menu are routed through a DispatchingClickListener with id 23.
        showHideMenu.setOnClickListener(new DispatchingClickListener(this, 23));
    }

    private void onRegisterClick(View view) {
        startUserRegistration();
    }

    private void onAccountClick(View view) {
        openAccountManagement();
    }

    /*
     * Entry points used by the click and callback dispatchers
     */

    public static void dispatchAccountClick(UnmanagedCardsInfoActivity activity, View view) {
        activity.onAccountClick(view);
    }

    public static void dispatchRegisterClick(UnmanagedCardsInfoActivity activity, View view) {
        activity.onRegisterClick(view);
    }

    public static void dispatchNextScreen(UnmanagedCardsInfoActivity activity, LandingPageDecider.NextPage nextPage, boolean hasData) {
        activity.launchNextScreen(nextPage, hasData);
    }

    public static void navigateToNextPage(UnmanagedCardsInfoActivity activity, LandingPageDecider.NextPage nextPage, boolean hasData) {
        activity.launchNextScreen(nextPage, hasData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerFinishReceiver2();

        // The controller field is only created when it is still null, so an existing controller is
        // reused.
        if (controller == null) {
            controller = new CardsController(this, this);
        }
    }

    @Override
    public void initialize() {
    }

    public void initScreen() {
        // Registers this activity, shows click-to-call only when that manager reports it enabled,
        // then refreshes the screen.
        registerActivity(this);

        if (ClickToCallManager.getInstance().isEnabled(this)) {
            showClickToCall();
        }
        refreshScreen();
    }

    private void openAccountManagement() {
        try {
            Intent intent = new Intent(this, AccountManagement.class);
            startActivity(intent);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The session is resumed after the default back handling, and only when OnDotAppUtils asks
        // for it.
        if (OnDotAppUtils.shouldResumeSession()) {
            resumeSession();
        }
    }

    private void launchNextScreen(LandingPageDecider.NextPage nextPage, boolean hasData) {

        // The SDK path needs both SDK mode and navigation support; otherwise this activity starts
        // the next screen itself.
        if (OnDotAppUtils.isSdkMode(MCSApplicationInstance.getInstance()) &&
                CardAppSDK.isNavigationSupported()) {
            // The parameters carry two fixed true flags and whether the chosen page is CARDS.
            final CardAppScreenParams params = new CardAppScreenParams(1);
            params.addParams(IntKeyXorDecoder.decryptStringWithKey(52,""), Boolean.TRUE);
            params.addParams(IntKeyXorDecoder.decryptStringWithKey(405,""), Boolean.TRUE);
            params.addParams(IntKeyXorDecoder.decryptStringWithKey(75,""), nextPage == LandingPageDecider.NextPage.CARDS);

            LandingPageDecider.launchScreen(params);
        } else {
            final SharedPreferences appState = getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(-60,""), Context.MODE_PRIVATE);
            // A missing value defaults to -1, whose two's-complement form has every bit set.
            final int userActivityPermission = appState.getInt(IntKeyXorDecoder.decryptStringWithKey(1849,""), -1);

            boolean onSpend = OnDotApiUtils.isBitSet(userActivityPermission, MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getInstance()).getSpendBitPosition());
            boolean onRetail = OnDotApiUtils.isBitSet(userActivityPermission, MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getInstance()).getRetailBitPosition());

            // Both flags default to true when missing, so a fresh state never takes the
            // PersonalInfoScreen path, which needs active and oad to be false.
            boolean oad = appState.getBoolean(IntKeyXorDecoder.decryptStringWithKey(-58,""), true);
            boolean active = appState.getBoolean(IntKeyXorDecoder.decryptStringWithKey(190,""), true);


            Intent intent;

            // For example, with active false, oad false, the spend bit set and both features
            // enabled, PersonalInfoScreen is opened and this screen finishes early.
            if (!active
                    && PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(27,""))) {
                if (PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(6,""))
                        && (onSpend || onRetail) && !oad) {
                    startActivity(new Intent(this, PersonalInfoScreen.class).putExtra(IntKeyXorDecoder.decryptStringWithKey(31,""), true));
                    finish();
                    return;
                }
            }

            // The landing page is started from the application context, so FLAG_ACTIVITY_NEW_TASK
            // is required, because there is no activity task to join.
            intent = OnDotAppUtils.getLandingPageIntent(MCSApplicationInstance.getInstance());
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4,""), true);
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(63,""), true);
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(3,""), nextPage == LandingPageDecider.NextPage.CARDS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MCSApplicationInstance.getInstance().startActivity(intent);

        }
        // Reached by both the SDK and landing page paths, so this screen closes after any
        // hand-off.
        finish();
    }

    @Override
    public void onData(Map<String, Object> responseMap) {
        // A null response or a missing nested map only dismisses the dialog.
        if (responseMap == null) {
            dismissDialog();
            return;
        }
        final Map<String, Object> updatedMap = getNestedMap2(responseMap);
        if (updatedMap == null) {
            dismissDialog();
            return;
        }
        // The tag is read from the outer map, while the success value comes from the nested map.
        final String tag = getStringValue2(responseMap);

        final int success = getIntValue(updatedMap);
        // The dialog is dismissed only for a non-zero success with a matching tag (compared
        // ignoring case); any other response leaves it showing.
        if ((success != 0) && tag != null) {
            if(tag.equalsIgnoreCase(XorStringDecoder.decryptString("", 115))){
                dismissDialog();
            }
        }
    }

    @Override
    public void onUpdateComplete(String tag) {
        // The base handling runs first; the landing page is decided only for a non-null tag that
        // matches, ignoring case.
        super.onUpdateComplete(tag);
        /**
         * Decide the landing page once the matching update completes
         * */

        if (tag != null && (XorStringDecoder.decryptString("", 6).equalsIgnoreCase(tag))) {
            decideLandingPage();
        }
    }

    private void registerFinishReceiver2() {
        finishReceiver2 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without this extra yields null, which is not CARDS, so it also
                // closes the screen.
                final LandingPageDecider.NextPage nextPage = (LandingPageDecider.NextPage) intent.getSerializableExtra(XorStringDecoder.decryptString("", 2745));
                if (nextPage != LandingPageDecider.NextPage.CARDS) {
                    finish();
                }
            }
        };
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver2, new IntentFilter(IntKeyXorDecoder.decryptStringWithKey(76,"")));
    }

    @Override
    public void onDestroy() {
        if (finishReceiver2 != null) {
            // The receiver is unregistered before super.onDestroy, so no broadcast can reach a
            // destroyed activity.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver2);
        }
        super.onDestroy();
    }
}
