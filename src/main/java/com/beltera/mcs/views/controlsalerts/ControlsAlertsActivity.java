/*
 * Shows one card's controls and alerts preferences as up to two pager tabs, and sends preference
 * and card requests through a CardsController. initialize reads the launch intent into a
 * provisional card summary, loads the group's card list and builds empty tabs. onCreate starts
 * loader 0, and each cursor row becomes a ControlAlertData that applyAlertData uses to decide
 * which tabs exist. Row clicks open editor activities with request code 301, and their results
 * trigger fresh preference and card-detail requests. cardId, groupId, cardSummary, alertData and
 * attributeMap are shared across these steps, so a loaded row replaces what the intent supplied.
 */
package com.beltera.mcs.views.controlsalerts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.l_2;
import androidx.activity.o_2;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.CardsController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.CardSummary;
import com.beltera.mcs.model.Help;
import com.beltera.mcs.model.Tip;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.LocationAlertActivity;
import com.beltera.mcs.views.MerchantAlertActivity;
import com.beltera.mcs.views.ThresholdAlertActivity;
import com.beltera.mcs.views.TransactionAlertActivity;
import com.beltera.mcs.views.additionalalerts.AdditionalAlertsActivity;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertBitmap;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertData;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertDynamicAttributeValue;
import com.beltera.mcs.views.controlsalerts.model.ControlAlertItem;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements ControlsAlertsListener, so preference changes and row clicks arrive through
 * onAlertPreferenceChanged and onPreferenceRowClicked; the public setters below feed the flags
 * that isAlertPreferenceAllowed reads.
 */
public class ControlsAlertsActivity extends BaseActivity implements ControlsAlertsFragment.ControlsAlertsListener {

    // Column projection used by the cards loader.
    private static final String[] cardProjection = {
            IntKeyXorDecoder.a(5, ""),
            IntKeyXorDecoder.a(8, ""),
            IntKeyXorDecoder.a(208, ""),
            IntKeyXorDecoder.a(158, ""),
            IntKeyXorDecoder.a(-16, ""),
            IntKeyXorDecoder.a(-69, ""),
            IntKeyXorDecoder.a(33, ""),
            IntKeyXorDecoder.a(1479, ""),
            IntKeyXorDecoder.a(1519, ""),
            IntKeyXorDecoder.a(1357, ""),
            IntKeyXorDecoder.a(6, ""),
            IntKeyXorDecoder.a(174, ""),
            IntKeyXorDecoder.a(124, ""),
            IntKeyXorDecoder.a(525, ""),
            IntKeyXorDecoder.a(18, ""),
            IntKeyXorDecoder.a(85, ""),
            IntKeyXorDecoder.a(21, ""),
            IntKeyXorDecoder.a(6, ""),
            IntKeyXorDecoder.a(13, ""),
            IntKeyXorDecoder.a(36, ""),
            IntKeyXorDecoder.a(1323, ""),
            IntKeyXorDecoder.a(4, ""),
            IntKeyXorDecoder.a(53, ""),
            IntKeyXorDecoder.a(116, ""),
            IntKeyXorDecoder.a(-103, ""),
            IntKeyXorDecoder.a(4, "")
    };

    /**
     * Card shown on screen and copied into editor intents; initialize builds it from intent
     * extras, then every cursor row in onCursorReady replaces it.
     */
    private CardSummary cardSummary;
    /**
     * Latest data given to applyAlertData; it stays null until the loader delivers a row, and row
     * clicks and the tips menu read it.
     */
    private ControlAlertData alertData;
    private TabLayout tabLayout;
    private ControlsAlertsPagerAdapter pagerAdapter;
    private ViewPager2 viewPager;
    private TextView cardNumberText;
    /**
     * Group card list from AssetStore; hasAnyCapability maps its entries to bit positions, so a
     * null or empty list finds no capability and no tab items are built.
     */
    private List<Object> cardList;
    /**
     * Taken from the launching intent; it is used in the loader selection and in request bodies,
     * and requestCardDetails needs it to be a decimal digit string.
     */
    private String cardId;

    private String groupId;
    private ControlsAlertsFragment.AlertPreference alertPreference;
    /**
     * Holds the current row's alert-enabled bitmap; onCursorReady clears and refills it for each
     * row, and savePreference reads it for the custom case.
     */
    private HashMap<String, Integer> attributeMap = new HashMap<>();

    /**
     * All four flags start true, so isAlertPreferenceAllowed stays false until every one has been
     * set false through its setter.
     */
    private boolean controlsDisabled = true;
    private boolean alertsDisabled = true;
    private boolean merchantDisabled = true;
    private boolean transactionDisabled = true;

    public ControlsAlertsFragment.AlertPreference getAlertPreference() {
        return alertPreference;
    }

    public void setControlsDisabled(boolean disabled){
        controlsDisabled = disabled;
    }
    public void setAlertsDisabled(boolean disabled){
        alertsDisabled = disabled;
    }

    public void setTransactionDisabled(boolean disabled){
        transactionDisabled = disabled;
    }

    public void setMerchantDisabled(boolean disabled){
        merchantDisabled = disabled;
    }

