/*
 * Sends one pay-off action for each eligible card through a MultiEndpointController that is
 * created on first use. requestPayOffForCards drops null cards, cards without an id and cards
 * whose payment pay-off flag is off, then requestPayOff puts the card id in a one-entry map under
 * a decoded key and passes it to handleAction with a decoded action name. The dispatcher registers
 * itself as the controller's AppUpdateListener, but every callback body is empty, so responses and
 * errors are ignored.
 */
package com.beltera.mcs.utils;

import android.app.Activity;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.MultiEndpointController;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.model.OndotCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper that sends a pay-off request for each card that has payment pay-off enabled.
 */
public class PayOffDispatcher implements AppUpdateListener {

    /**
     * a network api client utility.
     */
    private MultiEndpointController controller;

    /**
     * Process type API call using the controller for each card Id.
     *
     * @param cards list of cards to process.
     */
    public void requestPayOffForCards(List<OndotCard> cards, Activity activity) {
        // A PaymentsDataSync$IOException ends the loop silently, so cards after the one that
        // failed get no request.
        try {
            if (cards != null && !cards.isEmpty()) {
                for (OndotCard card : cards) {
                    if (card != null && card.getcardId() != null && card.isPaymentPayOffEnabled()) {
                        requestPayOff(card.getcardId(), activity);
                    }
                }
            }
        } catch (PaymentsDataSync$IOException ignored) {
        }
    }

    private void requestPayOff(String cardId, Activity activity) {
        // Skips the request when the session id is empty, unless stub data is enabled in
        // resources; in that case requests are sent even without a session.
        if (CookieSessionManager.getSessionId(activity).equalsIgnoreCase("") && !MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            return;
        }
        // load controller only if needed
        if (controller == null) {
            // Built once per dispatcher with the activity of the first request and reused for
            // every later card.
            controller = new MultiEndpointController(activity, this);
        }
        HashMap<String, Object> map = new HashMap<>();
        if (!(Integer.parseInt("") != 0)) {
            map.put(XorStringDecoder.decryptString("", 253), cardId);
        } else {
            map = null;
        }
        MultiEndpointController target = controller;
        boolean skipped = Integer.parseInt("") != 0;
        target.handleAction(XorStringDecoder.decryptString(skipped ? null : "", skipped ? 0 : -39 + 55), map);
    }

    @Override
    public void onData(Map<String, Object> data) { }

    @Override
    public void onReady() { }

    @Override
    public void onError() { }

    @Override
    public void onQuit() { }

    @Override
    public void onUpdateProgress() { }

    @Override
    public void onUpdateComplete(String changes) { }

    @Override
    public void updateApplicationInfo() { }

    @Override
    public void onNetworkError(String message) { }

}
