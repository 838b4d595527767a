/*
 * Shows the manage-card screen for a single card and sends each option the user taps to the right
 * handler. readIntentExtras fills cardId, groupId, isLostCard and clickToCallModel from the
 * launching Intent, and refreshFeatureVisibility uses them to decide which option rows appear. A
 * cursor loader reads the card row, and updateCardRow writes its label, user names and
 * accessibility text. Options either start a click-to-call through the shared ClickToCallManager,
 * reset and start a WorkflowEngine run, or open another activity. Server and workflow results come
 * back through onData, onResponse and the error callbacks, and each of them dismisses the loading
 * dialog.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.StringCipher;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.api.ResponseForwarder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.assets.CardDataProvider;
import com.beltera.mcs.controller.ClickToCallController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.dynamicworkflow.core.WorkflowEngine;
import com.beltera.mcs.dynamicworkflow.core.model.DynamicWorkflowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.PrefsMapListStore;
import com.beltera.mcs.views.activatecard.ActivateCardStatusActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.clicktocall.ClickToCallManager.FEATURE_TYPE;
import com.beltera.mcs.views.reissuance.CardReIssuanceStatusActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ManageCardActivity extends BaseActivity implements
        WorkflowCallback,
        View.OnClickListener,
        ClickToCallManager.ClickToCallListener {

    /**
     * Columns requested by the loader in onCreateLoader; the card row fields read in onCursorReady
     * come from this query.
     */
    static final String[] projection = {
            StringDecoder.decode(4, "")
            , StringDecoder.decode(101, "")
            , StringDecoder.decode(55, "")
            , StringDecoder.decode(817, "")
            , StringDecoder.decode(231, "")
            , StringDecoder.decode(53, "")
    };

    /**
     * Option rows found in initOptionViews; onClick tells them apart by reference, so they must be
     * assigned before any click arrives.
     */
    LinearLayout vReportLost;
    LinearLayout vShareCard;
    LinearLayout vActivateCard;
    LinearLayout vReissuanceCard;
    LinearLayout vManageCard;
    LinearLayout vSetPin;

    /**
     * Filled from Intent extras in readIntentExtras; cardId is the key for every request, query
     * and child activity started here.
     */
    private boolean isLostCard;
    private String cardId;
    private String groupId;
    /**
     * Overwritten by every row in onCursorReady, cleared after a successful share-status response
     * in onData, and passed to each startCall.
     */
    private boolean clickToCallEnabled;
    private ClickToCallModel clickToCallModel;

    /**
     * Set only after a successful share-status response in onData; onBackPressed then returns
     * RESULT_OK to the caller.
     */
    private boolean resultChanged = false;

    /**
     * Override methods
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Status bar colour is set after the base class has built the window, using the first
        // entry of a one-element array.
        super.onCreate(savedInstanceState);
        int[] statusBarColors = new int[]{0};
        setStatusBarColors(statusBarColors);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 matches the code sent in requestCallPermission, so only the
        // call-permission answer is handled; other codes fall through to the base class only.
        if (requestCode == 1) {

            // An empty grantResults array counts as a denial, so ClickToCallManager is told either
            // granted, rationale needed, or denied, never more than one.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // permission was granted
                ClickToCallManager.getInstance().onCallPermissionGranted();
            } else {

                if (ActivityCompat.shouldShowRequestPermissionRationale(ManageCardActivity.this, StringCipher.decode("", 2331))) {
                    ClickToCallManager.getInstance().onCallPermissionRationale();
                } else {
                    ClickToCallManager.getInstance().onCallPermissionDenied();
                }
            }
        }
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void initialize() {
        // All view wiring happens here rather than in setupViews, which is left empty.
        initOptionViews();
    }

    @Override
    public void onRetryRequested() {
        // A retry resends the same card request from scratch, creating the controller again if it
        // is null.
        submitCardRequest();
    }

    /**
     * Sends the share-status request: the position mask from buildCardRequestData goes under the
     * same key submitCardRequest uses for its data map, plus a one-element list of card ids.
     * cardId must be a decimal integer string, because new BigInteger throws on null or
     * non-numeric text before anything is sent.
     */
    public void requestShareStatus() {
        Map<String, Object> root = new HashMap<String, Object>();
        root.put(StringCipher.decode("", 6), buildCardRequestData());

        ArrayList<BigInteger> cardIds = new ArrayList<BigInteger>();
        cardIds.add(new BigInteger(this.cardId));

        root.put(StringCipher.decode("", 2989), cardIds);

        controller.sendRequest(StringCipher.decode("", 729), root);
    }

    public void submitCardRequest() {
        try {
            Map<String, Object> root = new HashMap<String, Object>();
            Map<String, Object> data = new HashMap<String, Object>();

            // The controller is created lazily here, so this method also works when called first
            // via onRetryRequested.
            if (controller == null) {
                controller = new ClickToCallController(this, this);
            }

            // The inner data map holds the request fields and the outer root map holds cardId and
            // the nested data; both masks are built by toBitmask from single positions, 6 for root
            // and 1 for data.
            data.put(StringCipher.decode("", 66), 0);
            root.put(StringCipher.decode("", 56), cardId);
            root.put(StringCipher.decode("", 149), OnDotApiUtils.toBitmask(new int[]{6}));
            data.put(StringCipher.decode("", 315), OnDotApiUtils.toBitmask(new int[]{1}));
            data.put(StringCipher.decode("", 38), 2);
            root.put(StringCipher.decode("", 6), data);

            controller.sendRequest(StringCipher.decode("", 5), root);
            // The loading indicator is shown only after sendRequest returns; a
            // NullPointerException anywhere above ends the method without showing it or reporting
            // anything.
            showLoading(this);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Any running workflow is reset first so init starts a fresh engine bound to this activity;
     * the run is configured for card activation with ActivateCardStatusActivity as its page class
     * and this card's id.
     */
    public void startActivateCardFlowSdk() {
        // Reset any running workflow
        if (WorkflowEngine.isInitialized()) {
            WorkflowEngine.reset();
        }

        //Create dynamic workflow configuration
        DynamicWorkflowConfig config =
                DynamicWorkflowConfig
                        .builder(this)
                        .withTenantId(StringDecoder.decode(175, ""))
                        .withOrganizationId(StringDecoder.decode(6, ""))
                        .withEnvironment(this.getString(R.string.app_default_group_id))
                        .appToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getAppToken())
                        .fiToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getFiToken())
                        .withPageClass(ActivateCardStatusActivity.class)
                        .cardId(cardId)
                        .build();

        //Initialize workflow engine
        WorkflowEngine.init(getApplication(),
                this,
                config,
                new ResponseForwarder(this, ApiClient.getInstance()),
                new CardDataProvider(this, AssetStore.getInstance()), this)
                .start(null);

        // The loading indicator stays until a workflow callback such as progressedToNextState or
        // onError calls dismissDialog.
        showLoading(this);
    }

    /**
     * Same sequence as startActivateCardFlowSdk, but the engine is given LostCardStatusActivity as
     * its page class for the report-lost run.
     */
    public void startLostCardFlowSdk() {
        // Reset any running workflow
        if (WorkflowEngine.isInitialized()) {
            WorkflowEngine.reset();
        }

        //Create dynamic workflow configuration
        DynamicWorkflowConfig config =
                DynamicWorkflowConfig
                        .builder(this)
                        .withTenantId(StringCipher.decode("", 97))
                        .withOrganizationId(StringCipher.decode("", 969))
                        .withEnvironment(this.getString(R.string.app_default_group_id))
                        .appToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getAppToken())
                        .fiToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getFiToken())
                        .withPageClass(LostCardStatusActivity.class)
                        .cardId(cardId)
                        .build();

        //Initialize workflow engine
        WorkflowEngine.init(getApplication(),
                this,
                config,
                new ResponseForwarder(this, ApiClient.getInstance()),
                new CardDataProvider(this, AssetStore.getInstance()), this)
                .start(null);

        showLoading(this);
    }

    /**
     * Same sequence as the other workflow starts, with CardReIssuanceStatusActivity as the page
     * class and isLostCard passed through so the run knows whether the card was already reported
     * lost.
     */
    private void startReissuanceFlow() {
        // Reset any running workflow
        if (WorkflowEngine.isInitialized()) {
            WorkflowEngine.reset();
        }

        //Create dynamic workflow configuration
        DynamicWorkflowConfig config =
                DynamicWorkflowConfig
                        .builder(this)
                        .withTenantId(StringCipher.decode("", -83))
                        .withOrganizationId(StringCipher.decode("", -14))
                        .withEnvironment(this.getString(R.string.app_default_group_id))
                        .appToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getAppToken())
                        .fiToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getFiToken())
                        .withPageClass(CardReIssuanceStatusActivity.class)
                        .cardId(cardId)
                        .lostCard(isLostCard)
                        .build();

        //Initialize workflow engine
        WorkflowEngine.init(getApplication(),
                this,
                config,
                new ResponseForwarder(this, ApiClient.getInstance()),
                new CardDataProvider(this, AssetStore.getInstance()), this)
                .start(null);

        showLoading(this);
    }

    /**
     * Custom methods
     */
    private void initOptionViews() {
        // The options layout replaces the base content before the toolbar is set up and views are
        // looked up, so each findViewById below depends on this inflate.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode(6, ""));
        View addCardOptionsView = inflater.inflate(R.layout.app_manage_card_options, null);
        replaceContent(addCardOptionsView);
        setupToolbar();
        logoImage.setNextFocusForwardId(R.id.row_card_summary);
        logoImage.setAccessibilityTraversalAfter(R.id.titlebar_text);
        // Extras must be read before refreshFeatureVisibility, which uses clickToCallModel.
        readIntentExtras();

        vReportLost = (LinearLayout) findViewById(R.id.manage_card_option_report_lost);
        vReportLost.setOnClickListener(this);
        vActivateCard = (LinearLayout) findViewById(R.id.manage_card_option_activate_card);
        vActivateCard.setOnClickListener(this);
        vShareCard = (LinearLayout) findViewById(R.id.manage_card_option_shared_card_users);
        vShareCard.setOnClickListener(this);
        vReissuanceCard = (LinearLayout) findViewById(R.id.manage_card_reissuance);
        vReissuanceCard.setOnClickListener(this);
        vManageCard = (LinearLayout) findViewById(R.id.manage_card_option_travel_plan);
        vManageCard.setOnClickListener(this);
        vSetPin = (LinearLayout) findViewById(R.id.manage_card_option_set_pin);
        vSetPin.setOnClickListener(this);

        // Visibility is decided only after all six rows are found and given click listeners.
        refreshFeatureVisibility();
    }

    /**
     * Rows are only ever made visible here, never hidden, so a row whose condition fails keeps the
     * visibility it has in the layout. For activate card and report lost, when click-to-call is
     * enabled for the feature the row shows only if clickToCallModel contains an option for it;
     * otherwise a stored-settings check decides. Set PIN has no fallback and shows only through
     * click-to-call.
     */
    private void refreshFeatureVisibility() {
        boolean activateCardUsesCall = ClickToCallManager.getInstance().isClickToCallEnabled(this, FEATURE_TYPE.ACTIVATE_CARD);

        if ((activateCardUsesCall && ClickToCallManager.getInstance().findOption(clickToCallModel, FEATURE_TYPE.ACTIVATE_CARD) != null)
                || (!activateCardUsesCall && isReportLostAllowed())) {
            vActivateCard.setVisibility(View.VISIBLE);
        }

        boolean reportLostUsesCall = ClickToCallManager.getInstance().isClickToCallEnabled(this, FEATURE_TYPE.REPORT_LOST);

        if ((reportLostUsesCall && ClickToCallManager.getInstance().findOption(clickToCallModel, FEATURE_TYPE.REPORT_LOST) != null)
                || (!reportLostUsesCall && isSetPinAllowed())) {
            vReportLost.setVisibility(View.VISIBLE);
        }

        boolean setPinUsesCall = ClickToCallManager.getInstance().isClickToCallEnabled(this, FEATURE_TYPE.SET_PIN);

        if (setPinUsesCall
                && ClickToCallManager.getInstance().findOption(clickToCallModel, FEATURE_TYPE.SET_PIN) != null) {
            vSetPin.setVisibility(View.VISIBLE);
        }

        // Reissuance depends only on a stored entry, while the travel-plan row needs both an
        // enabled preference and a stored entry.
        if (PrefsMapListStore.getInstance(this).hasEntry(StringCipher.decode("", 180))) {
            vReissuanceCard.setVisibility(View.VISIBLE);
        }

        if (PreferenceListStore.getInstance(this).isEnabled(StringCipher.decode("", 1739))
                && PrefsMapListStore.getInstance(this).hasEntry(StringCipher.decode("", 105))) {
            vManageCard.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the list of positions to request and turns it into one int with toBitmask. The normal
     * list has 7 positions in the order 0, 1, 2, 3, 5, 6, 4; when the preference is enabled the
     * list has 8, adding position 7 at the end.
     */
    private int buildCardRequestData() {
        int[] values = null;
        // Bit positions requested for each card; the extended set adds bit 7
        if (PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder.decode(16, ""))) {
            values = new int[8];
            values[0] = 0;
            values[1] = 1;
            values[2] = 2;
            values[3] = 3;
            values[4] = 5;
            values[5] = 6;
            values[6] = 4;
            values[7] = 7;
        } else {
            values = new int[7];
            values[0] = 0;
            values[1] = 1;
            values[2] = 2;
            values[3] = 3;
            values[4] = 5;
            values[5] = 6;
            values[6] = 4;
        }
        return OnDotApiUtils.toBitmask(values);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // isLostCard defaults to false when the extra is missing, so a card with no flag goes
        // through the workflow report-lost path.
        isLostCard = intent.getBooleanExtra(StringDecoder.decode(5, ""), false);
        intent = getIntent();
        this.cardId = intent.getStringExtra(StringDecoder.decode(53, ""));

        // groupId is taken from the extras only when the key is present and its value is non-null;
        // any other case falls back to the app_default_group_id resource below.
        if (this.getIntent().hasExtra(StringDecoder.decode(945, ""))
                && this.getIntent().getExtras().get(StringDecoder.decode(84, "")) != null) {
            groupId = getIntent()
                    .getExtras()
                    .get(StringDecoder.decode(50, ""))
                    .toString();
        }

        if (groupId == null) {
            groupId = this.getApplicationContext().getString(R.string.app_default_group_id);
        }

        // When this string extra holds JSON with the expected key, the list stored under it is
        // saved to PrefsMapListStore; a null extra, a parse failure or a missing key stores
        // nothing.
        String paramString = getIntent().getStringExtra(StringDecoder.decode(5, ""));
        Map<String, Object> sharedCardsWrapMap;
        if (paramString != null) {
            sharedCardsWrapMap = null;
            try {
                sharedCardsWrapMap = JsonUtils.parseJsonObject(paramString);
            } catch (IOException e) {
                // unparsable extra: nothing is stored
            }

            if (sharedCardsWrapMap != null && sharedCardsWrapMap.containsKey(StringDecoder.decode(3339, ""))) {
                ArrayList sharedCardsList = (ArrayList) sharedCardsWrapMap.get(StringDecoder.decode(9, ""));
                PrefsMapListStore.getInstance(this).saveEntries(sharedCardsList);
            }
        }

        // getSerializableExtra returns null when the extra is absent, so clickToCallModel can be
        // null for the findOption and startCall calls.
        clickToCallModel = (ClickToCallModel) getIntent().getSerializableExtra(StringDecoder.decode(107, ""));
    }

    private void startActivateCardFlow() {

        startActivateCardFlowSdk();
    }

    /**
     * An already-lost card skips the workflow and opens its status screen directly; a
     * NullPointerException on either path is swallowed, so a tap may do nothing.
     */
    private void startReportLostFlow() {
        try {
            if (isLostCard) {
                // card is already reported lost: open its status screen
                Intent intent = new Intent(ManageCardActivity.this, LostCardStatusActivity.class);
                intent.putExtra(StringDecoder.decode(161, ""), cardId);
                ManageCardActivity.this.startActivity(intent);
            } else {
                startLostCardFlowSdk();
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Returns true only when the stored entry exists and the preference is also enabled; a missing
     * entry gives false without checking the preference.
     */
    private boolean isReportLostAllowed() {
        if (PrefsMapListStore.getInstance(this).hasEntry(StringDecoder.decode(25, ""))) {
            return PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringDecoder.decode(22, ""));
        }

        return false;
    }

    private boolean isSetPinAllowed() {
        return PrefsMapListStore.getInstance(this).hasEntry(StringDecoder.decode(2397, ""));
    }

    /**
     * Returns an empty string when resolveValue throws a NullPointerException, so callers can rely
     * on length() without a null check.
     */
    private String extractMessage(Map<String, Object> map) {
        String msg = "";
        try {
            msg = resolveValue(map, "");
        } catch (NullPointerException e) {
        }

        return msg;
    }

    private void setupToolbar() {
        setupTitleBar(
                true,
                true,
                false,
                this.getString(R.string.app_cards_manage_card_text));
    }

    /**
     * Both share-users and travel-plan screens receive the same cardId and groupId pair, with
     * groupId already defaulted in readIntentExtras.
     */
    private void openSharedCardUsers() {
        Intent intent = new Intent(getApplicationContext(), ShareCardUsersListActivity.class);
        intent.putExtra(StringDecoder.decode(19, ""), cardId);
        intent.putExtra(StringDecoder.decode(1749, ""), groupId);
        startActivity(intent);
    }

    private void openTravelPlan() {
        Intent intent = new Intent(getApplicationContext(), TravelPlanActivity.class);
        intent.putExtra(StringCipher.decode("", 192), cardId);
        intent.putExtra(StringCipher.decode("", -46), groupId);
        startActivity(intent);
    }

    /**
     * The row shows only when the preference is enabled and the sharing flag is 0 or 1; any other
     * flag or a disabled preference hides it. The count line is set only when totalUserCount is
     * above zero, for example 3 is formatted into the sharedUserCounts string as "3".
     */
    private void updateSharedCardUsers(int sharedWithOthersFlag, int totalUserCount) {
        TextView txtShareCardUsers = (TextView) vShareCard.findViewById(R.id.txt_shares_card_user);
        TextView txtShareCardUserCount = (TextView) vShareCard.findViewById(R.id.txt_shared_user_count);

        if (PreferenceListStore.getInstance(getApplicationContext()).isEnabled(StringCipher.decode("", -95))) {
            // only the sharing states 0 and 1 show the row
            if ((sharedWithOthersFlag == 0)
                    || (sharedWithOthersFlag == 1)) {
                txtShareCardUsers.setText(getResources().getString(R.string.app_cards_sharedCardUsers_text));
                if (totalUserCount > 0) {
                    String list = String.format(getString(R.string.app_cards_sharedUserCounts_text),
                            ("" + totalUserCount));
                    txtShareCardUserCount.setText(list);
                    if (totalUserCount > 1) {
                        txtShareCardUserCount.append("");
                    }
                }
                vShareCard.setVisibility(View.VISIBLE);
            } else {
                // hide the separate view
                vShareCard.setVisibility(View.GONE);
            }
        } else {
            vShareCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCursorReady(Loader<Cursor> loader, Cursor dataService) {
        super.onCursorReady(loader, dataService);
        if (dataService != null && loader.getId() == 0) {
            while (dataService.moveToNext()) {
                String cardDigits = android.support.v4.media.a_2.a(-67, "", dataService);

                String postfixDigits = android.support.v4.media.a_2.a(36, "", dataService);

                groupId = android.support.v4.media.a_2.a(104, "", dataService);

                String whmLaunchURI = android.support.v4.media.a_2.a(1435, "", dataService);

                int sharedWithOthersFlag = androidx.appcompat.widget.s0_2.a(201, "", dataService);

                String clickToCallValue = android.support.v4.media.a_2.a(-85, "", dataService);
                clickToCallEnabled = clickToCallValue.equals("");

                int sharedCount = 0;
                // getColumnIndex returns -1 for a column that is not in the cursor, so sharedCount
                // stays 0 when the shared-count column is absent.
                if (dataService.getColumnIndex(StringDecoder.decode(5, "")) > -1) {
                    sharedCount = androidx.appcompat.widget.s0_2.a(725, "", dataService);
                }
                updateCardRow(cardDigits, postfixDigits, whmLaunchURI, sharedWithOthersFlag, sharedCount);
            }
        }
    }

    /**
     * Writes the card label and the screen-reader description. When cardDigits is null the label
     * text is not set and the description falls back to postfixDigits alone. Otherwise only the
     * last 4 digits are kept, for example a 16-digit number ending in 1234 becomes "1234" and the
     * label reads title, prefix text, then "1234".
     */
    private void updateCardRow(String cardDigits
            , String postfixDigits
            , String whmLaunchURI
            , int sharedWithOthersFlag
            , int sharedUserCount) {

        // The shared-users row is updated first, independently of whether card digits are present.
        updateSharedCardUsers(sharedWithOthersFlag, sharedUserCount);

        TextView cardDescriptionView = (TextView) findViewById(R.id.txtCardNumber);
        String cardDescription = postfixDigits;
        if (cardDigits != null) {
            cardDigits = OnDotAppUtils.lastDigits(cardDigits, 4);
            String cardLabel = AssetStore.getTitle(getApplicationContext(), whmLaunchURI, groupId);
            cardDescription = new StringBuilder()
                    .append(cardLabel)
                    .append(getString(R.string.app_card_number_prefix_text))
                    .append(cardDigits)
                    .toString();

            cardDescriptionView.setText(cardDescription);

            // The description is rebuilt separately from the visible text: it starts from
            // postfixDigits, then adds the card title, the ending-in text and the last digits
            // joined with commas.
            StringBuilder descriptionBuilder = new StringBuilder();
            descriptionBuilder.append(postfixDigits);
            androidx.appcompat.widget.s0_2.b("", 6, descriptionBuilder, 0, 6);
            cardDescription = descriptionBuilder
                    .append(cardLabel)
                    .append(getString(R.string.app_global_placeholderEndingIn_text))
                    .append(CommaJoiner.joinWithCommas(cardDigits))
                    .toString();
        }

        ViewFlipper vf = (ViewFlipper) findViewById(R.id.vfUserNames);
        OnDotAppUtils.populateUserNames(this, postfixDigits, vf, null, true);

        // The vfData view receives the row's content description, made of the fixed prefix string
        // followed by whichever cardDescription was built above.
        View vData = findViewById(R.id.vfData);
        vData.setContentDescription(new StringBuilder()
                .append(getString(R.string.app_cardrow_content_description))
                .append(cardDescription)
                .toString());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The URI starts from CardsProvider.CONTENT_URI, and the selection takes cardId as its
        // only argument; any id other than 0 gets a null loader.
        if (id == 0) {
            StringBuilder uriBuilder = new StringBuilder();
            uriBuilder.append(CardsProvider.CONTENT_URI);
            androidx.appcompat.widget.c_2.c(3, "", uriBuilder, 0, 5);
            Uri uri = Uri.parse(uriBuilder.toString());
            return new CursorLoader(this, uri, projection, StringDecoder.decode(25, ""), new String[]{cardId},
                    null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<android.database.Cursor> loader, android.database.Cursor data) {
        try {
            // A NullPointerException thrown while reading the cursor is swallowed, leaving the
            // card row partly filled.
            onCursorReady(loader, (Cursor) data);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onClick(View v) {
        // Report lost and activate card go through click-to-call when it is enabled for that
        // feature, otherwise through the workflow; set PIN always uses click-to-call, and share
        // users and travel plan open their screens directly.
        if (v == vReportLost) {

            if (ClickToCallManager.getInstance().isClickToCallEnabled(this, FEATURE_TYPE.REPORT_LOST)) {
                ClickToCallManager.getInstance().startCall(this, FEATURE_TYPE.REPORT_LOST, this.clickToCallEnabled, clickToCallModel, this);
            } else {
                startReportLostFlow();
            }

        } else if (v == vShareCard) {
            openSharedCardUsers();

        } else if (v == vActivateCard) {

            if (ClickToCallManager.getInstance().isClickToCallEnabled(this, FEATURE_TYPE.ACTIVATE_CARD)) {
                ClickToCallManager.getInstance().startCall(this, FEATURE_TYPE.ACTIVATE_CARD, this.clickToCallEnabled, clickToCallModel, this);
            } else {
                startActivateCardFlow();
            }

        } else if (v == vReissuanceCard) {
            startReissuanceFlow();

        } else if (v == vManageCard) {
            openTravelPlan();

        } else if (v == vSetPin) {
            ClickToCallManager.getInstance().startCall(this, FEATURE_TYPE.SET_PIN, this.clickToCallEnabled, clickToCallModel, this);
        }
    }

    @Override
    public void onData(Map<String, Object> data) {
        // The dialog is dismissed before any check, so even a null or ignored response clears the
        // loading state.
        dismissDialog();

        if (data == null) {
            return;
        }

        Map<String, Object> map = getNestedMap2(data);
        if (map == null) {
            return;
        }

        // A response the base class identifies through isDevDeployment is dropped after the dialog
        // is dismissed and before the code is checked.
        int responseCode = getIntValue(map);
        String errorType = getStringValue2(data);
        boolean devServerOnLocalEndpoint = isDevDeployment(errorType);
        if (devServerOnLocalEndpoint) {
            return;
        }
        // A non-zero code with the matching error type shows a dialog and tells ClickToCallManager
        // the request failed. Any other non-zero code shows the message resolved for groupId; a
        // ClassCastException is logged and, like an empty message, shows nothing.
        if (responseCode != 0) {
            if (errorType != null && errorType.equalsIgnoreCase(StringCipher.decode("", 5))) {
                showDialog(0, 8, 0, null);
                ClickToCallManager.getInstance().onRequestFailed();
            } else {
                String errorMessage = "";
                try {
                    errorMessage = resolveValue(map, groupId);
                } catch (ClassCastException e) {
                    logger.error(StringCipher.decode("", 75), e.getMessage());
                }

                if (errorMessage.length() > 0) {
                    showMessage(errorMessage, false);
                }
            }
        } else if (data.containsKey(StringCipher.decode("", 134))
                && StringCipher.decode("", 82).equalsIgnoreCase((String) data.get(StringCipher.decode("", 2257)))) {
            // the response names the shared card context: refresh the share status
            clickToCallEnabled = false;
            // Zero code with the matching field: the share status is requested again, the call
            // manager is told the request succeeded, and resultChanged makes onBackPressed return
            // RESULT_OK.
            requestShareStatus();
            showDialog(0, 8, 0, null);

            ClickToCallManager.getInstance().onRequestSucceeded();
            resultChanged = true;
        }
    }

    @Override
    public void onResponse(Map<String, Object> data) {
        // Unlike onData, there is no null check on data before the nested map is read. A non-zero
        // code shows the extracted message only when it is non-empty.
        dismissDialog();

        Map<String, Object> map = getNestedMap2(data);
        int responseCode = getIntValue(map);
        if (isDevDeployment(getStringValue2(data))) {
            return;
        }
        if (responseCode != 0) {
            String message = extractMessage(map);
            if (message.length() > 0) {
                showMessage(message, false);
            }
        }
    }

    @Override
    public void progressedToNextState(String nextStep) {
        // Each workflow step change only clears the loading dialog; moving between pages is left
        // to the workflow engine.
        dismissDialog();
    }

    @Override
    public void onError(McsApiResponse<?> response) {
        // Both error overloads ignore their details and go through onError(), so all failures are
        // handled in one place.
        onError();
    }

    @Override
    public void onError(int ioErrorCode, String errorMessage) {
        onError();
    }

    @Override
    public void onError() {

        try {
            // The dialog is dismissed before the base class handles the error; a
            // NullPointerException in either step is swallowed.
            dismissDialog();
            super.onError();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onBackPressed() {
        // The caller sees RESULT_OK only after a successful share-status response in onData;
        // otherwise the result is left as it was.
        if (resultChanged) {
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }

    @Override
    public void requestCallPermission() {
        // Asks for one permission with request code 1, which onRequestPermissionsResult matches to
        // answer ClickToCallManager.
        ActivityCompat.requestPermissions(this, new String[]{StringCipher.decode("", 3)}
                , 1);
    }


    /** Paints the status bar in the first of the given colours. */
    private void setStatusBarColors(int[] colors) {
        // A null or empty array leaves the status bar unchanged; only the first colour is used.
        if (colors != null && colors.length > 0) {
            OnDotAppUtils.setStatusBarColor(colors[0], this);
        }
    }
}