    /**
     * Index 1 is the alerts tab when both tabs exist, because applyAlertData adds controls before
     * alerts.
     */
    private boolean isAlertPreferenceTabSelected() {

        return tabLayout != null && tabLayout.getSelectedTabPosition() == 1 && isAlertPreferenceAllowed();
    }

    /**
     * Example: CUSTOM with all four flags false gives true; ALWAYS, NEVER, null, or any flag still
     * true gives false.
     */
    private boolean isAlertPreferenceAllowed() {

        return getAlertPreference() != null && (getAlertPreference() == ControlsAlertsFragment.AlertPreference.CUSTOM) &&
                (controlsDisabled == false && alertsDisabled == false && transactionDisabled == false && merchantDisabled == false);
    }

    /**
     * The returned value serves as a bit position, both for the period bitmap in savePreference
     * and for the bit tested in onCursorReady.
     */
    private int getStoredDayLimit() {

        SharedPreferences preferences = getSharedPreferences(IntKeyXorDecoder.a(6, ""),
                MODE_PRIVATE);

        String capacityString = preferences.getString(IntKeyXorDecoder.a(87, ""),
                "");

        int capacity = 0;
        try {
            // Examples: a stored "15" gives 15; an empty string or "abc" throws
            // NumberFormatException, leaves 0 and falls back to 29; "-3" parses but also falls
            // back to 29.
            capacity = Integer.parseInt(capacityString);
        } catch (Exception e) {
            // An unparsable value counts as not set.
        }

        // Falls back to 29 when no positive value is stored.
        final int dateLimit = capacity > 0? capacity : 29;
        return dateLimit;
    }

