package com.beltera.mcs.views.travelplan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.activity.l_2;
import androidx.activity.o_2;
import androidx.activity.p_2;
import androidx.appcompat.widget.s0_2;

import com.beltera.mcs.views.CardScreenClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.api.ResponseForwarder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.assets.CardDataProvider;
import com.beltera.mcs.controller.MultiActionRequestController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.SubscriberCountryProvider;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.dynamicworkflow.core.WorkflowEngine;
import com.beltera.mcs.dynamicworkflow.core.model.DynamicWorkflowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotSubscriberTravelPlan;
import com.beltera.mcs.model.travelplan.TravelPlanDestination;
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.PrefsMapListStore;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.InternationalTravelPlan;
import com.beltera.mcs.views.MapUtils;
import com.beltera.mcs.views.SortComparator;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptManager;
import com.beltera.mcs.views.travelplan.workflow.TravelPlanUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Implements WorkflowCallback so that the engine built in launchWorkflow reports back to this
 * screen, and View.OnClickListener so that one onClick handles the toggle row, the add row, the
 * back icon, the country row and the clear button.
 */
public class TravelPlanActivity extends BaseActivity implements
        WorkflowCallback, View.OnClickListener
{
    /** Where the screen was opened from (an extra of its intent); some steps are left out for it. */
    private String entrySource = "";
    /** The plans are loaded for the first time since the screen opened. */
    private boolean isInitialLoad;
    /**
     * Delegates to compareByCountry, so plans order case-insensitively by country name, and a pair
     * with a missing name compares as 1 whichever argument is missing.
     */
    public static int compareTravelPlans(OndotSubscriberTravelPlan sel, OndotSubscriberTravelPlan other)
    {
        return compareByCountry(sel, other);
    }

    /**
     * Columns asked of CardsProvider by loader 0 in onCreateLoader; the 17 names are built once in
     * the static block and shared by every instance.
     */
    static String[] cardProjection;

    /**
     * Columns asked of SubscriberCountryProvider by loader 1 in onCreateLoader; its 8 names are
     * built in the same static block.
     */
    static String[] subscriberProjection;

    static {
        // Runs once when the class is loaded, before any loader is created, so both projections
        // are in place by the time onCreateLoader reads them.
        try {
            cardProjection = new String[] {
                    XorStringDecoder.decryptString("", 75),
                    XorStringDecoder.decryptString("", 207),
                    XorStringDecoder.decryptString("", 4),
                    XorStringDecoder.decryptString("", 6),
                    XorStringDecoder.decryptString("", 253),
                    XorStringDecoder.decryptString("", 57),
                    XorStringDecoder.decryptString("", 4),
                    XorStringDecoder.decryptString("", 16),
                    XorStringDecoder.decryptString("", 12),
                    XorStringDecoder.decryptString("", 6),
                    XorStringDecoder.decryptString("", 1127),
                    XorStringDecoder.decryptString("", 41),
                    XorStringDecoder.decryptString("", 6),
                    XorStringDecoder.decryptString("", 357),
                    XorStringDecoder.decryptString("", 4),
                    XorStringDecoder.decryptString("", 60),
                    XorStringDecoder.decryptString("", 26)
            };
            subscriberProjection = new String[] {
                    XorStringDecoder.decryptString("", 3),
                    XorStringDecoder.decryptString("", 3),
                    XorStringDecoder.decryptString("", 6),
                    XorStringDecoder.decryptString("", -61),
                    XorStringDecoder.decryptString("", 16),
                    XorStringDecoder.decryptString("", 5),
                    XorStringDecoder.decryptString("", 6),
                    XorStringDecoder.decryptString("", 209)
            };
        } catch (TravelPlanActivity$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Info panel at the top of the page, made visible in initialize in decoupled mode.
     */
    LinearLayout pageInfoLayout;

    /**
     * Outer block of the international section; updateCapabilityState hides it when the card lacks
     * the write permission for the looked-up country.
     */
    LinearLayout internationalRoot;
    LinearLayout internationalLayout;
    /**
     * Tappable row around the toggle; onClick marks the change as user-made and then flips the
     * toggle.
     */
    LinearLayout toggleLayout;
    ToggleButton internationalToggle;
    /**
     * Home-country row; it and the clear button both open the home-country edit alert from
     * onClick.
     */
    RelativeLayout countryLayout;
    TextView countryNameText;
    ImageButton clearButton;

    /**
     * Plan heading block and list; updateInternationalToggle shows both while the toggle is
     * checked and hides them when it is not.
     */
    LinearLayout travelPlanLayout;
    LinearLayout travelPlanListLayout;
    /**
     * Row for adding a plan; refreshPlanList decides its visibility from the mode, the destination
     * limit and a PrefsMapListStore entry.
     */
    RelativeLayout addPlanLayout;
    LinearLayout internationalInfoLayout;
    InfoLabelField internationalInfoField;
    /**
     * Text inside the add row, set to an add-country or add-plan prompt; its text is also copied
     * into the row's content description.
     */
    TextView titleText4;
    TextView travelPlanLabel;

    /**
     * Country entries from AssetStore, each a map read by hasPermission and isPlanAllowed to turn
     * a country name into a bit index; null or empty means no permission is granted.
     */
    List<Object> countryList;

    /**
     * Country names of the listed plans, created in onCreate, rebuilt by refreshPlanList and
     * de-duplicated before they are sent to the add or detail screen.
     */
    private ArrayList<String> countryNames;

    /**
     * Passed unchanged to TravelPlanHelper.loadCardRecords and TravelPlanUtils.loadDestinations
     * when rows are read.
     */
    boolean addMode = false;
    /**
     * Set when the card row carries a non-empty, valid country value, and handed to the
     * home-country edit alert.
     */
    boolean hasFeatureFlag = false;
    /**
     * Set by onClick just before it flips the toggle; onToggleChanged acts on a change only while
     * this is set and clears it at once, so later setChecked calls made by code do not send an
     * update.
     */
    boolean isToggleUserInitiated = false;

    /**
     * Computed from the card row's app bit field; it enables the toggle and, when false, stops a
     * toggle change with a message.
     */
    private boolean hasWriteCapability = false;
    /**
     * True while a request, a load or a toggle update is running; the add row and toggle updates
     * are skipped while it is set, and onError, updateCapabilityState and error answers in onData
     * clear it.
     */
    private boolean isBusy2 = false;
    /**
     * Set when the add screen is opened with a certain feature on, so that a successful add result
     * records the rating-prompt event once; the result handler then clears it.
     */
    private boolean shouldPromptRating = false;

    /**
     * Read once in initialize; when set, createPlanView formats numeric plan dates in
     * locationLabel's zone and the country wording of the labels is kept.
     */
    private boolean hasInternationalEnabled = false;

    /**
     * Plans read by loader 1; cleared and refilled on each load of that loader.
     */
    ArrayList<OndotSubscriberTravelPlan> travelPlans = new ArrayList<>();
    /**
     * Card records filled by TravelPlanHelper from the card row; while it holds entries a toggle
     * change first asks for confirmation.
     */
    ArrayList<CardRecord> travelPlanViews = new ArrayList<>();
    /**
     * Read from the intent under travelPlanIdKey; passed as the scope of AssetStore and
     * OnDotAppUtils lookups and back out as an extra.
     */
    private String cardId;

    /**
     * Set to 6 in initialize; used as the lookup index in loader 1's selection, as an extra and in
     * the toggle request.
     */
    private int subscriberId = -1;

    /**
     * True when both a feature and a PrefsMapListStore entry are present; chosen once in
     * initialize.
     */
    private boolean decoupledMode = false;
    /**
     * Read from the card row before updateCapabilityState runs, since setupCountryLayout and
     * refreshPlanList use it as the country lookup id and it is also sent as an extra.
     */
    private int travelPlanRowId = -1;
    /**
     * Zone handed to DateUtils.formatDateInZone; refreshPlanList sets it before building rows, so
     * rows built earlier would format with null.
     */
    private String locationLabel = null;

    /**
     * Replaced by the intent extra in initialize; requestTravelPlans and sendToggleUpdate parse it
     * into a BigInteger, which throws NumberFormatException unless it holds an optionally signed
     * run of digits.
     */
    private String cardNumber = XorStringDecoder.decryptString("", 129);

    /**
     * Extra keys: cardIdKey carries cardNumber and travelPlanIdKey carries cardId, both when
     * reading the intent and when starting the add and detail screens.
     */
    private String cardIdKey = XorStringDecoder.decryptString("", 92);
    private String travelPlanIdKey = XorStringDecoder.decryptString("", -1);

    /**
     * Created in onCreate and again on demand before initLoaders is called from onCursorReady or
     * onData.
     */
    private androidx.loader.app.LoaderManager loaderManager;
    /**
     * One listener shared by every row that createPlanView builds; the row's tag holds its plan.
     */
    private View.OnClickListener rowClickListener = new CardScreenClickListener(this, 21);

    /**
     * Kept in a field so that updateInternationalToggle can detach it while setting the state and
     * attach the same instance again.
     */
    private CompoundButton.OnCheckedChangeListener toggleListener;

    public TravelPlanActivity() {
        // The lambda forwards every checked change to onToggleChanged, which decides whether the
        // change came from the user.
        toggleListener = (buttonView, isChecked) -> onToggleChanged(buttonView, isChecked);
    }

    /**
     * Logs and dismisses the dialog; onResponse and progressedToNextState both end up here.
     */
    private void reportCountryError() {
        logger.logInfo(XorStringDecoder.decryptString("", 70),
                XorStringDecoder.decryptString("", 184));
        dismissDialog();
    }

    /**
     * Static entry point so that the anonymous dialog listener in showExitConfirm can finish with
     * the fade transition.
     */
    public static void finishActivity(TravelPlanActivity activity)
    {
        activity.finishWithTransition();
    }

    /**
     * Returns isRefreshing; showExitConfirm uses it to choose closeActivity over a plain finish.
     */
    public static boolean hasPendingExit(TravelPlanActivity activity) {
        return activity.isRefreshing;
    }

    /**
     * Returns the same isRefreshing value, which showExitConfirm passes on to closeActivity.
     */
    public static boolean hasPendingExitFlag(TravelPlanActivity activity) {
        return activity.isRefreshing;
    }

    /**
     * Compares the plan count with the stored threshold; when the threshold is missing or not a
     * number getThreshold returns 0, so any count reaches it and the limit dialog is shown instead
     * of the add screen.
     */
    public void startInternationalPlan() {
        int limit = getThreshold();
        if (travelPlans.size() >= limit) {
            String message = getString(R.string.app_location_addCountryErrorOnthreshold_text);
            PreferenceListStore prefStore = PreferenceListStore.getInstance(getApplicationContext());
            // With this feature enabled the limit message speaks of travel plans rather than
            // countries; either text is formatted with the limit, for example 3.
            if (prefStore.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(1176 / 171, ""))) {
                message = getString(R.string.app_location_addTravelPlanErrorOnthreshold_text);
            }
            message = String.format(message, limit);
            showConfirmDialog((SimpleListenerAdapter) null, getString(R.string.app_appName_value), message,
                    Integer.parseInt("") == 0 ? getString(R.string.app_global_ok_text) : null,
                    (String) null, (String) null);
            return;
        }
        // Opens the add screen with the subscriber id, card number, card row id, a true flag,
        // cardId and the de-duplicated country names; request code 101 comes back to
        // onReceiveActivityResult, where result 100 reloads the plans.
        Intent intent = new Intent(this, InternationalTravelPlan.class);
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, ""), subscriberId);
        intent.putExtra(cardIdKey, cardNumber);
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(124, ""), travelPlanRowId);
        PreferenceListStore prefStore = PreferenceListStore.getInstance(getApplicationContext());
        // Checked before the screen starts so that the add result can record VISIT_ADD_PLAN for
        // the rating prompt.
        if (prefStore.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(19 * 29, ""))) {
            shouldPromptRating = true;
        }
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(205, ""), true);
        intent.putExtra(travelPlanIdKey, cardId);
        // removeDuplicates changes countryNames in place and returns the same list, so the field
        // and the extra stay the same object.
        countryNames = removeDuplicates(countryNames);
        intent.putStringArrayListExtra(IntKeyXorDecoder.decryptStringWithKey(8, ""), countryNames);
        getNavigator().startForResult(intent, 101, this);
    }

    /**
     * Marks the screen busy, creates the controller on first use and sends the card limit together
     * with a one-item list holding the card number as a BigInteger.
     */
    public void requestTravelPlans() {
        isBusy2 = true;
        // The controller is kept in a field, so requestTravelPlans and sendToggleUpdate reuse one
        // instance.
        if (controller == null) {
            controller = new MultiActionRequestController(this, this);
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(XorStringDecoder.decryptString("", 4), getCardLimit());

        ArrayList<BigInteger> list3 = new ArrayList<BigInteger>();
        // new BigInteger throws NumberFormatException when cardNumber is not a digit string.
        list3.add(new BigInteger(cardNumber));
        params.put(XorStringDecoder.decryptString("", 5), list3);

        l_2.g(49, -26, "", controller, params);
    }

    /**
     * Common error path: the toggle is enabled again according to the write capability and the
     * busy flag is cleared, so the add row and toggle accept taps again; the other onError
     * overloads forward here.
     */
    @Override
    public void onError() {
        super.onError();
        dismissDialog();
        internationalToggle.setEnabled(hasWriteCapability);
        isBusy2 = false;
    }

    /**
     * Checks the card's capability bitmaps and shows or hides the international controls.
     */
    private void updateCapabilityState(int ipBitField, int appBitField,
            int subscriberBitField,
            String countrySelected) {

        // Busy while the capability state is rebuilt; the country list is reloaded first because
        // both bitmap checks below look names up in it.
        isBusy2 = true;
        loadCountries();

        // Read and write masks from resources; a country is allowed when its bit index is set both
        // in the card field and in the mask.
        int readBitmap = getResources().getInteger(R.integer.app_supportedfeature_AuthReadCapabilityBitmap_value);
        int writeBitmap = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);

        // Without read permission the screen closes unless it is in decoupled mode, and nothing
        // after this point runs.
        boolean appreadOnly = isPlanAllowed(subscriberBitField, readBitmap, XorStringDecoder.decryptString("", 171));
        if (!decoupledMode && !appreadOnly) {
            finish();
            return;
        }
        // The add row is hidden here and shown again by refreshPlanList once the list and limits
        // are known.
        internationalLayout.setVisibility(View.VISIBLE);
        addPlanLayout.setVisibility(View.GONE);
        setupCountryLayout();

        // Toggle state is bit index 7 of the card's ip bit field, the same index that
        // sendToggleUpdate writes.
        boolean internationalToggleState = OnDotApiUtils.isBitSet(ipBitField, 0x7);
        // Needs the looked-up country's bit in both the card's app bit field and the write mask;
        // without it the international block is hidden, although the list and toggle below are
        // still updated.
        boolean internationalEnabled = hasPermission(appBitField,
                writeBitmap, XorStringDecoder.decryptString("", 124));

        if (!internationalEnabled) {
            OnDotAppUtils.setVisible(false, internationalRoot);
        }

        // The list is rebuilt in decoupled mode or when the toggle is on; otherwise it stays as it
        // is and the toggle step hides it.
        if (decoupledMode || internationalToggleState) {
            refreshPlanList();
        }
        // Called last so the toggle, its content description and list visibility follow the rows
        // just drawn; the busy flag is cleared after it.
        updateInternationalToggle(internationalToggleState);
        isBusy2 = false;
    }

    /**
     * Loader 0 delivers the card row and loader 1 the plan rows; a null or closed cursor is
     * ignored.
     */
    @Override
    public void onCursorReady(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        super.onCursorReady(loader, cursor);
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        isBusy2 = true;
        int id = loader.getId();
        if (id == 0) {
            // Every card row found is handled in turn, and each pass rebinds the summary and
            // rebuilds the capability state.
            while (cursor.moveToNext()) {
                String cardRecordData = android.support.v4.media.a_2.a(96, "", cursor);
                String cardNumberValue = android.support.v4.media.a_2.a(81, "", cursor);
                String nameOnCard = android.support.v4.media.a_2.a(35, "", cursor);
                // Stored in the field before updateCapabilityState, because setupCountryLayout and
                // refreshPlanList read it from there.
                travelPlanRowId = s0_2.a(6, "", cursor);
                int ipBitField = s0_2.a(159, "", cursor);
                int appBitField = s0_2.a(-93, "", cursor);
                int subscriberBitField = s0_2.a(147, "", cursor);

                // JSON stored on the card row; the list under one key is saved into
                // PrefsMapListStore, whose entries later decide the add row, the exit confirmation
                // and decoupled mode. A parse failure is logged and the row is still handled.
                String storedEntries = android.support.v4.media.a_2.a(1023, "", cursor);
                if (storedEntries != null) {
                    try {
                        Map entries = JsonUtils.parseJsonObject(storedEntries);
                        ArrayList list = (ArrayList) entries.get(IntKeyXorDecoder.decryptStringWithKey(-25, ""));
                        PrefsMapListStore.getInstance(this).saveEntries(list);
                    } catch (IOException e) {
                        logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(68, ""), e.getMessage());
                    }
                }

                String countryValue = android.support.v4.media.a_2.a(6, "", cursor);
                // The home-country alert flag is set only when the value is non-empty and
                // OnDotAppUtils accepts it as a country.
                if (!TextUtils.isEmpty(countryValue) && OnDotAppUtils.isValidCountry(Integer.valueOf(countryValue))) {
                    hasFeatureFlag = true;
                }

                // Write capability is computed before updateCapabilityState, so
                // updateInternationalToggle enables the toggle from the current row.
                int globalBitMask = getResources().getInteger(R.integer.app_supportedfeature_AuthWriteCapabilityBitmap_value);
                hasWriteCapability = hasPermission(appBitField, globalBitMask,
                        IntKeyXorDecoder.decryptStringWithKey(970 / 200, ""));
                // Fills travelPlanViews, whose size decides in onToggleChanged whether a change
                // needs confirmation.
                TravelPlanHelper.loadCardRecords(this, cardRecordData, travelPlanViews, addMode);

                String activationCode = android.support.v4.media.a_2.a(4, "", cursor);
                String amount = android.support.v4.media.a_2.a(69, "", cursor);
                // The summary is bound before the capability state, which may close the screen
                // when read permission is missing.
                bindCardRow(cardNumberValue, nameOnCard, activationCode, amount);
                updateCapabilityState(ipBitField, appBitField, subscriberBitField, amount);
            }
        } else if (id == 1) {
            if (travelPlans == null) {
                travelPlans = new ArrayList<OndotSubscriberTravelPlan>();
            }
            travelPlans.clear();

            while (cursor.moveToNext()) {
                OndotSubscriberTravelPlan travelPlan = new OndotSubscriberTravelPlan();
                travelPlan.setCardId(cursor.getString(cursor
                        .getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(5, ""))));
                travelPlan.setTravelPlanId(cursor.getString(cursor
                        .getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(1159, ""))));
                // Status is stored as a key and mapped to text by getConfigValue, which gives an
                // empty string when the asset group is missing and null when the key is.
                travelPlan.setStatus(getConfigValue(cursor.getString(cursor.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(3, "")))));
                travelPlan.setStartDate(cursor.getString(cursor.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(65, ""))));
                travelPlan.setEndDate(cursor.getString(cursor.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(97, ""))));
                travelPlan.setContactPhonenumber(cursor.getString(cursor.getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(-75, ""))));
                travelPlan.setMessageCode(cursor.getString(cursor
                        .getColumnIndex(IntKeyXorDecoder.decryptStringWithKey(3, ""))));

                // Destinations are loaded per plan; createPlanView reads the first one outside
                // decoupled mode.
                TravelPlanUtils.loadDestinations(this, travelPlan, addMode);
                travelPlans.add(travelPlan);
            }

            // Outside decoupled mode, and unless a feature is on, plans are sorted with
            // SortComparator(4); otherwise they keep the cursor's sort order.
            if (!decoupledMode && !PreferenceListStore.getInstance(getApplicationContext())
                    .hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(41 - (-45), ""))) {
                Collections.sort(travelPlans, new SortComparator(4));
            }

            // The card loader starts only after the plans are in place, so the capability check
            // and list building that follow see the current plans; a failure is logged and the
            // card row is not loaded.
            try {
                if (loaderManager == null) {
                    loaderManager = androidx.loader.app.LoaderManager.getInstance(this);
                }
                initLoaders(new int[] { 0 });
            } catch (Exception ex) {
                logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(-29 - 24, ""),
                        ex.getMessage());
            }
        }
    }

    /**
     * toggleState is the state before the user's flip, since onToggleChanged passes !isChecked;
     * for example off before the tap gives toggleState false.
     */
    public void confirmToggleChange(String message, final boolean toggleState) {
        try {
            OnDotDialogUtils.showDialog(this, new SimpleListenerAdapter()
            {
                @Override
                public void onStart() {
                }

                // This callback sends the state the user picked, the opposite of toggleState; with
                // toggleState false it sends true.
                @Override
                public void onPause() {
                    sendToggleUpdate(!toggleState);
                }

                // This callback puts the toggle back to toggleState; isToggleUserInitiated is
                // already cleared, so the listener sends nothing for it.
                @Override
                public void onStop() {
                    try {
                        internationalToggle.setChecked(toggleState);
                    } catch (TravelPlanActivity$ArrayOutOfBoundsException ex) {
                    }
                }
            }, getString(R.string.app_appName_value), message,
                    null,
                    getString(R.string.app_global_ok_text),
                    getString(R.string.app_global_cancel_text));
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ex) {
        }
    }

    /**
     * Both overloads drop the response details and run the common onError path.
     */
    @Override
    public void onError(McsApiResponse<?> t) {
        onError();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        onError();
    }

    /**
     * Scans countryList for the first entry whose name matches countrySelected ignoring case,
     * parses that entry's index and requires that bit in both fields; for index 3, bit 3 must be
     * set in each. No list, an empty list or no match gives false.
     */
    private boolean hasPermission(int ipBitField, int appBitField, String countrySelected) {
        boolean canPerform = false;

        if (countryList != null && !countryList.isEmpty()) {
            int countrySearchId = -1;
            for (Object next : countryList) {
                Map<?, ?> entry = (Map<?, ?>) next;

                if (entry.get(XorStringDecoder.decryptString("", 3))
                        .toString().equalsIgnoreCase(countrySelected)) {
                    countrySearchId = Integer.valueOf(entry.get(XorStringDecoder.decryptString("", 177)).toString());
                    break;
                }
            }

            // -1 marks that no country matched, and then the bit checks are skipped.
            if (countrySearchId != -1
                    && OnDotApiUtils.isBitSet(ipBitField, countrySearchId)
                    && OnDotApiUtils.isBitSet(appBitField, countrySearchId)) {
                canPerform = true;
            }
        }
        return canPerform;
    }

    /**
     * Decoupled plans open the workflow with a token taken from the plan id; other plans open the
     * detail screen.
     */
    private void openTravelPlan(OndotSubscriberTravelPlan travelPlan) {
        if (decoupledMode) {
            String travelPlanCode = travelPlan.getTravelPlanId();

            // Only ids that are non-empty and start with the given prefix are opened; others are
            // ignored. String.replace then removes every occurrence of the second string, not just
            // a leading one.
            if (!org.apache.commons.lang3.StringUtils.isEmpty(travelPlanCode) && travelPlanCode.startsWith(XorStringDecoder.decryptString("", 102))) {
                launchWorkflow(travelPlanCode.replace(XorStringDecoder.decryptString("", -85), ""));
            }
        } else {
            // The detail screen gets the same card extras as the add screen plus a false flag and
            // the plan; request code 4300 with RESULT_OK reloads the plans.
            Intent intent = new Intent(this, TravelPlanDetailActivity.class);
            intent.putExtra(XorStringDecoder.decryptString("", 142), subscriberId);
            intent.putExtra(cardIdKey, cardNumber);
            intent.putExtra(XorStringDecoder.decryptString("", 3135), travelPlanRowId);
            intent.putExtra(XorStringDecoder.decryptString("", 75), false);
            intent.putExtra(travelPlanIdKey, cardId);
            countryNames = removeDuplicates(countryNames);
            intent.putStringArrayListExtra(
                    XorStringDecoder.decryptString("", 83),
                    countryNames);
            intent.putExtra(XorStringDecoder.decryptString("", 35), travelPlan);
            getNavigator().startForResult(intent, 4300, this);
        }
    }

    /**
     * @param sel the selected travel plan
     * @param other the other entry
     * @return the case-insensitive order of the country names, 1 when one of them is missing
     */
    private static int compareByCountry(OndotSubscriberTravelPlan sel, OndotSubscriberTravelPlan other) {
        try {
            // When either name is null the result is 1, so a missing name does not stop a sort.
            if (sel.getCountryName() != null && other.getCountryName() != null) {
                return sel.getCountryName().compareToIgnoreCase(other.getCountryName());
            } else {
                return 1;
            }
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ex) {
            return 0;
        }
    }

    /**
     * Binds the card summary and content description; with a null card number the number text is
     * left unchanged and the description is just the name.
     */
    private void bindCardRow(String cardNumber, String nameOnCard, String activationCode, String amount)
    {
        String defaultCardDescription = nameOnCard;

        TextView cardNumberView = (TextView) findViewById(R.id.txtCardNumber);
        if (cardNumber != null) {
            // Spaces are removed and numbers longer than five characters keep their last four:
            // "1234 5678 9012 3456" becomes "3456", while "12345" is kept whole.
            String lastDigits = cardNumber.replace(" ", "");
            if (lastDigits != null && lastDigits.length() > 5) {
                lastDigits = lastDigits.substring(lastDigits.length() - 4, lastDigits.length());
            }

            // Visible text is the asset title for the activation code and amount, then the number
            // prefix, then the digits.
            cardNumberView.setText(AssetStore.getTitle(getApplicationContext(), activationCode, amount)
                    + getString(R.string.app_card_number_prefix_text) + lastDigits);

            // The spoken description joins the name, a separator, the title, an ending-in text and
            // the digits separated by CommaJoiner.
            defaultCardDescription = new StringBuilder().append(nameOnCard)
                    .append(IntKeyXorDecoder.decryptStringWithKey(53 * 51, ""))
                    .append(AssetStore.getTitle(getApplicationContext(), activationCode, amount))
                    .append(getString(R.string.app_global_placeholderEndingIn_text))
                    .append(CommaJoiner.joinWithCommas(lastDigits)).toString();
        }

        // Names go into the card row's flipper; the description is set on the row's data view.
        OnDotAppUtils.setUserNames(this, nameOnCard, (ViewFlipper) findViewById(R.id.vfUserNames), null, true);
        findViewById(R.id.vfData).setContentDescription(new StringBuilder()
                .append(getString(R.string.app_cardrow_content_description))
                .append(defaultCardDescription).toString());
    }

    /**
     * Builds one row per plan; the plan is stored as the row's tag so that a click can open it.
     */
    public View createPlanView(OndotSubscriberTravelPlan travelPlan) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(XorStringDecoder.decryptString("", 3));
        View itemView = inflater.inflate(R.layout.item_travel_plan, null);

        TextView titleText = (TextView) itemView.findViewById(R.id.txtTitle);
        // Outside decoupled mode the title is the first destination's country; in decoupled mode
        // it is the destination count, with the singular text for 1 and the plural text otherwise,
        // for example 3.
        if (!decoupledMode) {
            titleText.setText(((TravelPlanDestination) travelPlan.getDestinations().get(0)).getCountryName());
        } else {
            int totalCount = travelPlan.getDestinations() != null ? travelPlan.getDestinations().size() : 0;
            String titleTmp = String.format(getString(R.string.decoupled_travel_plan_list_item_total_destinations),
                    totalCount);
            if (totalCount == 1) {
                titleTmp = String.format(getString(R.string.decoupled_travel_plan_list_item_total_destination),
                        totalCount);
            }
            titleText.setText(titleTmp);
        }
        TextView locationTextView = (TextView) itemView.findViewById(R.id.txt_subtitle);
        locationTextView.setVisibility(View.GONE);

        // Each destination contributes its state name, or its country name when the state is
        // empty, followed by a separator; from the last separator found, the text is deleted up to
        // but not including the final character.
        if (decoupledMode) {
            StringBuilder countryNameList = new StringBuilder();
            if (travelPlan.getDestinations() != null && !travelPlan.getDestinations().isEmpty()) {
                for (TravelPlanDestination entry : travelPlan.getDestinations()) {
                    if (!TextUtils.isEmpty(entry.getStateName())) {
                        countryNameList.append(entry.getStateName() + XorStringDecoder.decryptString("", 8));
                    } else if (!TextUtils.isEmpty(entry.getCountryName())) {
                        countryNameList.append(entry.getCountryName() + XorStringDecoder.decryptString("", 89));
                    }
                }
            }
            if (countryNameList.length() > 0) {
                countryNameList.delete(countryNameList.lastIndexOf(XorStringDecoder.decryptString("", 176)), countryNameList.length() - 1);
            }
            locationTextView.setText(countryNameList);
            locationTextView.setVisibility(View.VISIBLE);
        }

        TextView infoField = (TextView) itemView.findViewById(R.id.travel_date);
        TextView countryValue = (TextView) itemView.findViewById(R.id.textCountryIcon);

        // The country badge is hidden in decoupled mode and otherwise formatted from the first
        // destination's country id within cardId's scope.
        if (decoupledMode) {
            countryValue.setVisibility(View.GONE);
        } else {
            List<TravelPlanDestination> destinations = travelPlan.getDestinations();
            countryValue.setText(OnDotAppUtils.formatCountryLabel(OnDotAppUtils.getCountryName(this,
                    destinations.get(0).getCountryId(), cardId)));
        }

        // displayed dates and the dates spoken in the content description
        String startDisplay = "";
        String endDisplay = "";
        String startDescription = "";
        String endDescription = "";
        String dateDescription = "";

        // Decoupled dates are converted between string formats; the end date is tried only after
        // the start date converts, and a failure leaves the text empty so no range is shown.
        if (decoupledMode) {
            boolean startConverted;
            try {
                startDisplay = DateUtils.convertDateFormat(travelPlan.getStartDate(),
                        XorStringDecoder.decryptString("", -16),
                        XorStringDecoder.decryptString("", -11));
                startConverted = true;
            } catch (Exception e) {
                startConverted = false;
            }
            if (startConverted) {
                try {
                    endDisplay = DateUtils.convertDateFormat(travelPlan.getEndDate(),
                            XorStringDecoder.decryptString("", 3),
                            XorStringDecoder.decryptString("", 24));
                    endDescription = endDisplay;
                } catch (Exception e) {
                    // the end date stays empty
                }
                startDescription = startDisplay;
            }
        } else if (hasInternationalEnabled) {
            if (travelPlan.getStartDate() != null) {
                long travelStartDateMillis = (long) Double.parseDouble(travelPlan.getStartDate());
                startDisplay = DateUtils.formatDateInZone(travelStartDateMillis,
                        XorStringDecoder.decryptString("", 27 * 29), locationLabel);
                startDescription = DateUtils.formatDateInZone(travelStartDateMillis,
                        XorStringDecoder.decryptString("", 63 - 29), locationLabel);
            }

            if (travelPlan.getEndDate() != null) {
                long travelEndDateMillis = (long) Double.parseDouble(travelPlan.getEndDate());
                endDisplay = DateUtils.formatDateInZone(travelEndDateMillis,
                        XorStringDecoder.decryptString("", 224 / 48), locationLabel);
                endDescription = DateUtils.formatDateInZone(travelEndDateMillis,
                        XorStringDecoder.decryptString("", 43 + 7), locationLabel);
            }
        }

        // The range is written only when both displayed dates are non-empty; otherwise the date
        // view keeps its layout visibility and the spoken date part stays empty.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(startDisplay) && !org.apache.commons.lang3.StringUtils.isEmpty(endDisplay)) {
            infoField.setText(new StringBuilder(startDisplay)
                    .append(XorStringDecoder.decryptString("", 3339)).append(endDisplay).toString());
            dateDescription = new StringBuilder().append(startDescription)
                    .append(XorStringDecoder.decryptString("", 477))
                    .append(endDescription).toString();
            infoField.setVisibility(View.VISIBLE);
        }

        // Outside decoupled mode a non-empty status replaces the subtitle and shows it when the
        // resource flag allows.
        if (!decoupledMode && travelPlan.getStatus() != null && travelPlan.getStatus().length() > 0
                && getResources().getBoolean(R.bool.app_travelPlanStatusShouldShow_enabled)) {
            locationTextView.setText(travelPlan.getStatus());
            locationTextView.setVisibility(View.VISIBLE);
        }

        itemView.setTag(travelPlan);
        itemView.setOnClickListener(rowClickListener);
        String imageIdTmp = getString(R.string.app_travel_plan_item_content_description);
        // The row description is formatted from the title, the subtitle and the spoken date range,
        // in that order.
        itemView.setContentDescription(String.format(
                imageIdTmp, titleText.getText(), locationTextView.getText(), dateDescription));
        return itemView;
    }

    /**
     * Same lookup and both-bits rule as hasPermission, reading the name and index from the keys
     * given here; updateCapabilityState uses it for the read check.
     */
    private boolean isPlanAllowed(int ipBitField, int appBitField, String countrySelected) {
        boolean canPerform = false;

        if (countryList != null && !countryList.isEmpty()) {
            int countrySearchId = -1;
            for (Object next : countryList) {
                Map<?, ?> entry = (Map<?, ?>) next;

                if (entry.get(XorStringDecoder.decryptString("", 129)).toString()
                        .equalsIgnoreCase(countrySelected)) {
                    countrySearchId = Integer.valueOf(entry.get(XorStringDecoder.decryptString("", 1357)).toString());
                    break;
                }
            }
            if (countrySearchId != -1
                    && OnDotApiUtils.isBitSet(ipBitField, countrySearchId)
                    && OnDotApiUtils.isBitSet(appBitField, countrySearchId)) {
                canPerform = true;
            }
        }
        return canPerform;
    }

    private void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Changes not started by onClick are ignored; the flag is cleared first so that a
            // reset of the toggle inside this path is not taken as a new tap.
            if (isToggleUserInitiated) {
                isToggleUserInitiated = false;

                // Without write capability a message is shown and no update is sent.
                if (!hasWriteCapability) {
                    String alertMsg1 = getString(R.string.app_location_noWriteCapability_text);
                    showMessage(alertMsg1, false);
                    return;
                }

                // When other cards are affected the user must confirm first, and the update is
                // sent from the dialog instead.
                if (!travelPlanViews.isEmpty()) {
                    confirmToggleChange(getString(R.string.app_location_sharedCardImpact_text),
                            !isChecked);
                    return;
                }

                // While a request is running the change is dropped.
                if (isBusy2) {
                    return;
                }
                // The toggle stays disabled until onError or the next capability refresh enables
                // it again.
                internationalToggle.setEnabled(false);
                isBusy2 = true;
                sendToggleUpdate(isChecked);
            }
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ex) {
        }
    }

    /**
     * Launches the dynamic workflow for decoupled travel plans.
     */
    private void launchWorkflow(String secondaryToken) {
        // A running engine is reset so that the new configuration starts from scratch.
        if (WorkflowEngine.isRunning()) {
            WorkflowEngine.reset();
        }
        // The builder's steps run in a fixed order: tenant, organization, environment, app token,
        // financial-institution token, page class, entry page with the secondary token, debug
        // mode, build.
        DynamicWorkflowConfig.TenantStep tenantStep = DynamicWorkflowConfig.builder(this);
        DynamicWorkflowConfig.OrganizationStep orgStep = tenantStep.withTenantId(
                IntKeyXorDecoder.decryptStringWithKey(3, ""));
        DynamicWorkflowConfig.EnvironmentStep environmentStep = orgStep.withOrganizationId(
                IntKeyXorDecoder.decryptStringWithKey(26 - (-50), ""));
        DynamicWorkflowConfig.AppTokenStep appToken = environmentStep.withEnvironment(
                getString(R.string.app_default_group_id));
        DynamicWorkflowConfig.FiTokenStep fiToken = appToken.appToken(
                DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getAppToken());
        DynamicWorkflowConfig.PageClassStep destClass = fiToken.fiToken(
                DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getFiToken());
        DynamicWorkflowConfig.ConfigBuilder entryPage = destClass.withPageClass(TravelPlanActivity.class);
        // cardNumber is the entry page; the secondary token is null from the add row and comes
        // from the plan id when an existing plan is opened.
        DynamicWorkflowConfig.ConfigBuilder secondaryTokenStep = entryPage.withEntryPage(cardNumber)
                .withSecondaryToken(secondaryToken);
        DynamicWorkflowConfig config = secondaryTokenStep.withDebugMode(true).build();
        // The engine gets a ResponseForwarder over the shared ApiClient, a CardDataProvider over
        // AssetStore, and this screen as its callback.
        WorkflowEngine engine = WorkflowEngine.create(getApplication(),
                this, config, new ResponseForwarder(this,
                        ApiClient.getInstance()), new CardDataProvider(this,
                        AssetStore.getInstance()), this);
        engine.start(null);
        // After start the refresh flag is cleared and progress hidden, since the workflow now
        // drives the screen.
        onWorkflowLaunched(this);
    }

    /**
     * Static bridge to the private onItemClick for callers outside this class.
     */
    public static void handleRowClick(TravelPlanActivity activity, View v) {
        activity.onItemClick(v);
    }

    /**
     * Value from FeatureFlags that requestTravelPlans sends with the card number.
     */
    private int getCardLimit()
    {
        return FeatureFlags.buildFeatureFlags(this);
    }

    /**
     * Reads the stored threshold as text: "5" gives 5, while an empty or non-numeric value is
     * logged and gives 0.
     */
    private int getThreshold() {
        String threshold = getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(20, ""), 0)
                .getString(IntKeyXorDecoder.decryptStringWithKey(22, ""), "");
        int limit = 0;
        try {
            limit = Integer.parseInt(threshold);
        } catch (Exception e) {
            logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(348 / 51, ""), e.getMessage());
        }
        return limit;
    }

    private ArrayList<String> removeDuplicates(ArrayList<String> countryNames) {
        // LinkedHashSet keeps the first occurrence of each name in order, so [A, B, A] becomes [A,
        // B]; the same list is cleared and refilled.
        LinkedHashSet<String> uniqueKeys = new LinkedHashSet<String>(countryNames);
        countryNames.clear();
        countryNames.addAll(uniqueKeys);
        return countryNames;
    }

    /**
     * Destination and state limits from preferences, used for the decoupled info text and to hide
     * the add row at the limit.
     */
    private int getDestinationCount() {
        return TravelPlanUtils.getPreferenceIntValue(this, IntKeyXorDecoder.decryptStringWithKey(92, ""));
    }

    private int getStateCount() {
        return TravelPlanUtils.getPreferenceIntValue(this, IntKeyXorDecoder.decryptStringWithKey(193, ""));
    }

    /**
     * Replaces countryList on each call; initialize and updateCapabilityState both call it, so the
     * lookups use the current asset list.
     */
    private void loadCountries() {
        AssetStore assetStore = AssetStore.getInstance();

        countryList = assetStore.getList(getApplicationContext(),
                XorStringDecoder.decryptString("", 1575), XorStringDecoder.decryptString("", -68), cardId);
    }

    private void setupCountryLayout() {
        // The row becomes visible only when the preference is on; its listeners are set either way
        // and its text is the country name for travelPlanRowId.
        if (TravelPlanUtils.isPreferenceEnabled(this)) {
            countryLayout.setVisibility(View.VISIBLE);
        }
        countryLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        String countryName = OnDotAppUtils.getCountryName(this, String.valueOf(travelPlanRowId), cardId);
        countryNameText.setText(countryName);
        countryLayout.setContentDescription(String.format(
                getString(R.string.app_country_of_resident_layout_content_description), countryName));
    }

    @Override
    public void setupViews() {
        // Asks the server for the plans as soon as the views are set up.
        requestTravelPlans();
    }

    /**
     * Sets up the page views and reads the card extras.
     */
    @Override
    public void initialize() {
        // Inflates the page and chooses decoupledMode, which needs both a feature and a
        // PrefsMapListStore entry.
        LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(-34, ""));
        View view = inflater.inflate(R.layout.layout_travelplan_activity, null);
        setContentLayout(view);
        PreferenceListStore prefStore = PreferenceListStore.getInstance(this);
        decoupledMode = prefStore
                .hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(2279, ""))
                && PrefsMapListStore.getInstance(this).hasEntry(
                        IntKeyXorDecoder.decryptStringWithKey(3, ""));

        setupTitleBar(true, true, false, getString(R.string.app_manage_card_option_travel_plan_text));

        // These focus and traversal settings go to the current logoImage, which is then replaced
        // by the back icon further down.
        logoImage.setNextFocusForwardId(R.id.row_card_summary);
        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);

        Intent intent = getIntent();
        // Card number and cardId come from the extras under the two keys; subscriberId is then
        // fixed at 6.
        cardNumber = intent.getExtras().getString(cardIdKey);
        cardId = getIntent().getExtras().getString(travelPlanIdKey);
        subscriberId = 6;

        loadCountries();

        pageInfoLayout = (LinearLayout) findViewById(R.id.layout_dtp_page_info);
        if (decoupledMode) {
            pageInfoLayout.setVisibility(View.VISIBLE);
        }

        internationalRoot = (LinearLayout) findViewById(R.id.layout_international_root);
        internationalLayout = (LinearLayout) findViewById(R.id.international_layout);

        toggleLayout = (LinearLayout) findViewById(R.id.layout_international_toggle);
        toggleLayout.setOnClickListener(this);

        internationalToggle = (ToggleButton) findViewById(R.id.toggle_international);

        countryLayout = (RelativeLayout) findViewById(R.id.country_layout);
        countryLayout.setOnClickListener(this);
        countryNameText = (TextView) findViewById(R.id.textCountryName);
        clearButton = (ImageButton) findViewById(R.id.clear_text);
        clearButton.setOnClickListener(this);
        travelPlanLayout = (LinearLayout) findViewById(R.id.layout_travel_plan);
        travelPlanListLayout = (LinearLayout) findViewById(R.id.layout_travel_plan_list);
        addPlanLayout = (RelativeLayout) findViewById(R.id.layout_add_travelplan);
        addPlanLayout.setVisibility(View.GONE);
        addPlanLayout.setOnClickListener(this);
        titleText4 = (TextView) findViewById(R.id.txtTitle);
        travelPlanLabel = (TextView) findViewById(R.id.label_travel_plan);
        internationalInfoLayout = (LinearLayout) findViewById(R.id.layout_international_info);
        internationalInfoField = (InfoLabelField) findViewById(R.id.txtInternationalInfo);
        this.hasInternationalEnabled = PreferenceListStore.getInstance(getApplicationContext())
                .hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(120 + 34, ""));

        // Three cases: neither mode switches the headings to country wording, decoupled mode shows
        // the info label with the limits and hides the toggle, and international mode alone keeps
        // the layout texts.
        if (!decoupledMode && !hasInternationalEnabled) {
            travelPlanLabel.setText(getString(R.string.text_countries));
            travelPlanLabel.setContentDescription(getString(R.string.app_countries_heading_content_desc));
            titleText4.setText(getString(R.string.menu_add_country));
        } else if (decoupledMode) {
            // decoupled plans show the info label instead of the international toggle
            internationalInfoLayout.setVisibility(View.VISIBLE);
            toggleLayout.setVisibility(View.GONE);

            internationalInfoField.setValue(String.format(
                    getString(R.string.decoupled_travel_plan_list_bottom_info),
                    getDestinationCount(), getStateCount()));
        }

        ImageView backIcon = (ImageView) findViewById(R.id.titlebar_icon_left);
        logoImage = backIcon;
        backIcon.setOnClickListener(this);
        // On tablet layouts the lower box line, when present, takes the edit-text box color.
        if (OnDotAppUtils.isTabletLayout()) {
            int boxLowerLine = R.id.box_lower_line;
            if (findViewById(boxLowerLine) != null) {
                findViewById(boxLowerLine).setBackgroundColor(
                        androidx.core.content.ContextCompat.getColor(this, R.color.color_edittext_box));
            }
        }
    }

    /**
     * Rebuilds the travel plan list from the loaded plans.
     */
    public void refreshPlanList() {
        // When the entrySource check holds, the list is left as it is.
        if (a0.b_2.l(102, 53, "", entrySource)) {
            return;
        }
        // locationLabel is set before any row is built, since createPlanView formats dates with
        // it; without card parameters a fixed string is used.
        Map<String, Object> loadLocationMap = OnDotAppUtils.getCardParams(this,
                String.valueOf(travelPlanRowId), cardId);
        if (loadLocationMap != null) {
            locationLabel = p_2.f("", -73, loadLocationMap);
        } else {
            locationLabel = XorStringDecoder.decryptString("", 1073);
        }

        // Views and names are cleared so that the loop below rebuilds both from travelPlans.
        travelPlanListLayout.removeAllViews();
        countryNames.clear();
        String titleTmp = getString(R.string.tap_to_add_travel_plan);
        // Outside decoupled mode, and without this feature, the add row asks for a country instead
        // of a travel plan.
        if (!decoupledMode) {
            PreferenceListStore prefStore = PreferenceListStore.getInstance(getApplicationContext());
            if (!prefStore.hasEnabledFeature(XorStringDecoder.decryptString("", 108 + 91))) {
                titleTmp = getString(R.string.tap_to_add_country);
            }
        }
        titleText4.setText(titleTmp);
        addPlanLayout.setContentDescription(titleText4.getText());
        addPlanLayout.setOnClickListener(this);
        // Hidden first; the branch below decides whether it is shown.
        addPlanLayout.setVisibility(View.GONE);
        int travelPlanCount = 0;
        if (travelPlans != null && !travelPlans.isEmpty()) {
            travelPlanCount = travelPlans.size();
            for (OndotSubscriberTravelPlan travelPlan : travelPlans) {
                countryNames.add(travelPlan.getCountryName());
                // A plan without destinations gets no row but still counts toward the limit and
                // adds its country name.
                if (travelPlan.getDestinations() != null) {
                    travelPlanListLayout.addView(createPlanView(travelPlan));
                }
            }
        }

        if (decoupledMode) {
            // the add row stays hidden once the destination limit is reached
            if (getDestinationCount() <= travelPlanCount) {
                internationalInfoField.setValue(String.format(
                        getString(R.string.decoupled_travel_plan_list_bottom_delete_info),
                        getDestinationCount()));
            } else {
                addPlanLayout.setVisibility(View.VISIBLE);
                internationalInfoField.setValue(String.format(
                        getString(R.string.decoupled_travel_plan_list_bottom_info),
                        getDestinationCount(), getStateCount()));
            }
        } else {
            // Outside decoupled mode the add row is shown unless the PrefsMapListStore entry is
            // missing, in which case the add row and the list are both hidden.
            addPlanLayout.setVisibility(View.VISIBLE);
            if (!PrefsMapListStore.getInstance(this)
                    .hasEntry(XorStringDecoder.decryptString("", 472 / 129))) {
                OnDotAppUtils.setVisible(false, addPlanLayout);
                OnDotAppUtils.setVisible(false, travelPlanListLayout);
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back is handled like a close without refresh, so the exit confirmation rule in
            // onConnectivityChanged also applies here.
            onConnectivityChanged(false);
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the toggle row marks the change as user-made before flipping, so
        // onToggleChanged handles it.
        if (toggleLayout == v) {
            isToggleUserInitiated = true;
            internationalToggle.setChecked(!internationalToggle.isChecked());
        } else if (addPlanLayout == v) {
            // The add row is ignored while busy; decoupled mode starts a new workflow with no
            // token, otherwise the add screen opens.
            if (!isBusy2) {
                if (decoupledMode) {
                    launchWorkflow(null);
                } else {
                    startInternationalPlan();
                }
            }
        } else if (v != countryLayout && v != clearButton) {
            if (v.getId() == R.id.titlebar_icon_left) {
                // Leaving with the toggle on, no plans, write capability and the PrefsMapListStore
                // entry asks first; otherwise the screen closes with the fade.
                if (!decoupledMode && internationalToggle.isChecked() && travelPlans.isEmpty()
                        && hasWriteCapability) {
                    if (PrefsMapListStore.getInstance(this)
                            .hasEntry(XorStringDecoder.decryptString("", 29 - 51))) {
                        showExitConfirm(true);
                        return;
                    }
                }
                finishWithTransition();
            }
        } else {
            // Reached for the country row and the clear button.
            TravelPlanHelper.showHomeCountryEditAlert(this, cardNumber, hasFeatureFlag);
        }
    }

    /**
     * exit true finishes with the fade; false closes via closeActivity when a refresh is pending
     * and finishes plainly otherwise. The other callbacks do nothing, so the screen stays open.
     */
    private void showExitConfirm(final boolean exit) {
        SimpleListenerAdapter listener = new SimpleListenerAdapter() {
            @Override
            public void onStart() {
                if (exit) {
                    finishActivity(TravelPlanActivity.this);
                } else if (hasPendingExit(TravelPlanActivity.this)) {
                    TravelPlanActivity activity = TravelPlanActivity.this;
                    activity.closeActivity(hasPendingExitFlag(activity));
                } else {
                    TravelPlanActivity.this.finish();
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStop() {
            }
        };
        OnDotDialogUtils.showDialog(
                this,
                listener,
                getString(R.string.app_appName_value),
                getString(R.string.app_travelevent_atleastOneTravelEvent_text),
                getString(R.string.app_global_continue_text),
                getString(R.string.app_global_ok_text), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // countryNames is created here because refreshPlanList clears it and the launch methods
        // read it.
        countryNames = new ArrayList<String>();
        loaderManager = androidx.loader.app.LoaderManager.getInstance(this);
        isInitialLoad = true;
        // Only the plan loader starts here; onCursorReady starts the card loader after the plans
        // arrive.
        initLoaders(new int[] { 1 });
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int idx, Bundle inputParams) {
        // Loader 0 selects the card row by cardNumber; loader 1 selects the plan rows by
        // cardNumber and lookupIndex; any other id gives null.
        if (idx == 0) {
            return new androidx.loader.content.CursorLoader(this, CardsProvider.CONTENT_URI, cardProjection,
                    o_2.j(new StringBuilder().append(XorStringDecoder.decryptString("", 4)), cardNumber, ""),
                    null, null);
        }
        if (idx != 1) {
            return null;
        }
        // The lookup index is subscriberId, 6, or 2 in decoupled mode.
        int lookupIndex = subscriberId;
        if (decoupledMode) {
            lookupIndex = 2;
        }

        String selection = new StringBuilder()
                .append(XorStringDecoder.decryptString("", 51 * 61))
                .append(cardNumber)
                .append(XorStringDecoder.decryptString("", 21 * 55))
                .append(XorStringDecoder.decryptString("", -75 + 101))
                .append(lookupIndex)
                .toString();

        return new androidx.loader.content.CursorLoader(this, SubscriberCountryProvider.CONTENT_URI, subscriberProjection, selection, null,
                XorStringDecoder.decryptString("", 18));
    }

    @Override
    public void onData(final Map<String, Object> data) {
        // Null answers are ignored.
        if (data == null) {
            return;
        }
        try {
            String message = "";
            String action = "";
            if (data.containsKey(XorStringDecoder.decryptString("", 1323))) {
                action = (String) data.get(XorStringDecoder.decryptString("", -37));
            }

            // One action only refreshes the session, and nothing else in the answer is read.
            if (XorStringDecoder.decryptString("", 725).equalsIgnoreCase(action)) {
                refreshSession(false);
                return;
            }
            // Two actions are passed over; for the rest the response code and message are read
            // from the nested map.
            if (!action.equalsIgnoreCase(XorStringDecoder.decryptString("", 3))
                    && !action.equalsIgnoreCase(XorStringDecoder.decryptString("", 4))) {
                int op;
                if (data.containsKey(XorStringDecoder.decryptString("", 43))) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) data
                            .get(XorStringDecoder.decryptString("", -81));
                    if (map == null) {
                        return;
                    }
                    Object responseCode = map.get(XorStringDecoder.decryptString("", 3));
                    // The response code becomes op; without the nested map op is 0.
                    op = Integer.parseInt(responseCode.toString());
                    if (map.containsKey(XorStringDecoder.decryptString("", 4))
                            && map.get(XorStringDecoder.decryptString("", 41)) != null) {
                        String messageCode = map.get(XorStringDecoder.decryptString("", -24)).toString();
                        // A message code is resolved to multiline asset text for cardId and, when
                        // the text holds a marker, filled from a value in the map; otherwise a raw
                        // message is used when present.
                        message = AssetStore.getInstance()
                                .getMultiline(getApplicationContext(), messageCode, cardId);

                        if (map.containsKey(XorStringDecoder.decryptString("", 3))
                                && message.contains(XorStringDecoder.decryptString("", 20))) {
                            message = AssetStore.applyTemplate(message,
                                    map.get(XorStringDecoder.decryptString("", 4)));
                        }
                    } else if (map.containsKey(XorStringDecoder.decryptString("", -36))
                            && map.get(XorStringDecoder.decryptString("", 6)) != null) {
                        message = map.get(XorStringDecoder.decryptString("", 3)).toString();
                    }
                } else {
                    op = 0;
                }

                // For this action, op -1 or 2 shows the message, clears busy and reloads the card
                // row, which rebuilds the capability state and toggle; op 0 requests the plans
                // again.
                if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 42))) {
                    if (op == -1 || op == 2) {
                        showMessage(message, false);
                        isBusy2 = false;
                        if (loaderManager == null) {
                            loaderManager = androidx.loader.app.LoaderManager.getInstance(this);
                        }
                        initLoaders(new int[] { 0 });
                    } else if (op == 0) {
                        requestTravelPlans();
                    }
                }
            }
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> dataLoader, final Cursor data) {
        try {
            // Every loader result goes through onCursorReady.
            onCursorReady(dataLoader, data);
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onReceiveActivityResult(requestCode, resultCode, data);

            // Request 101 with result 100 reloads the plans and, when flagged, records the rating
            // event; request 102 reloads for any result; request 4300 reloads only on RESULT_OK.
            if (requestCode == 101) {
                if (resultCode == 100) {
                    requestTravelPlans();
                    if (shouldPromptRating) {
                        AppRatingPromptManager.getInstance(this)
                                .trackEvent(AppRatingPromptEvent.VISIT_ADD_PLAN, true);
                    }
                    // Cleared only on result 100, so a flag set for a cancelled add stays set for
                    // the next result.
                    shouldPromptRating = false;
                }
            } else if (requestCode == 102) {
                requestTravelPlans();
            } else if (requestCode == 4300 && resultCode == Activity.RESULT_OK) {
                requestTravelPlans();
            }
        } catch (TravelPlanActivity$ArrayOutOfBoundsException ex) {
        }
    }

    @Override
    public void onResponse(Map<String, Object> data) {
        // Any such response is logged and the dialog dismissed.
        reportCountryError();
    }

    @Override
    public void progressedToNextState(String state) {
        // Every state except one named value is reported the same way.
        if (!XorStringDecoder.decryptString("", 77).equalsIgnoreCase(state)) {
            reportCountryError();
        }
    }

    /** The network came or went while the plans were loading. */
    public void onConnectivityChanged(boolean refreshing) {
        // Stores the refresh flag first, since showExitConfirm reads it through hasPendingExit
        // when it is not exiting.
        isRefreshing = refreshing;
        // Same exit rule as the back icon, with an extra entrySource check; otherwise the screen
        // closes at once.
        if (!decoupledMode && internationalToggle.isChecked() && travelPlans.isEmpty() && hasWriteCapability) {
            if (PrefsMapListStore.getInstance(this)
                    .hasEntry(XorStringDecoder.decryptString("", 31 * 41))
                    && !a0.b_2.l(54, -8, "", entrySource)) {
                showExitConfirm(false);
                return;
            }
        }
        closeActivity(refreshing);
    }

    public void sendToggleUpdate(boolean toggleState) {
        if (controller == null) {
            controller = new MultiActionRequestController(this, this);
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The card number is a BigInteger and the subscriber id a one-item array.
        params.put(cardIdKey, new BigInteger(cardNumber));
        MapUtils.putArray(new int[] { subscriberId }, params, XorStringDecoder.decryptString("", 2));

        HashMap<String, Object> map = new HashMap<String, Object>();
        String key = XorStringDecoder.decryptString("", 3);
        // Bit 7 is always listed under the first key; on adds it under a second key, off puts 0
        // under a third. This is the same bit index that updateCapabilityState reads.
        MapUtils.putArray(new int[] { 7 }, map, key);

        if (toggleState) {
            key = XorStringDecoder.decryptString("", 5);
            MapUtils.putArray(new int[] { 7 }, map, key);
        } else {
            map.put(XorStringDecoder.decryptString("", 4), 0);
        }

        params.put(XorStringDecoder.decryptString("", 265), map);

        l_2.g(-29, 57, "", controller, params);
    }

    private void updateInternationalToggle(boolean isChecked) {
        // Decoupled mode has no toggle, so nothing is changed.
        if (decoupledMode) {
            return;
        }
        // The description is the international label, a separator, the control text and the on or
        // off word.
        StringBuilder accessibilityBuilder = new StringBuilder();
        accessibilityBuilder.append(getString(R.string.international));
        accessibilityBuilder.append(IntKeyXorDecoder.decryptStringWithKey(55 * 49, ""));
        accessibilityBuilder.append(getString(R.string.control_international_description));

        String message;
        if (isChecked) {
            message = accessibilityBuilder.append(getString(R.string.app_accessibility_switch_on)).toString();
        } else {
            message = accessibilityBuilder.append(getString(R.string.app_accessibility_switch_off)).toString();
        }
        toggleLayout.setContentDescription(message);
        internationalToggle.setEnabled(hasWriteCapability);

        // the listener is detached so that setting the state does not send an update
        internationalToggle.setOnCheckedChangeListener(null);

        internationalToggle.setChecked(isChecked);
        travelPlanLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        travelPlanListLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        internationalToggle.setOnCheckedChangeListener(toggleListener);
    }

    private void onItemClick(View v) {
        // Clicks on views whose tag is not a plan are ignored.
        if (v.getTag() instanceof OndotSubscriberTravelPlan) {
            openTravelPlan((OndotSubscriberTravelPlan) v.getTag());
        }
    }

    /**
     * Status lookup in the asset group for the default group id: a missing group gives an empty
     * string and a missing key gives null.
     */
    public String getConfigValue(String key) {
        String groupId = getApplicationContext().getString(R.string.app_default_group_id);
        Map<?, ?> appData = AssetStore
                .getInstance()
                .getGroup(this, XorStringDecoder.decryptString("", 706 / 207), groupId);
        if (appData == null) {
            return "";
        }

        return appData.get(key) != null ? appData.get(key).toString() : null;
    }

    /** Closes the screen with the fade of the travel plan screens. */
    public void finishWithTransition() {
        finish();
        // overridePendingTransition runs right after finish so the fade replaces the default exit
        // animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** The travel workflow took over: this screen no longer waits for it. */
    private static void onWorkflowLaunched(TravelPlanActivity activity) {
        // Clears the refresh flag and hides progress once the workflow has started.
        activity.isRefreshing = false;
        activity.hideProgress();
    }
}
