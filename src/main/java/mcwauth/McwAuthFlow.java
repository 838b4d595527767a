package mcwauth;

import android.os.Message;

import countdown.SecondsCountdown;

import com.banking.bankinglibrary.mcw.MCWError;
import com.banking.bankinglibrary.mcw.MCWRequest;
import com.banking.bankinglibrary.mcw.MCWServiceState;
import com.banking.bankinglibrary.mcw.MCWTransaction;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.beans.OAuth2TokenExchangeInfoObj;
import com.banking.bankinglibrary.services.NetworkService;

import org.greenrobot.eventbus.EventBus;

import app.banking.helpers.AccountBalanceHelper;
import events.AppSession;
import mcwevents.MCWAuthenticatingEvent;
import mcwevents.MCWCompleteEvent;
import mcwevents.MCWErrorEvent;
import mcwevents.MCWInitiatingEvent;
import mcwstate.CryptoBuyInteractor;

/**
 * Runs one mobile cash withdrawal on the calling (worker) thread: it signs in to the ATM service,
 * then starts the withdrawal at the ATM. Each stage is kept in the session and posted on the bus,
 * so the screen follows it; a failure names its reason.
 */
public class McwAuthFlow {

    public final EventBus bus;
    /** Stopped when the flow ends, so nothing counts on for a finished withdrawal. */
    public final SecondsCountdown countdown;
    public final MCWTransaction transaction;
    public final AccountBalanceHelper helper;

    public McwAuthFlow(EventBus bus, SecondsCountdown countdown, MCWTransaction transaction, AccountBalanceHelper helper) {
        this.bus = bus;
        this.countdown = countdown;
        this.transaction = transaction;
        this.helper = helper;
    }

    public void start(OAuth2TokenExchangeInfoObj request) {
        setState(null, MCWServiceState.FETCH_AUTH_TOKEN);
        bus.post(new MCWAuthenticatingEvent());
        Message answer = NetworkService.send(new MCWRequest(request, MCWRequest.TOKEN), request.getRequestType());
        if (answer.arg1 != NetworkService.STATUS_SUCCESS || request.getAccessToken() == null) {
            fail(MCWError.MCW_OAUTH2_NETWORK_ERROR);
            return;
        }

        setState(null, MCWServiceState.INITIATE_TRANSACTION);
        bus.post(new MCWInitiatingEvent());
        answer = NetworkService.send(new MCWRequest(request, MCWRequest.WITHDRAWAL), request.getRequestType());
        if (answer.arg1 == NetworkService.STATUS_SUCCESS) {
            // The withdrawal waits at the ATM, so nothing stays staged for later.
            AccountBalanceHelper.clearStagedTransaction();
            countdown.cancel();
            setState(null, MCWServiceState.RESULT_SUCCESS);
            bus.post(new MCWCompleteEvent());
        } else if (answer.arg1 == NetworkService.STATUS_SERVER_ERROR) {
            fail(serverError(AppSession.getInstance().getError(request.getRequestType())));
        } else {
            fail(MCWError.MCW_INTERACTION_NETWORK_ERROR);
        }
    }

    /** The reason of a refused withdrawal, from the HTTP status of the ATM service's answer. */
    static MCWError serverError(ErrorDataContainer error) {
        int status = error == null ? 0 : error.getHttpStatusCode();
        switch (status) {
            case 400:
                return MCWError.MCW_INITIATE_BAD_REQUEST_ERROR;
            case 403:
            case 422:
                return MCWError.MCW_ACCOUNT_ERROR;
            case 409:
                return MCWError.MCW_TID_MISMATCH;
            default:
                return MCWError.MCW_UNKNOWN_ERROR;
        }
    }

    private void fail(MCWError error) {
        countdown.cancel();
        setState(error, MCWServiceState.RESULT_FAILED);
        bus.post(new MCWErrorEvent(error));
    }

    private static void setState(MCWError error, MCWServiceState state) {
        AppSession.getInstance().status = new CryptoBuyInteractor(error, state);
    }
}