    /* Apply new Typeface to the Tab for selected and un-selected state */
    private void setTabTypeface(TabLayout.Tab tab, int textStyleType) {
        // Walks TabLayout's own view tree: its first child holds one view per tab in order, so the
        // tab position picks that tab's view, and every TextView inside it gets the style. This
        // depends on that internal layout structure.
        ViewGroup tabLayout = (ViewGroup) this.tabLayout.getChildAt(0);
        ViewGroup tab1 = (ViewGroup) tabLayout.getChildAt(tab.getPosition());
        int tabChildCount = tab1.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tab1.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(null, textStyleType);
            }
        }
    }

    private void setupTabs() {

        // Setup the ViewPager
        pagerAdapter = new ControlsAlertsPagerAdapter(this, cardId);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tabs);

        tabLayout.setSelectedTabIndicatorColor(getColor(R.color.color_hyperlinks_text));

        // Attached after setAdapter so the mediator can build tabs from the adapter; with its
        // default auto-refresh it calls setTabTitle again whenever the adapter's items change.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tab, position)).attach();

        // Leaving the alerts tab while no alert is enabled shows a warning dialog.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabTypeface(tab, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTypeface(tab, Typeface.NORMAL);

                // Checks the position of the tab being left, not the new one; the dialog's
                // listener then selects tab 1 again, so the user cannot leave alerts while the
                // preference is CUSTOM and all four flags are false.
                if (tab.getPosition() == 1 && isAlertPreferenceAllowed()) {
                    showAlertsNotEnabledDialog();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        // Set the TabLayout tab names and current page index
        String tabTitle = pagerAdapter.getItems().get(position).getKey();
        tab.setText(tabTitle);
        // The spoken description ends with the one-based position and the item count; for example,
        // the second of two tabs gives 2, the page-indicator text, then 2.
        tab.setContentDescription(IntKeyXorDecoder.a(1617, "") + tabTitle + IntKeyXorDecoder.a(-30, "")
                + (position + 1) + getString(R.string.of_for_page_indicator) + pagerAdapter.getItems().size());
    }

    /**
     * Sends the chosen preference for cardId as two bitmaps, a period bitmap and an alert bitmap,
     * nested in one map inside the request body.
     */
    public void savePreference(ControlsAlertsFragment.AlertPreference alertPreference) {
        if (controller == null) {
            controller = new CardsController(this, this);
        }

        Map<String, Object> body = new HashMap<>();
        body.put(XorStringDecoder.a("", 1517), cardId);
        // Value built by sumPowersOfTwo from position 5.
        body.put(XorStringDecoder.a("", -2), OnDotApiUtils.sumPowersOfTwo(new int[]{5}));

        int dateLimit = getStoredDayLimit();

        int dayLimitBitmap, alertBitmap;

        // ALWAYS builds both bitmaps from bit 30; NEVER builds both from the stored day limit (29
        // when nothing is stored); any other preference sends an alert bitmap of 0 and picks the
        // period bit from the loaded row.
        if (alertPreference == ControlsAlertsFragment.AlertPreference.ALWAYS) {

            alertBitmap = OnDotApiUtils.sumPowersOfTwo(new int[]{30});
            dayLimitBitmap = OnDotApiUtils.sumPowersOfTwo(new int[]{30});

        } else if (alertPreference == ControlsAlertsFragment.AlertPreference.NEVER) {

            alertBitmap = OnDotApiUtils.sumPowersOfTwo(new int[]{dateLimit});
            dayLimitBitmap = OnDotApiUtils.sumPowersOfTwo(new int[]{dateLimit});
        } else {
            // Bit 30 of the stored bitmap decides which period bit is sent.
            boolean validDateLimit =
                    OnDotApiUtils.isBitSet(attributeMap.get(XorStringDecoder.a("", 105)), 30);

            // Example: if the row's bitmap has bit 30 set, the period bitmap also uses bit 30;
            // otherwise it uses the stored day limit, so with nothing stored it is built from 29.
            dayLimitBitmap = validDateLimit ? OnDotApiUtils.sumPowersOfTwo(new int[]{30})
                    : OnDotApiUtils.sumPowersOfTwo(new int[]{dateLimit});

            alertBitmap = 0;
        }

        Map<String, Object> alertPreferenceData = new HashMap<>();
        alertPreferenceData.put(XorStringDecoder.a("", 109), dayLimitBitmap);
        alertPreferenceData.put(XorStringDecoder.a("", 106), alertBitmap);

        body.put(XorStringDecoder.a("", 101), alertPreferenceData);
        // The reply reaches onData, where error code 0 leads to requestCardDetails.
        controller.sendRequest(XorStringDecoder.a("", 5), body);
    }

    /**
     * Only stores the value for isAlertPreferenceAllowed; sending happens separately in
     * savePreference.
     */
    public void setAlertPreference(ControlsAlertsFragment.AlertPreference preference) {

        alertPreference = preference;
    }

    /**
     * Called both with the summary built from intent extras and with the summary from each loaded
     * row; the holder names are set up even when the mask is null.
     */
    private void showCardSummary(CardSummary cardSummary) {

        if (cardSummary.getCrdNoMask() != null) {

            // Example: "4111 1111 1111 1234" loses its spaces to give 16 characters, more than 5,
            // so "1234" is shown; a 5-character mask such as "12345" is kept whole.
            String cardNo = cardSummary.getCrdNoMask().replace(" ", "");

            if (cardNo.length() > 5) {

                cardNo = cardNo.substring(cardNo.length() - 4);
            }

            cardNumberText.setText(new StringBuilder().append(AssetStore.getTitle(
                    getApplicationContext(),
                    cardSummary.getCardType(),
                    cardSummary.getGroupId())).append(getString(R.string.app_card_number_prefix_text)).append(cardNo).toString());

            // The spoken text uses a separate ending-in string and passes the digits through
            // CommaJoiner.joinWithCommas instead of the visible prefix.
            cardNumberText.setContentDescription(
                    new StringBuilder().append(
                            AssetStore.getTitle(
                                    getApplicationContext(),
                                    cardSummary.getCardType(),
                                    cardSummary.getGroupId())).append(getString(R.string.app_global_placeholderEndingIn_text))
                            .append(CommaJoiner.joinWithCommas(cardNo)).toString());

            // Focus moves back to the title after the card text changes.
            titleText.requestFocus();
        }

        String cardHolderName = cardSummary.getCardHolderName();
        OnDotAppUtils.setupUserNames(this, cardHolderName, (ViewFlipper) findViewById(R.id.vfUserNames), null, true);
    }

    /**
     * Decides from the row's read capability bitmaps and the card list which tabs exist, and keeps
     * the data for later row clicks and the tips menu.
     */
    public void applyAlertData(ControlAlertData data) {

        CardSummary cardSummary = data.getCardSummary();
        showCardSummary(cardSummary);

        ControlAlertBitmap bitmap = data.getControlAlertBitmap();
        final int alertReadCapabilityBitmap = bitmap.getAlertReadCapabilityBitmap();
        int authReadCapabilityBitmap = bitmap.getAuthReadCapabilityBitmap();

        // Alerts count as available when any listed field's bit position, looked up in the card
        // list, is set in the alert read bitmap; controls use the same test against the auth read
        // bitmap.
        boolean alertsSwitch = hasAnyCapability(alertReadCapabilityBitmap,
                XorStringDecoder.a("", -4),
                XorStringDecoder.a("", 385),
                XorStringDecoder.a("", -19),
                XorStringDecoder.a("", -71),
                XorStringDecoder.a("", 6),
                XorStringDecoder.a("", -48),
                XorStringDecoder.a("", 61));

        boolean controlSwitch = hasAnyCapability(authReadCapabilityBitmap,
                XorStringDecoder.a("", 42),
                XorStringDecoder.a("", 3),
                XorStringDecoder.a("", 143),
                XorStringDecoder.a("", 1333),
                XorStringDecoder.a("", -80),
                XorStringDecoder.a("", 315),
                XorStringDecoder.a("", 399));

        // Stored here so onPreferenceRowClicked and handleMenuItem see the latest row.
        alertData = data;

        // Tabs are only shown when both controls and alerts are available.
        if (alertsSwitch && controlSwitch) {

            tabLayout.setVisibility(View.VISIBLE);

        } else {

            tabLayout.setVisibility(View.GONE);
        }

        // Title based on which of controls and alerts the card supports
        if (alertsSwitch && !controlSwitch) {

            // When exactly one of the two is available the title names that one; when both or
            // neither are, the title set in setupAccessibility stays.
            setupTitleBar(true,
                    true,
                    true,
                    getString(R.string.app_cards_alertsPreference_text));

        } else if (!alertsSwitch && controlSwitch) {

            setupTitleBar(true,
                    true,
                    true,
                    getString(R.string.app_cards_controlsPreference_text));

        }

        // Controls is added first, so when both exist alerts sits at index 1, the index the back,
        // tab and dialog checks use; when neither exists the list stays empty.
        ArrayList<ControlAlertItem> templist = new ArrayList<>();

        if (controlSwitch) {

            templist.add(new ControlAlertItem(getResources().getString(R.string.app_controls_text),
                    ControlsAlertsFragment.Type.CONTROLS, data));
        }

        if (alertsSwitch) {

            templist.add(new ControlAlertItem(getResources().getString(R.string.app_alerts_text),
                    ControlsAlertsFragment.Type.ALERTS, data));
        }

        // Replacing the items makes the attached mediator rebuild the tabs and their titles.
        pagerAdapter.setItems(templist);
    }

    @Override
    public void onAlertPreferenceChanged(ControlsAlertsFragment.AlertPreference alertPreference) {

        // The change is sent straight away; the alertPreference field is not updated here but only
        // through setAlertPreference.
        savePreference(alertPreference);
    }

    @Override
    public void onPreferenceRowClicked(ControlsAlertsFragment.Type type, ControlsAlertsFragment.PreferenceRowType preferenceRowType) {

        // The four alert rows do nothing while the loaded data reports alerts always on or none;
        // control rows and additional alerts are not blocked by this check.
        if ((preferenceRowType == ControlsAlertsFragment.PreferenceRowType.ALERT_LOCATION ||
                preferenceRowType == ControlsAlertsFragment.PreferenceRowType.ALERT_MERCHANT
                || preferenceRowType == ControlsAlertsFragment.PreferenceRowType.ALERT_TRANSACTION ||
                preferenceRowType == ControlsAlertsFragment.PreferenceRowType.ALERT_THRESHOLD) &&
                (alertData.isAlertAlways() || alertData.isAlertNone())) {

            return;
        }

        // Each alert row and its control counterpart open the same editor, and the type argument
        // tells them apart.
        if (preferenceRowType == ControlsAlertsFragment.PreferenceRowType.ALERT_LOCATION ||
                preferenceRowType == ControlsAlertsFragment.PreferenceRowType.CONTROL_LOCATION) {

            startLocationAlert(type);
        } else if (preferenceRowType == ControlsAlertsFragment.PreferenceRowType.ALERT_TRANSACTION ||
                preferenceRowType == ControlsAlertsFragment.PreferenceRowType.CONTROL_TRANSACTION) {

            startTransactionAlert(type);
        } else if (preferenceRowType == ControlsAlertsFragment.PreferenceRowType.ALERT_MERCHANT ||
                preferenceRowType == ControlsAlertsFragment.PreferenceRowType.CONTROL_MERCHANT) {

            startMerchantAlert(type);
        } else if (preferenceRowType == ControlsAlertsFragment.PreferenceRowType.ALERT_THRESHOLD ||
                preferenceRowType == ControlsAlertsFragment.PreferenceRowType.CONTROL_THRESHOLD) {

            startThresholdAlert(type);
        } else if (preferenceRowType == ControlsAlertsFragment.PreferenceRowType.ADDITIONAL_ALERTS) {

            startAdditionalAlerts();
        }
    }

    private void startAdditionalAlerts() {
        // Uses request code 301 like the other editors, so returning from it refreshes this
        // screen.
        getNavigator().startForResult(
                AdditionalAlertsActivity.newIntent(this, cardId),
                301, this
        );
    }

    private void startLocationAlert(ControlsAlertsFragment.Type type) {

        Intent intent = new Intent(this, LocationAlertActivity.class);
        // The mode extra is 5 for the alerts tab and 6 for anything else; every editor launch
        // below uses the same pair of values.
        intent.putExtra(IntKeyXorDecoder.a(27, ""),
                type == ControlsAlertsFragment.Type.ALERTS ? 5 : 6);

        intent.putExtra(IntKeyXorDecoder.a(2, ""), cardId);
        intent.putExtra(IntKeyXorDecoder.a(5, ""), groupId);
        putCardExtras(intent);
        getNavigator().startForResult(intent, 301, this);
    }

    private void startMerchantAlert(ControlsAlertsFragment.Type type) {

        Intent intent = new Intent(this, MerchantAlertActivity.class);
        intent.putExtra(IntKeyXorDecoder.a(-79, ""),
                type == ControlsAlertsFragment.Type.ALERTS ? 5 : 6);

        intent.putExtra(IntKeyXorDecoder.a(15, ""), cardId);
        intent.putExtra(IntKeyXorDecoder.a(6, ""), groupId);
        putCardExtras(intent);
        getNavigator().startForResult(intent, 301, this);
    }

    private void startTransactionAlert(ControlsAlertsFragment.Type type) {

        Intent intent = new Intent(this, TransactionAlertActivity.class);
        intent.putExtra(IntKeyXorDecoder.a(3599, ""),
                type == ControlsAlertsFragment.Type.ALERTS ? 5 : 6);

        intent.putExtra(IntKeyXorDecoder.a(12, ""), cardId);
        intent.putExtra(IntKeyXorDecoder.a(5, ""), groupId);
        putCardExtras(intent);
        getNavigator().startForResult(intent, 301, this);
    }

    private void startThresholdAlert(ControlsAlertsFragment.Type type) {

        Intent intent = new Intent(this, ThresholdAlertActivity.class);
        intent.putExtra(XorStringDecoder.a("", 6),
                type == ControlsAlertsFragment.Type.ALERTS ? 5 : 6);


        intent.putExtra(XorStringDecoder.a("", -100), cardId);
        intent.putExtra(XorStringDecoder.a("", -67), groupId);
        putCardExtras(intent);
        getNavigator().startForResult(intent, 301, this);
    }

    /**
     * Copies from the current cardSummary, so editors get the loaded row's values once a cursor
     * row has arrived, and the launch intent's values before that.
     */
    private void putCardExtras(Intent intent) {
        intent.putExtra(IntKeyXorDecoder.a(-6, ""), cardSummary.getCrdNoMask());
        intent.putExtra(IntKeyXorDecoder.a(138, ""), cardSummary.getCardHolderName());
        intent.putExtra(IntKeyXorDecoder.a(62, ""), cardSummary.getCardType());
        intent.putExtra(IntKeyXorDecoder.a(36, ""), cardSummary.getCurrencySymbol());
    }

    private void setupAccessibility() {
        // Sets the combined title, makes the title the first focused view, wires the more-options
        // and info buttons, and fixes the screen-reader order.
        setupTitleBar(true, true, true, getString(R.string.app_cards_controlsAndAlertPreference_text));

        titleText.setFocusable(true);
        titleText.requestFocus();
        titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        titleBarRightIcon.setFocusable(true);
        titleBarRightIcon.setContentDescription(getResources().getString(R.string.more_options));
        titleBarRightIcon.setImageResource(R.drawable.sub_menu);
        titleBarRightIcon.setOnClickListener(v -> onMoreOptionsClick(v));

        // The info click handler is attached only when isInfoEnabled returns true.
        if (OnDotAppUtils.isInfoEnabled()) {
            titleView2.setOnClickListener(v -> onInfoClick(v));
        }

        TextView titleBarText = findViewById(R.id.titlebar_text);
        // Traversal order: the logo comes after the title text, the title text after the action
        // button, and the right icon after the left icon.
        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        titleBarText.setAccessibilityTraversalAfter(R.id.action_button);
        titleBarRightIcon.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
    }

    @Override
    public void refreshData() {
        // Each request method creates the controller lazily, since any of them can be the first to
        // run.
        if (controller == null) {
            controller = new CardsController(this, this);
        }
        requestPreferences();
        requestCardDetails();
    }

    @Override
    public void initialize() {
        // Initialize layout fields
        LayoutInflater inflater = (LayoutInflater) getSystemService(XorStringDecoder.a("", -3));

        // The layout is inflated with no parent and handed to setContentLayout.
        View view = inflater.inflate(R.layout.layout_controls_alerts, null);
        setContentLayout(view);

        cardNumberText = findViewById(R.id.txtCardNumber);
        Help.getSharedInstance().setOpId(getString(R.string.helpid_preference_list_control));
        // Runs before the extras are read, so the title and buttons are ready before any card
        // data.
        setupAccessibility();

        Intent intent = getIntent();
        // Sets cardId, groupId, cardSummary and cardList here; setupTabs then creates the
        // pagerAdapter and tabLayout that applyAlertData later relies on.
        cardId = intent.getStringExtra(XorStringDecoder.a("", 1159));

        String cardNumberMask = getIntent().getStringExtra(XorStringDecoder.a("", 1239));

        String cardHolderName = getIntent().getStringExtra(XorStringDecoder.a("", 6));

        String cardType = getIntent().getStringExtra(XorStringDecoder.a("", 25));

        String currencySymbol = getIntent().getStringExtra(XorStringDecoder.a("", 4));

        // If a group is included in the extras, pull it in.
        if (getIntent().hasExtra(XorStringDecoder.a("", 855)) && getIntent().getExtras().get(XorStringDecoder.a("", 5)) != null) {
            groupId = getIntent().getExtras().get(XorStringDecoder.a("", 3)).toString();
        }
        // Example: with no group extra, groupId becomes the default group id from resources.
        if (groupId == null) {
            groupId = getApplicationContext().getString(R.string.app_default_group_id);
        }

        cardSummary = new CardSummary();
        cardSummary.setCardNumberMask(cardNumberMask);
        cardSummary.setCardHolderName(cardHolderName);
        cardSummary.setCardType(cardType);
        cardSummary.setCurrencySymbol(currencySymbol);
        cardSummary.setGroupId(groupId);

        // Loaded before any capability check, because hasAnyCapability reads this list.
        cardList  = AssetStore.getInstance().getList(this, XorStringDecoder.a("", 611), XorStringDecoder.a("", 5), groupId);
        setupTabs();
        showCardSummary(cardSummary);
    }

    public void requestCardDetails() {
        if (controller == null) {
            controller = new CardsController(this, this);
        }
        Map<String, Object> body = new HashMap<>();
        // Requests details for this one card, sending the feature flags alongside a one-element id
        // list.
        body.put(XorStringDecoder.a("", 57), FeatureFlags.buildFeatureFlags(this));

        ArrayList<BigInteger> cardIds = new ArrayList<>();
        // cardId must be a decimal digit string; otherwise the BigInteger constructor throws
        // NumberFormatException.
        cardIds.add(new BigInteger(cardId));
        body.put(XorStringDecoder.a("", 39), cardIds);
        controller.sendRequest(XorStringDecoder.a("", 4), body);
    }

    /**
     * Returns true when any of the given capability fields of the card list has its bit set in the bitmap.
     */
    public boolean hasAnyCapability(int authReadCapabilityBitmapVar, String... fields) {

        HashMap<Object, Integer> fieldMap = new HashMap<>();

        // A null or empty card list means no capability, so the method returns false.
        if (cardList == null || cardList.isEmpty()) {
            return false;
        }

        for (Object item : cardList) {
            Map entry = (Map) item;
            // Each entry maps a key computed from it to an integer bit position parsed from one of
            // its values; a later entry with the same key overwrites an earlier one, and a
            // non-numeric value throws NumberFormatException.
            fieldMap.put(l_2.a(4, "", entry), Integer.valueOf(entry.get(IntKeyXorDecoder.a(88, "")).toString()));
        }

        for (String field : fields) {
            // Example: if a field maps to 3 and the bitmap is 8, bit 3 is set, so the method
            // returns true at once; fields missing from the map are skipped.
            if (fieldMap.get(field) != null && OnDotApiUtils.isBitSet(authReadCapabilityBitmapVar, fieldMap.get(field))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Called from Loader.  Reads the card rows of the cursor and applies them to the screen.
     */
    @Override
    public void onCursorReady(Loader<Cursor> loader, Cursor cursor) {

        // Only loader 0 is handled; a null cursor or any other loader id leaves the screen
        // unchanged.
        if (cursor != null) {
            switch (loader.getId()) {
                case 0:
                    // Every row is applied in turn, so with several rows the last one decides the
                    // screen, cardSummary, groupId and attributeMap.
                    while (cursor.moveToNext()) {
                        // Cleared per row so a custom save reads only the current row's bitmap.
                        attributeMap.clear();

                        String cardNumberMask = cursor.getString(cursor.getColumnIndex(XorStringDecoder.a("", 475)));
                        String cardHolderName = o_2.h("", 667, cursor);
                        final int alertEnabledBitmap = o_2.d("", 2021, cursor);

                        attributeMap
                                .put(XorStringDecoder.a("", -13), alertEnabledBitmap);

                        groupId = o_2.h("", 4, cursor);

                        if (groupId == null) {

                            groupId = getString(R.string.app_default_group_id);
                        }

                        String currencyCode = o_2.h("", 88, cursor);
                        final String currencySymbol = OnDotAppUtils.getCurrencySymbol(this, currencyCode, groupId);

                        // The stored day limit serves as the bit position; with no stored value
                        // this tests bit 29.
                        final boolean dayLimitBitSet = OnDotApiUtils.isBitSet(alertEnabledBitmap, getStoredDayLimit());
                        // Bit 30 is the same bit savePreference uses for ALWAYS.
                        final boolean bit30Set = OnDotApiUtils.isBitSet(alertEnabledBitmap, 30);

                        int alertTransactionTypeBitmap = o_2.d("", 5, cursor);
                        int alertMerchantTypeBitmap = o_2.d("", 135, cursor);
                        final double alertMonthlySpend = cursor.getDouble(cursor.getColumnIndex(XorStringDecoder.a("", 71)));
                        final double alertMinimumTransactionAmount = cursor.getDouble(cursor.getColumnIndex(XorStringDecoder.a("", 1911)));
                        String statusText = o_2.h("", 1073, cursor);
                        // Case-insensitive match against one fixed value; a null status counts as
                        // not set.
                        final boolean statusFlagSet = statusText != null && statusText.equalsIgnoreCase(XorStringDecoder.a("", 3021));
                        int authEnabledBitmap = o_2.d("", 1813, cursor);
                        int authTransactionTypeBitmap = o_2.d("", -16, cursor);
                        int authMerchantTypeBitmap = o_2.d("", 3477, cursor);
                        final double authMonthlySpend = cursor.getDouble(cursor.getColumnIndex(XorStringDecoder.a("", 25)));
                        final double authMaxTransactionAmount = cursor.getDouble(cursor.getColumnIndex(XorStringDecoder.a("", 66)));
                        int alertReadCapabilityBitmap = o_2.d("", 833, cursor);
                        int alertWriteCapabilityBitmap = o_2.d("", 27, cursor);
                        int authReadCapabilityBitmap = o_2.d("", 9, cursor);
                        int authWriteCapabilityBitmap = o_2.d("", 255, cursor);
                        String cardType = o_2.h("", 3, cursor);

                        ControlAlertBitmap controlsAlertBitmap = new ControlAlertBitmap();
                        controlsAlertBitmap.setAlertEnabledBitmap(alertEnabledBitmap);
                        controlsAlertBitmap.setAlertTransactionTypeBitmap(alertTransactionTypeBitmap);
                        controlsAlertBitmap.setAlertMerchantTypeBitmap(alertMerchantTypeBitmap);
                        controlsAlertBitmap.setAuthEnabledBitmap(authEnabledBitmap);
                        controlsAlertBitmap.setAuthTransactionTypeBitmap(authTransactionTypeBitmap);
                        controlsAlertBitmap.setAuthMerchantTypeBitmap(authMerchantTypeBitmap);
                        controlsAlertBitmap.setAlertReadCapabilityBitmap(alertReadCapabilityBitmap);
                        controlsAlertBitmap.setAlertWriteCapabilityBitmap(alertWriteCapabilityBitmap);
                        controlsAlertBitmap.setAuthReadCapabilityBitmap(authReadCapabilityBitmap);
                        controlsAlertBitmap.setAuthWriteCapabilityBitmap(authWriteCapabilityBitmap);
                        // The client-side capability bitmaps come from integer resources, not from
                        // the cursor.
                        controlsAlertBitmap.setClientEndReadCapabilityBitmap(getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value));
                        controlsAlertBitmap.setClientEndWriteCapabilityBitmap(getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value));

                        // Store retrieved values from the cursor
                        cardSummary = new CardSummary();
                        cardSummary.setCardNumberMask(cardNumberMask);
                        cardSummary.setCardHolderName(cardHolderName);
                        cardSummary.setCardType(cardType);
                        cardSummary.setCurrencySymbol(currencySymbol);
                        cardSummary.setGroupId(groupId);
                        ControlAlertDynamicAttributeValue controlAlertDynamicAttributeValue = new ControlAlertDynamicAttributeValue();
                        controlAlertDynamicAttributeValue.setAlertMonthlySpend(alertMonthlySpend);
                        controlAlertDynamicAttributeValue.setAlertMinimumTransactionAmount(alertMinimumTransactionAmount);
                        controlAlertDynamicAttributeValue.setAuthMonthlySpend(authMonthlySpend);
                        controlAlertDynamicAttributeValue.setAuthMaxTransactionAmount(authMaxTransactionAmount);

                        ControlAlertData controlsAlertData =
                                new ControlAlertData(dayLimitBitSet, bit30Set, statusFlagSet,
                                        controlsAlertBitmap, cardSummary, controlAlertDynamicAttributeValue);
                        // Each row rebuilds the tab items and title through applyAlertData.
                        applyAlertData(controlsAlertData);
                    }

            }
        }
    }

    public void requestPreferences() {
        if (controller == null) {
            controller = new CardsController(this, this);
        }

        Map<String, Object> body = new HashMap<>();
        // Asks for preferences with a feature value built by sumPowersOfTwo from positions 0, 1
        // and 5.
        int[] features = new int[3];

        features[0] = 0;
        features[1] = 1;
        features[2] = 5;
        body.put(IntKeyXorDecoder.a(14, ""), OnDotApiUtils.sumPowersOfTwo(features));
        controller.sendRequest(IntKeyXorDecoder.a(3, ""), body);
    }

    @Override
    public void onBackPressed() {

        // Back is held on the alerts tab while the preference is CUSTOM and all four flags are
        // false; the dialog then returns the user to tab 1.
        if (isAlertPreferenceTabSelected()) {
            showAlertsNotEnabledDialog();
        } else {

            super.onBackPressed();
        }
    }

    public void showAlertsNotEnabledDialog() {

        // Only onStart acts: it selects tab 1 if another tab is selected, and requireNonNull
        // throws when no tab exists at index 1.
        SimpleListenerAdapter listener = new SimpleListenerAdapter() {
            @Override
            public void onStart() {
                // Moves back to the alerts tab.
                if (tabLayout != null && tabLayout.getSelectedTabPosition() != 1) {
                    Objects.requireNonNull(tabLayout.getTabAt(1)).select();
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStop() {
            }
        };

        // The two trailing arguments are null, so the dialog is given only the OK text.
        OnDotDialogUtils.showDialog(this,
                listener,
                getString(R.string.app_appName_value),
                getString(R.string.alerts_not_enabled_message),
                getString(R.string.app_global_ok_text),
                null,
                null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loader 0 is the only one used; onCreateLoader builds it and onLoadFinished hands its
        // cursor to onCursorReady.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * Called from LoaderManager when a load operation is being requested.  The only loader supported
     * by this Activity is Loader[0], which loads the card data.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            case 0:
                // The selection is a fixed prefix with cardId appended directly, and no selection
                // arguments are passed.
                return new CursorLoader(this, CardsProvider.CONTENT_URI, cardProjection, IntKeyXorDecoder.a(6, "") + cardId + "", null, null);

            default:
                // Any other loader id throws IllegalArgumentException.
                throw new IllegalArgumentException(IntKeyXorDecoder.a(315, ""));
        }
    }

    @Override
    public void onData(Map<String, Object> response) {
        // Null responses are ignored.
        if (response != null) {
            String requestName = getStringValue2(response);

            // Returns early when isDevDeployment is true for the request name.
            if (isDevDeployment(requestName)) {
                return;
            }

            // One request name only triggers refreshSession(false) and ends handling.
            if(requestName.equalsIgnoreCase(IntKeyXorDecoder.a(16, ""))) {
                refreshSession(false);
                return;
            }

            // Three further request names are dropped before any result is parsed.
            if(requestName.equals(IntKeyXorDecoder.a(132, ""))||
                    requestName.equalsIgnoreCase(IntKeyXorDecoder.a(57, "")) ||
                    requestName.equalsIgnoreCase(IntKeyXorDecoder.a(105, ""))
            ) {
                return;
            }

            Map<String, Object> result = getNestedMap2(response);
            // A response without a result map ends handling.
            if (result == null) return;
            int errorCode = getIntValue(result);
            String errorMessage = resolveValue(result, (String)null);

            // Codes -1 and 2 show the message when it is not empty, 0 asks for card details again,
            // and any other code does neither.
            if (errorCode == -1 || errorCode == 2) {

                if(errorMessage.length() > 0)
                    showMessage(errorMessage, false);

            } else  if (errorCode == 0) {

                requestCardDetails();
            }

            // Checked apart from the branch above: code 4 for this request name shows a
            // partial-success message.
            if(requestName.equalsIgnoreCase(IntKeyXorDecoder.a(275, "")) && errorCode == 4) {
                showMessage(getApplicationContext().getString(R.string.app_partial_success_cardlist), true);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> l, Cursor c) {
        // CursorLoader delivers a new cursor after the observed content changes, so rows are
        // applied again each time.
        onCursorReady(l, c);
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {

        // The help id is restored after returning from an editor.
        super.onReceiveActivityResult(requestCode, resultCode, data);
        Help.getSharedInstance().setOpId(getString(R.string.helpid_preference_list_control));

        // 301 is the request code every editor launch uses, so returning from any of them
        // refreshes both preferences and card details.
        if (requestCode == 301) {
            requestPreferences();
            requestCardDetails();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Focus is scheduled with a delay of 700L after the activity resumes.
        scheduleFocus(700L);
    }

    private void showMoreMenu(View v) {
        // The tip list starts empty and is filled only when a menu item is clicked.
        ArrayList<Tip> menu_data = new ArrayList<>();

        PopupMenu popup = new PopupMenu(this,
                v, Gravity.END);
        Menu menu = popup.getMenu();

        // The menu has a single item, and any click on it goes to handleMenuItem.
        menu.add(1, R.id.menu_learn_more, Menu.NONE, getString(R.string.menu_tell_me_more));

        popup.setOnMenuItemClickListener(item -> handleMenuItem(menu_data, item));

        popup.show();
    }

    private boolean handleMenuItem(ArrayList menu_data, MenuItem item) {
        // Ignores which item was clicked and needs alertData already set by applyAlertData; both
        // capabilities give two tips, one gives a single tip, and neither opens the tips with an
        // empty list.
        int i = alertData.getControlAlertBitmap().getAlertReadCapabilityBitmap();

        boolean alert = hasAnyCapability(i, IntKeyXorDecoder.a(6, ""), IntKeyXorDecoder.a(-18, ""), IntKeyXorDecoder.a(-22, ""),
                IntKeyXorDecoder.a(4, ""), IntKeyXorDecoder.a(-21, ""), IntKeyXorDecoder.a(92, ""), IntKeyXorDecoder.a(3, ""));

        i = alertData.getControlAlertBitmap().getAuthReadCapabilityBitmap();

        boolean control = hasAnyCapability(i, IntKeyXorDecoder.a(193, ""), IntKeyXorDecoder.a(105, ""), IntKeyXorDecoder.a(163, ""),
                IntKeyXorDecoder.a(103, ""), IntKeyXorDecoder.a(1045, ""), IntKeyXorDecoder.a(49, ""), IntKeyXorDecoder.a(247, ""));

        if (alert && control) {
            menu_data.add(new Tip(getString(R.string.title_tips_control_pref), getString(R.string.tips_control_pref)));
            menu_data.add(new Tip(getString(R.string.title_tips_alert_pref), getString(R.string.tips_alert_pref)));
        } else if (alert && !control) {
            menu_data.add(new Tip(getString(R.string.title_tips_alert_pref), getString(R.string.tips_alert_pref)));
        } else if (!alert && control) {
            menu_data.add(new Tip(getString(R.string.title_tips_control_pref), getString(R.string.tips_control_pref)));
        }

        openTellMeMore(menu_data);
        // Returns false, so the click is not reported as consumed.
        return false;
    }

    private void onInfoClick(View v) {
        // Shows the dialog instead of resumeSession when the alerts tab is selected and the
        // preference is CUSTOM with all four flags false.
        if (isAlertPreferenceTabSelected()) {
            showAlertsNotEnabledDialog();
        } else {

            resumeSession();
        }
    }

    private void onMoreOptionsClick(View v) {
        // Anchors the popup at titleBarRightIcon whatever view was passed.
        showMoreMenu(titleBarRightIcon);
    }

    public static void onMenuOptionClicked(ControlsAlertsActivity activity, View v) {
        // Static entry points that forward to the private click handlers of the given activity.
        activity.onMoreOptionsClick(v);
    }

    public static void onInfoClicked(ControlsAlertsActivity activity, View v) {
        activity.onInfoClick(v);
    }
}
