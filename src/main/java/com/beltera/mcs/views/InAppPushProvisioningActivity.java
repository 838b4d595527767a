/*
 * Runs in-app push provisioning of a card into the Google Pay wallet through the TapAndPay client.
 * onCreate reads the card details from the launching intent. Chained tasks then fetch the active
 * wallet id, creating a wallet under request 110 when none exists, and then the stable hardware
 * id. postCardRequest sends these to the server through the CardsController. onData reads the
 * reply, extracts opaque payment card data and calls pushTokenize under request 101, and
 * onActivityResult reports each wallet outcome back through sendProvisioningRequest. Fields hold
 * the wallet id, display name, last four digits and card data between these asynchronous steps.
 */
package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.TapAndPayStatusCodes;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.CardsController;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.PushProvisioningController;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.ValidationCallback;
import com.beltera.mcs.model.pushprovisioning.OPCResponse;
import com.beltera.mcs.utils.GooglePayWalletHelper;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.TaskCompleteListener;
import com.beltera.mcs.utils.ToggleState;
import com.beltera.mcs.utils.WalletPayloadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppPushProvisioningActivity extends BaseActivity implements ValidationCallback {
    /**
     * Set once the hardware id task succeeds, then passed to postCardRequest and into the
     * pass-through payload.
     */
    private String stableHardwareId;
    /**
     * Set by the active wallet id task and reused as the wallet id in the card request. It is also
     * the third argument of every sendProvisioningRequest call.
     */
    private String activeWalletId;

    private TapAndPayClient walletClient;

    /**
     * Starts empty, so the TextUtils.isEmpty check in onData skips tokenizing until a card reply
     * fills it. Its bytes become the opaque payment card.
     */
    private String opcData = "";
    /**
     * Filled only by a successful request 101 result and null until then, so request 100 success
     * sends null unless 101 succeeded first.
     */
    private String tokenizedCardId;
    private String cardNetwork;
    /**
     * Stays empty unless the intent supplies at least four digits, so the display name and
     * tokenize request may carry an empty value.
     */
    private String lastFourDigits = "";
    private String cardReference;
    /**
     * When true, outcomes are also forwarded to the PushProvisioningController, and the card list
     * reply does not close the activity.
     */
    private boolean autoProvision;
    private String displayName;

    private PushProvisioningController cardIssuanceController;


    @Override
    public void attachActivity(Activity parentActivity) {
    }

    @Override
    public void setupViews() {
        // Created lazily. postCardRequest and sendProvisioningRequest repeat this check, so
        // whichever runs first creates it.
        if (controller == null) {
            controller = new CardsController(this, this);
        }
    }

    @Override
    public void initialize() {
        try {
            // Used only when autoProvision is set, inside sendProvisioningRequest.
            cardIssuanceController = new PushProvisioningController(this, this);
        } catch (ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every wallet result closes the dialog first, whatever the request code.
        dismissDialog();

        // Request 101 is the pushTokenize call from pushTokenizeCard. Each outcome is reported
        // with the active wallet id, and only success passes the token id as the last argument.
        if (requestCode == 101) {
            if (resultCode == RESULT_CANCELED) {
                logger.logDebug("", XorStringDecoder.decryptString("", 6));
                sendProvisioningRequest(Integer.toString(resultCode), XorStringDecoder.decryptString("", 29), activeWalletId, null);
            } else if (resultCode == RESULT_OK) {
                String tokenId = data.getStringExtra(XorStringDecoder.decryptString("", 1311));
                tokenizedCardId = tokenId;
                logger.logInfo("", XorStringDecoder.decryptString("", -10) + tokenizedCardId);
                // The token id goes to GooglePayWalletHelper with the wallet id and last four
                // digits before the result intent is set, so the caller receives the token id with
                // RESULT_OK.
                GooglePayWalletHelper.insertToken(getApplicationContext(), activeWalletId, lastFourDigits, tokenizedCardId);

                Intent intent = new Intent();
                intent.putExtra(XorStringDecoder.decryptString("", 86), tokenizedCardId);
                setResult(RESULT_OK, intent);
                sendProvisioningRequest(XorStringDecoder.decryptString("", 1505), XorStringDecoder.decryptString("", 53), activeWalletId, tokenizedCardId);
            } else {
                logger.logDebug("", XorStringDecoder.decryptString("", 117) + resultCode);
                sendProvisioningRequest(Integer.toString(resultCode), XorStringDecoder.decryptString("", 115), activeWalletId, null);
            }
        } else if (requestCode == 100) {
            if (resultCode == RESULT_CANCELED) {
                logger.logDebug("", XorStringDecoder.decryptString("", 1107));
                sendProvisioningRequest(Integer.toString(resultCode), XorStringDecoder.decryptString("", 6), activeWalletId, null);
            } else if (resultCode == RESULT_OK) {
                String token = data.getStringExtra(XorStringDecoder.decryptString("", 1749));

                logger.logInfo("", XorStringDecoder.decryptString("", 52) + token);
                sendProvisioningRequest(XorStringDecoder.decryptString("", 87), XorStringDecoder.decryptString("", 377), activeWalletId, tokenizedCardId);
            }

        } else if (requestCode == 110) {
            if (resultCode == RESULT_CANCELED) {
                logger.logDebug("", XorStringDecoder.decryptString("", 236));
                sendProvisioningRequest(Integer.toString(resultCode), XorStringDecoder.decryptString("", 7), activeWalletId, null);
            } else if (resultCode == RESULT_OK) {
                logger.logInfo("", XorStringDecoder.decryptString("", 3));
            } else {
                logger.logDebug("", XorStringDecoder.decryptString("", 63) + resultCode);
                sendProvisioningRequest(Integer.toString(resultCode), XorStringDecoder.decryptString("", 4), activeWalletId, null);
            }

            finish();
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();

            hideLoading();
        } catch (ArrayOutOfBoundsException ignored) {
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(Activity parentActivity, ErrorType errorType, String errorText, boolean reactWrapperExit) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an intent every card field keeps its default: empty last four digits, a null
        // network and a null reference, and autoProvision false.
        if (getIntent() != null) {
            cardReference = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(1525, ""));
            String lastDigits = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(925, ""));

            // For example, an extra of 98765432 gives 5432, while a value shorter than four
            // characters leaves lastFourDigits empty.
            if (lastDigits != null && lastDigits.length() >= 4) {
                lastFourDigits = lastDigits.substring(lastDigits.length() - 4);
            }

            String productType = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(44, ""));
            String issuerId = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(-4, ""));

            // The display name is the asset title for the product and issuer, then a space, then
            // the last four digits, for example the title followed by " 5432". With no digits it
            // ends in a trailing space.
            StringBuilder builder = new StringBuilder();
            builder.append(AssetStore.getTitle(getApplicationContext(), productType, issuerId))
                    .append(" ")
                    .append(lastFourDigits);
            displayName = builder.toString();

            cardNetwork = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(3, ""));
            autoProvision = getIntent().getBooleanExtra(IntKeyXorDecoder.decryptStringWithKey(6, ""), false);
        }

        // The client must exist before fetchActiveWalletId, which starts the asynchronous chain
        // that ends in the server card request.
        walletClient = TapAndPay.getClient(this);
        showLoading(this);

        fetchActiveWalletId();
    }

    /**
     * Validation success simply closes the activity, and a validation failure does nothing.
     */
    @Override
    public void onValidationPassed() {
        finish();
    }

    @Override
    public void onValidationFailed(String message) {
    }

    /**
     * Completion is delivered through a TaskCompleteListener built with this activity and the
     * number 1, unlike the lambda used for the hardware id.
     */
    private void fetchActiveWalletId() {
        try {
            walletClient.getActiveWalletId()
                    .addOnCompleteListener(new TaskCompleteListener(this, 1));
        } catch (ArrayOutOfBoundsException ignored) {
        }
    }

    private void requestCreateWallet() {
        logger.logInfo("", IntKeyXorDecoder.decryptStringWithKey(5, ""));

        // The wallet creation result comes back to onActivityResult under request code 110.
        walletClient.createWallet(this, 110);
    }

    /**
     * Success stores the wallet id and moves on to the hardware id. The failure exception is cast
     * to ApiException to read its status code; a missing wallet leads to wallet creation, and any
     * other code ends the activity.
     */
    private void onActiveWalletIdComplete(Task<String> task) {
        if (task.isSuccessful()) {
            activeWalletId = task.getResult();
            logger.logInfo("", XorStringDecoder.decryptString("", 95) + activeWalletId);

            fetchStableHardwareId();
        } else {
            Exception error = task.getException();
            ApiException apiException = (ApiException) error;

            logger.logInfo("", XorStringDecoder.decryptString("", 85) + apiException.getStatusCode());

            if (apiException.getStatusCode() == TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET) {
                logger.logInfo("", XorStringDecoder.decryptString("", 6));
                requestCreateWallet();
                return;
            }

            finish();
        }
    }

    // Forwards a completed active wallet id task to the given activity.
    public static void dispatchActiveWalletIdResult(InAppPushProvisioningActivity activity, Task task) {
        activity.onActiveWalletIdComplete(task);
    }

    private void fetchStableHardwareId() {
        try {
            walletClient.getStableHardwareId()
                    .addOnCompleteListener(task -> onStableHardwareIdComplete(task));
        } catch (ArrayOutOfBoundsException ignored) {
        }

    }

    /**
     * On success the pass-through payload is built from the wallet id, hardware id, a network code
     * converted from cardNetwork, a status extra from the intent and the display name, and then
     * postCardRequest runs. On failure the status code is only logged and the activity stays open.
     */
    private void onStableHardwareIdComplete(Task<String> task) {
        if (task.isSuccessful()) {
            stableHardwareId = task.getResult();
            logger.logInfo("", IntKeyXorDecoder.decryptStringWithKey(3, "") + stableHardwareId);

            String cardNetworkCode = WalletPayloadUtils.toNetworkCode(cardNetwork);
            String statusCode = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(5, ""));
            String passThru = WalletPayloadUtils.buildPassThruPayload(activeWalletId, stableHardwareId, cardNetworkCode, statusCode, displayName);
            postCardRequest(stableHardwareId, IntKeyXorDecoder.decryptStringWithKey(34, ""), activeWalletId, passThru);
        } else {
            Exception error = task.getException();
            ApiException apiException = (ApiException) error;

            logger.logDebug("", IntKeyXorDecoder.decryptStringWithKey(1911, "") + apiException.getStatusCode());
        }
    }

    /**
     * Arguments are positional: the shown caller passes the stable hardware id first, a constant
     * second, the active wallet id third and the pass-through text last. The payload holds the
     * card reference and two fixed entries, plus a nested map with the app name string and those
     * four values.
     */
    public void postCardRequest(String contactNumber, String udid, String walletId, String passThru) {
        if (controller == null) {
            controller = new CardsController(this, this);
        }

        HashMap<String, Object> payload = new HashMap<>();
        payload.put(IntKeyXorDecoder.decryptStringWithKey(1189, ""), cardReference);
        payload.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), IntKeyXorDecoder.decryptStringWithKey(637, ""));
        payload.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), IntKeyXorDecoder.decryptStringWithKey(31, ""));

        Map<String, Object> data = new HashMap();
        data.put(IntKeyXorDecoder.decryptStringWithKey(1363, ""), getString(R.string.app_pushprovisioning_visa_appname));
        data.put(IntKeyXorDecoder.decryptStringWithKey(104, ""), contactNumber);
        data.put(IntKeyXorDecoder.decryptStringWithKey(2301, ""), udid);
        data.put(IntKeyXorDecoder.decryptStringWithKey(81, ""), walletId);
        data.put(IntKeyXorDecoder.decryptStringWithKey(61, ""), passThru);

        payload.put(IntKeyXorDecoder.decryptStringWithKey(79, ""), data);

        controller.post(IntKeyXorDecoder.decryptStringWithKey(225, ""), payload);
    }

    /**
     * Every caller passes result-code text or a constant first, a constant second, the active
     * wallet id third, and the token id or null fourth. A null fourth value leaves its key out of
     * the payload. After the post, autoProvision also sends the same values and the card network
     * to the PushProvisioningController.
     */
    private void sendProvisioningRequest(String token, String encPan, String last4, String status) {
        if (controller == null) {
            controller = new CardsController(this, this);
        }

        HashMap<String, Object> payload = new HashMap<>();
        payload.put(IntKeyXorDecoder.decryptStringWithKey(-19, ""), cardReference);
        payload.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), IntKeyXorDecoder.decryptStringWithKey(6, ""));
        payload.put(IntKeyXorDecoder.decryptStringWithKey(18, ""), IntKeyXorDecoder.decryptStringWithKey(92, ""));
        payload.put(IntKeyXorDecoder.decryptStringWithKey(69, ""), OnDotApiUtils.getDeviceModel());
        payload.put(IntKeyXorDecoder.decryptStringWithKey(4, ""), token);
        payload.put(IntKeyXorDecoder.decryptStringWithKey(1403, ""), encPan);
        payload.put(IntKeyXorDecoder.decryptStringWithKey(122, ""), last4);

        if (status != null) {
            payload.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), status);
        }

        controller.post(IntKeyXorDecoder.decryptStringWithKey(3, ""), payload);

        if (autoProvision) {
            cardIssuanceController.sendProvisioningResult(token, encPan, last4, IntKeyXorDecoder.decryptStringWithKey(5, ""), status, cardNetwork);
        }
    }

    /**
     * Network and token service provider always get the same value, 4 or 3, chosen by which of two
     * constants cardNetwork equals. Any other network leaves both at 0. getBytes uses the platform
     * default charset.
     */
    private void pushTokenizeCard() {
        byte[] opaquePaymentCard = opcData.getBytes();
        int tspProvider = 0;

        int appNetwork = 0;
        if (cardNetwork.equals(IntKeyXorDecoder.decryptStringWithKey(3, ""))) {
            appNetwork = 4;
            tspProvider = 4;
        } else if (cardNetwork.equals(IntKeyXorDecoder.decryptStringWithKey(177, ""))) {
            appNetwork = 3;
            tspProvider = 3;
        }

        PushTokenizeRequest pushTokenizeRequest =
                new PushTokenizeRequest.Builder()
                        .setOpaquePaymentCard(opaquePaymentCard)
                        .setNetwork(appNetwork)
                        .setTokenServiceProvider(tspProvider)
                        .setDisplayName(displayName)
                        .setLastDigits(lastFourDigits)
                        .build();

        TapAndPayClient tapAndPayClient2 = walletClient;
        // The result comes back to onActivityResult as request 101.
        if (tapAndPayClient2 != null) {
            tapAndPayClient2.pushTokenize(this, pushTokenizeRequest, 101);
        }
    }

    @Override
    public void onData(Map<String, Object> data) {
        // Replies are filtered in stages: a null map is ignored, one event key refreshes the
        // session, and three others are dropped.
        if (data == null) return;

        String eventKey = "";
        if (data.containsKey(IntKeyXorDecoder.decryptStringWithKey(2989, ""))) {
            eventKey = (String) data.get(IntKeyXorDecoder.decryptStringWithKey(6, ""));
        }

        if (eventKey.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(3, ""))) {
            refreshSession(false);
            return;
        }

        if (eventKey.equals(IntKeyXorDecoder.decryptStringWithKey(144, "")) || eventKey.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(28, ""))
                || eventKey.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(120, ""))) {
            return;
        }

        // Everything below needs an error map in the reply. Without one the method returns, and
        // the card list branch never runs either.
        Object errorObj = data.get(IntKeyXorDecoder.decryptStringWithKey(93, ""));
        Map error = errorObj instanceof Map ? (Map) errorObj : null;
        if (error == null) return;

        String errorMessage = "";
        int statusCode = -1;

        // The status code is parsed from the error map's code entry. Message text is looked up in
        // AssetStore and filled through applyTemplate when it holds the placeholder, or else
        // copied straight from the error map. A ClassCastException is logged and keeps whatever
        // values were set before it.
        try {
            Object errorCodeObj = error.get(IntKeyXorDecoder.decryptStringWithKey(4, ""));
            statusCode = Integer.parseInt(errorCodeObj.toString());

            if (error.containsKey(IntKeyXorDecoder.decryptStringWithKey(61, ""))
                    && error.get(IntKeyXorDecoder.decryptStringWithKey(-48, "")) != null) {
                Object errorDetailsObj = error.get(IntKeyXorDecoder.decryptStringWithKey(-32, ""));

                errorMessage = AssetStore.getInstance().getMultiline(getApplicationContext(), errorDetailsObj.toString(), null);
                if (error.containsKey(IntKeyXorDecoder.decryptStringWithKey(6, "")) && errorMessage.contains(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
                    errorMessage = AssetStore.applyTemplate(errorMessage, error.get(IntKeyXorDecoder.decryptStringWithKey(4, "")));
                }
            } else if (error.containsKey(IntKeyXorDecoder.decryptStringWithKey(23, "")) && error.get(IntKeyXorDecoder.decryptStringWithKey(17, "")) != null) {
                errorMessage = error.get(IntKeyXorDecoder.decryptStringWithKey(4, "")).toString();
            }
        } catch (ClassCastException ex) {
            logger.logDebug("", ex.toString());
        }

        // The loop keeps the last element, so only the final card in the list updates ToggleState,
        // and any missing field becomes an empty string.
        if (eventKey.equals(IntKeyXorDecoder.decryptStringWithKey(111, ""))) {
            List<HashMap<String, String>> cards = (List<HashMap<String, String>>) data.get(IntKeyXorDecoder.decryptStringWithKey(83, ""));
            HashMap<String, String> card = null;

            for (HashMap<String, String> item : cards) {
                card = item;
            }

            if (card != null) {
                String mid = "";

                mid = card.containsKey(IntKeyXorDecoder.decryptStringWithKey(403, "")) ? card.get(IntKeyXorDecoder.decryptStringWithKey(6, "")) : mid;
                String productType = card.containsKey(IntKeyXorDecoder.decryptStringWithKey(96, "")) ? card.get(IntKeyXorDecoder.decryptStringWithKey(223, "")) : "";
                String issuerId = card.containsKey(IntKeyXorDecoder.decryptStringWithKey(805, "")) ? card.get(IntKeyXorDecoder.decryptStringWithKey(19, "")) : "";

                ToggleState.getInstance().updateState(mid, productType, issuerId);
            }

            // Under autoProvision the activity stays open after this reply.
            if (!autoProvision) {
                finish();
            }
            return;
        }

        // A status of -1, the default when no code was parsed, or 2 returns result code 1017 with
        // the message and a feature flag from PreferenceListStore, then closes the activity.
        if (statusCode == -1 || statusCode == 2) {
            boolean hasApplePay = PreferenceListStore.getInstance(getApplicationContext()).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(4, ""));

            Intent intent = new Intent();
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-55, ""), errorMessage);
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(154, ""), hasApplePay);
            setResult(1017, intent);

            finish();
        } else if (statusCode == 0 && eventKey.equals(IntKeyXorDecoder.decryptStringWithKey(-84, ""))) {
            List<HashMap<String, String>> cards = (List<HashMap<String, String>>) data.get(IntKeyXorDecoder.decryptStringWithKey(74, ""));
            HashMap<String, String> card = null;

            for (HashMap<String, String> item : cards) {
                card = item;
            }

            // opcData comes from parsing the field read into encPan when it is non-empty.
            // Otherwise it comes from a network-specific card field for either of two networks,
            // and an earlier value is kept if neither applies.
            if (card != null) {
                String encPan = card.get(IntKeyXorDecoder.decryptStringWithKey(6, ""));

                if (!TextUtils.isEmpty(encPan)) {
                    OPCResponse opcResponse = WalletPayloadUtils.parseOpcResponse(encPan);

                    if (opcResponse != null) {
                        opcData = opcResponse.getOpc();
                        logger.logDebug("", IntKeyXorDecoder.decryptStringWithKey(55, ""));
                    }
                } else if (cardNetwork.equals(IntKeyXorDecoder.decryptStringWithKey(18, ""))) {
                    if (card.containsKey(IntKeyXorDecoder.decryptStringWithKey(493, ""))) {
                        opcData = card.get(IntKeyXorDecoder.decryptStringWithKey(82, ""));
                    }
                } else if (cardNetwork.equals(IntKeyXorDecoder.decryptStringWithKey(62, ""))
                        && card.containsKey(IntKeyXorDecoder.decryptStringWithKey(-37, ""))) {
                    opcData = card.get(IntKeyXorDecoder.decryptStringWithKey(1281, ""));
                }

                logger.logDebug("", IntKeyXorDecoder.decryptStringWithKey(63, ""));

                // pushTokenizeCard runs only with non-empty card data. Otherwise, or when the list
                // held no card, the error dialog is shown.
                if (!TextUtils.isEmpty(opcData)) {
                    pushTokenizeCard();
                    return;
                }
            }

            showErrorDialog(IntKeyXorDecoder.decryptStringWithKey(5, ""), false);
        }
    }
}
