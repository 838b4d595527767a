/*
 * Runs a push-provisioning journey for one card. onCreate starts cursor loader 0 for card rows,
 * and initialize shows the digital-wallet options fragment, checks the active Google wallet id and
 * sends an issuance request through PushProvisioningController. A later onValidationFailed call
 * with a usable card id stores selectedCardId and sends a controller request; when the cursor
 * arrives, buildCardFromCursor picks that card and the options it is eligible for are revealed.
 * Each failure or exit is reported through sendDcsRequest, and activity results drive wallet
 * creation, token selection and a default-card dialog. The atRootStep flag and the fragment back
 * stack together decide what the back key does.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.pushprovisioning;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.s0_2;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.CardsController;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.dcs.cardissuance.controller.PushProvisioningController;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning.AddGooglePayFragment;
import com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning.AddSamsungPayFragment;
import com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning.SelectDigitalWalletFragment;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.DismissCallback;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ValidationCallback;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.InAppPushProvisioningActivity;

import java.util.HashMap;
import java.util.Map;

public class DcsPushProvisioningActivity extends DcsBaseActivity implements ValidationCallback, DismissCallback {

    /**
     * Column projection for the loader 0 CursorLoader, built once in the static block below.
     */
    static final String[] cursorProjection;
    /**
     * Results with this request code end in the default-card dialog built in
     * onReceiveActivityResult.
     */
    private static final int DEVICE_UNLOCKED_REQUEST_CODE = 102;

    /**
     * Request code for the InAppPushProvisioningActivity launch in launchAddToWallet; RESULT_OK
     * with it leads to walletHelper.selectTokenFor.
     */
    private static final int GOOGLE_PAY_TOKENIZATION_CODE = 200;
    /**
     * Passed to createWallet; its result calls checkWalletStatus(true), so a second failure does
     * not start wallet creation again.
     */
    private static final int GOOGLE_WALLET_CREATE_ACCOUNT_CODE = 110;

    private SelectDigitalWalletFragment optionsFragment;
    private FragmentManager fragmentManager;
    private PushProvisioningController cardIssuance;
    private OndotCard selectedCard;
    private View loadingView;
    private GooglePayWalletHelper walletHelper;
    /**
     * Recorded by handleTaskResult on a successful wallet lookup; verifyWalletAccount compares
     * each later lookup against it.
     */
    private String walletAccountId;
    /**
     * Set only by onValidationFailed; onCursorReady needs it non-null before a card is built, and
     * buildCardFromCursor returns the row with this id.
     */
    private String selectedCardId;
    /**
     * True while only the options fragment is showing; set false when a wallet detail fragment is
     * pushed, and true again once the back stack empties.
     */
    private boolean atRootStep = true;

    static {
        cursorProjection = new String[]{
                XorStringDecoder.decryptString("", 5),
                XorStringDecoder.decryptString("", -88),
                XorStringDecoder.decryptString("", 833),
                XorStringDecoder.decryptString("", 3),
                XorStringDecoder.decryptString("", 6),
                XorStringDecoder.decryptString("", 273),
                XorStringDecoder.decryptString("", 98),
                XorStringDecoder.decryptString("", 51),
                XorStringDecoder.decryptString("", 4),
                XorStringDecoder.decryptString("", -48),
                XorStringDecoder.decryptString("", 1073),
                XorStringDecoder.decryptString("", 57)
        };
    }

    /**
     * The key is a decoded prefix followed by the identifier DcsManager returns for this context.
     */
    private void sendIssuanceRequest() {
        StringBuilder issuerKey = new StringBuilder();
        issuerKey.append(XorStringDecoder.decryptString("", 6));
        issuerKey.append(DcsManager.getInstance().getIdentifier(this));
        cardIssuance.requestPushProvisioning(issuerKey.toString());
    }

    /**
     * Static entry point that runs the private startDcsFlow on the given activity.
     */
    public static void restartDcsFlow(DcsPushProvisioningActivity activity) {
        activity.startDcsFlow();
    }

    /**
     * Called from onResume after the data listener is registered; each lookup result goes to
     * verifyWalletAccount.
     */
    public void registerTaskListener() {
        try {
            walletHelper.fetchActiveWalletId(task -> verifyWalletAccount(task));
        } catch (DcsPushProvisioningActivity$ParseException e) {
        }
    }

    /**
     * The isRetry flag stops a creation loop: a first failure with ApiException status 15002 calls
     * createWallet, its result calls checkWalletStatus(true), and a second failure of any kind
     * does nothing. A success on either try overwrites walletAccountId.
     */
    private void handleTaskResult(boolean isRetry, Task<String> task) {
        if (task.isSuccessful()) {
            walletAccountId = task.getResult();
        } else {
            Exception exception = task.getException();
            if (!isRetry && exception instanceof ApiException && ((ApiException) exception).getStatusCode()
                    == 15002) {
                walletHelper.createWallet(this, GOOGLE_WALLET_CREATE_ACCOUNT_CODE);
            }
        }
    }

    /**
     * A failed task counts as a null id. TextUtils.equals treats two nulls as equal, so the
     * activity stays open only when the new id matches the recorded one. Two nulls count as a
     * match, while a recorded id followed by a failed lookup finishes it.
     */
    private void verifyWalletAccount(Task<String> task) {
        String taskWalletAccountId = task.isSuccessful() ? task.getResult() : null;
        if (!TextUtils.equals(taskWalletAccountId, walletAccountId)) {
            finish();
        }
    }

    /**
     * Passes the six values unchanged to the controller.
     */
    private void sendDcsRequest(String cardGroupId, String tokenRefId,
                                String entityId, String token, String errorUrl, String resultCode) {
        try {
            cardIssuance.sendProvisioningResult(cardGroupId, tokenRefId, entityId, token, errorUrl, resultCode);
        } catch (DcsPushProvisioningActivity$ParseException e) {
        }
    }

    /**
     * Only loader 0 is handled, and only while a card id is known but no card is built yet. A
     * cursor that arrives before validation sets selectedCardId is ignored, and one that arrives
     * after the card is chosen changes nothing.
     */
    @Override
    public void onCursorReady(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        super.onCursorReady(loader, cursor);
        if (cursor == null) {
            return;
        }
        switch (loader.getId()) {
            case 0:
                if (selectedCardId != null && selectedCard == null) {
                    selectedCard = buildCardFromCursor(cursor);
                    // Three outcomes: no row matched the id, the card is eligible for at least one
                    // wallet, or it is eligible for none. The first and last are reported with
                    // different decoded values.
                    if (selectedCard == null) {
                        sendDcsRequest(IntKeyXorDecoder.decryptStringWithKey(4, ""),
                                IntKeyXorDecoder.decryptStringWithKey(-108, ""), "",
                                IntKeyXorDecoder.decryptStringWithKey(97, ""), "", "");
                        break;
                    } else if (selectedCard.isEligibleWallet() || selectedCard.isEligibleSamsung()) {
                        showProvisioningOptions();
                    } else {
                        sendDcsRequest(IntKeyXorDecoder.decryptStringWithKey(-53, ""),
                                IntKeyXorDecoder.decryptStringWithKey(1209, ""), "",
                                IntKeyXorDecoder.decryptStringWithKey(4, ""), "", "");
                    }
                }
                break;
        }
    }

    /**
     * Reads forward from the cursor's current position, so rows the cursor has already passed are
     * skipped. The result is null when the cursor has no rows left or none has the selected id.
     */
    private OndotCard buildCardFromCursor(Cursor c) {
        Map<String, OndotCard> cards = new HashMap<>();

        while (c.moveToNext()) {
            String cardId = android.support.v4.media.a_2.a(4, "", c);
            String crdNumber = android.support.v4.media.a_2.a(-1, "", c);
            String accountName = android.support.v4.media.a_2.a(141, "", c);
            String accountType = android.support.v4.media.a_2.a(3, "", c);
            String isOn = android.support.v4.media.a_2.a(60, "", c);
            // The raw flag is mapped to one of two decoded values before it is stored on the card.
            if (isOn.equalsIgnoreCase("")) {
                isOn = IntKeyXorDecoder.decryptStringWithKey(10, "");
            } else {
                isOn = IntKeyXorDecoder.decryptStringWithKey(5, "");
            }

            String cardGroupId = android.support.v4.media.a_2.a(1715, "", c);
            String currencySymbol = android.support.v4.media.a_2.a(97, "", c);
            // The stored symbol is resolved together with the card group id, so the final symbol
            // can depend on both.
            currencySymbol = OnDotAppUtils.getCurrencySymbol(this, currencySymbol, cardGroupId);

            // Only a column value of exactly 1 counts as eligible; 0, 2 or any other number is
            // false.
            boolean isEligibleWallet = s0_2.a(28, "", c) == 1;
            boolean isEligibleSamsung = s0_2.a(26, "", c) == 1;

            // only read for cards eligible for at least one wallet
            String eligibilityDetails = null;
            if (isEligibleWallet || isEligibleSamsung) {
                eligibilityDetails = android.support.v4.media.a_2.a(64, "", c);
            }

            // The status is stored as the raw integer, without any mapping.
            int operationalStatus = s0_2.a(80, "", c);

            OndotCard card = new OndotCard();
            card.init();
            card.setcardId(cardId);
            card.setCardNumber(crdNumber);
            card.setcardUserName(accountName);
            card.setcardType(accountType);
            card.setIsCardOn(isOn);
            card.setCardGroupId(cardGroupId);
            card.setCurrencySymbol(currencySymbol);

            card.setEligibleWithPno(isEligibleWallet, isEligibleSamsung, eligibilityDetails);
            card.setOperationalStatus(operationalStatus);
            // Keyed by card id, so if two rows share an id the later row replaces the earlier one.
            cards.put(cardId, card);
        }

        return cards.get(selectedCardId);
    }

    /**
     * Every title change also asks the base activity to show the discard popup.
     */
    private void showDiscardPopup(String stringExtra) {
        try {
            setHeaderTitle(stringExtra,
                    DcsBaseActivity.DCS_DISCARD_POPUP.SHOW);
        } catch (DcsPushProvisioningActivity$ParseException e) {
        }
    }

    /**
     * Reveals the loading view that initialize left INVISIBLE, then makes each eligible wallet
     * layout visible. A card eligible for both shows both; ineligible layouts keep whatever
     * visibility the fragment gave them.
     */
    private void showProvisioningOptions() {
        loadingView.setVisibility(View.VISIBLE);
        if (selectedCard.isEligibleWallet()) {
            optionsFragment.setLayoutGooglePayVisibility(View.VISIBLE);
        }
        if (selectedCard.isEligibleSamsung()) {
            optionsFragment.setLayoutSamsungPayVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after validation passes and after a successful default-card result, passing this
     * activity twice to the manager.
     */
    private void startDcsFlow() {
        try {
            CardIssuanceManager.getInstance().hideJourneyDialog(this, this);
        } catch (DcsPushProvisioningActivity$ParseException e) {
        }
    }

    /**
     * Does nothing until a card is built. The card fields travel as intent extras with a fixed
     * true flag, and the result comes back under GOOGLE_PAY_TOKENIZATION_CODE.
     */
    private void launchAddToWallet() {
        if (selectedCard == null) {
            return;
        }
        Intent intent = new Intent(this, InAppPushProvisioningActivity.class);
        intent.putExtra(XorStringDecoder.decryptString("", -22), selectedCard.getcardId());
        intent.putExtra(XorStringDecoder.decryptString("", 130), selectedCard.getCrdNo());
        intent.putExtra(XorStringDecoder.decryptString("", 3), selectedCard.getPno());
        intent.putExtra(XorStringDecoder.decryptString("", 561), selectedCard.getcardType());
        intent.putExtra(XorStringDecoder.decryptString("", 189), selectedCard.getcardUserName());
        intent.putExtra(XorStringDecoder.decryptString("", 663), selectedCard.getCardGroupId());
        intent.putExtra(XorStringDecoder.decryptString("", 2079), true);
        getNavigator().startForResult(intent, GOOGLE_PAY_TOKENIZATION_CODE, this);
    }

    /**
     * The lambda captures isRetry so handleTaskResult knows whether wallet creation was already
     * tried.
     */
    private void checkWalletStatus(boolean isRetry) {
        try {
            walletHelper.fetchActiveWalletId(task -> handleTaskResult(isRetry, task));
        } catch (DcsPushProvisioningActivity$ParseException e) {
        }
    }

    @Override
    public void onValidationPassed() {
        startDcsFlow();
    }

    /**
     * The transaction is opened first and committed only after the options fragment is created.
     * The loading view is inflated INVISIBLE and set as content before the commit, and the
     * issuance request is sent last, after the title is set.
     */
    @Override
    public void initialize() {
        fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

        cardIssuance = new PushProvisioningController(this, this);
        loadingView = getLayoutInflater().inflate(R.layout.activity_dcs_push_provisioning, null);

        loadingView.setVisibility(View.INVISIBLE);


        replaceContent(loadingView);

        walletHelper = new GooglePayWalletHelper(this);
        // First check, so a missing wallet may trigger one creation attempt.
        checkWalletStatus(false);

        optionsFragment = SelectDigitalWalletFragment.newInstance();
        transaction.replace(R.id.dynamicFormFragmentContainer, optionsFragment, null);
        transaction.commit();

        showDiscardPopup(getString(optionsFragment.getTitleResId()));
        sendIssuanceRequest();
    }

    /**
     * An empty id or one matching either sentinel value is reported at once and nothing is loaded;
     * any other id starts the card load.
     */
    @Override
    public void onValidationFailed(String cardId) {
        if (TextUtils.isEmpty(cardId) || TextUtils.equals(cardId,
                "") || TextUtils.equals(cardId, IntKeyXorDecoder.decryptStringWithKey(71, ""))) {

            sendDcsRequest(IntKeyXorDecoder.decryptStringWithKey(4, ""),
                    IntKeyXorDecoder.decryptStringWithKey(61, ""), "",
                    IntKeyXorDecoder.decryptStringWithKey(4, ""), "", "");
        } else {
            // Must be stored before the cursor arrives, because onCursorReady ignores cursors
            // while it is null.
            selectedCardId = cardId;
            Map<String, Object> options = new HashMap<>();
            // Feature flags are built for this context and sent under a single key.
            options.put(IntKeyXorDecoder.decryptStringWithKey(56, ""), FeatureFlags.buildFeatureFlags(this));
            controller.sendRequest(
                    IntKeyXorDecoder.decryptStringWithKey(6, ""),
                    options);
        }
    }

    /**
     * At the root the discard dialog opens instead of leaving. Otherwise the top fragment is
     * popped and the options title comes back. For example, with one wallet fragment pushed the
     * count drops to 0 and the root state returns.
     */
    @Override
    public void onBackPressed() {
        if (atRootStep) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
            if (fragmentManager != null) {
                showDiscardPopup(getString(optionsFragment.getTitleResId()));
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    atRootStep = true;
                }
            }
        }
    }

    /**
     * The two wallet layouts push a detail fragment with add and addToBackStack, leaving the
     * options fragment underneath for the back key. The add buttons and the later link act on the
     * built card or report a result.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.layoutGooglePay) {

            atRootStep = false;
            AddGooglePayFragment addGooglePayFragment = AddGooglePayFragment.newInstance();
            showDiscardPopup(getString(addGooglePayFragment.getTitleResId()));

            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
            transaction.add(R.id.dynamicFormFragmentContainer, addGooglePayFragment, null);
            transaction.addToBackStack(null);
            transaction.commit();

        } else if (v.getId() == R.id.layoutSamsungPay) {

            atRootStep = false;
            AddSamsungPayFragment addSamsungPayFragment = AddSamsungPayFragment.newInstance();
            showDiscardPopup(getString(addSamsungPayFragment.getTitleResId()));

            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
            transaction.add(R.id.dynamicFormFragmentContainer, addSamsungPayFragment, null);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (v.getId() == R.id.addToGooglePay) {
            launchAddToWallet();
        } else if (v.getId() == R.id.addToSamsungPay) {
            // The Samsung add button only shows a toast; nothing is provisioned from here.
            Toast.makeText(DcsPushProvisioningActivity.this, IntKeyXorDecoder.decryptStringWithKey(4, ""), Toast.LENGTH_LONG).show();
        } else if (v.getId() == R.id.textLater) {
            sendDcsRequest(IntKeyXorDecoder.decryptStringWithKey(44, ""),
                    IntKeyXorDecoder.decryptStringWithKey(4, ""), "",
                    IntKeyXorDecoder.decryptStringWithKey(-91, ""), "", "");
        }
    }

    /**
     * The controller must exist before loader 0 starts, since onValidationFailed later uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new CardsController(this, this);

        initLoaders(new int[]{0});
    }

    /**
     * Only id 0 builds a loader: a URI from CardsProvider.CONTENT_URI with extra text appended
     * through a helper, queried with cursorProjection. Other ids get null.
     */
    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        switch (i) {
            case 0:
                StringBuilder sb = new StringBuilder();

                sb.append(CardsProvider.CONTENT_URI);
                int appended = androidx.appcompat.widget.c_2.c(39, "", sb, 0, 8);
                Uri cardUri = Uri.parse(appended != 0 ? sb.append(4).toString() : null);
                return new androidx.loader.content.CursorLoader(this, cardUri, cursorProjection, null, null, null);
            default:
                return null;
        }
    }

    /**
     * Forwards every finished load to onCursorReady.
     */
    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor obj) {
        try {
            onCursorReady(loader, obj);
        } catch (DcsPushProvisioningActivity$ParseException e) {
        }
    }

    /**
     * Pairs with the registerDataListener call in onResume, so the listener is held only while the
     * activity is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (walletHelper != null) {
            walletHelper.unregisterDataListener();
        }
    }

    /**
     * Handles three request codes. The default-card message uses the last four card digits, for
     * example "1234567890123456" gives "3456", so it needs a card number of at least four
     * characters and a built selectedCard.
     */
    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        String selectedMessage;
        if (requestCode == GOOGLE_PAY_TOKENIZATION_CODE) {
            if (resultCode == RESULT_OK) {

                // The URL extra read from the tokenization result is passed to selectTokenFor.
                String termsAndConditionsUrl = data.getStringExtra(IntKeyXorDecoder.decryptStringWithKey(575, ""));

                walletHelper.selectTokenFor(termsAndConditionsUrl, null, this);
            }
        } else if (requestCode == DEVICE_UNLOCKED_REQUEST_CODE) {

            if (resultCode == RESULT_OK) {
                String cardName = com.beltera.mcs.assets.AssetManager.getCardDisplayName(getApplicationContext(),
                        selectedCard.getcardType(),
                        selectedCard.getCardGroupId());
                String crdNo = selectedCard.getCrdNo();
                selectedMessage = String.format(getResources().getString(R.string.app_text_card__is_set_as_default),
                        cardName, crdNo.substring(crdNo.length() - 4));
            } else {
                selectedMessage = getResources().getString(R.string.app_text_card__could_not_set_as_default);
            }

            OnDotDialogUtils.showDialog(this, new SimpleListenerAdapter() {
                        @Override
                        public void onStart() {
                            // resultCode is captured from the enclosing call, so only a success
                            // restarts the flow after the dialog.
                            if (resultCode == RESULT_OK) {
                                showDcsLoadingView(DcsPushProvisioningActivity.this);
                                startDcsFlow();
                            }
                        }
                    }, getString(R.string.app_appName_value),
                    selectedMessage, getString(R.string.app_global_ok_text), null, null);

        } else if (requestCode == GOOGLE_WALLET_CREATE_ACCOUNT_CODE) {
            // Retries the wallet check once creation returns, whatever its result code.
            checkWalletStatus(true);
        }
    }

    /**
     * Re-registers the data listener and checks the wallet id again on every resume, which can
     * finish the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (walletHelper != null) {
            walletHelper.registerDataListener();
            registerTaskListener();
        }
    }

    /**
     * Hides loading whether or not an error message is given.
     */
    @Override
    public void onUpdateComplete(String errorMessage) {
        hideLoading();
    }

    @Override
    public void onUpdateProgress() {
        try {
            showLoading(this);
        } catch (DcsPushProvisioningActivity$ParseException e) {
        }
    }

    /**
     * DismissCallback hook that removes the DCS loading view.
     */
    @Override
    public void onDismiss() {
        dismissDcsLoadingView();
    }
}
