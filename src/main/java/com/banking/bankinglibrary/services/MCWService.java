/*
 * Starts the MCW authentication flow on the IntentService worker thread for the MCWTransaction
 * carried in the intent's mcwTransactionKey extra. It marks AppSession as fetching an auth token
 * and posts a DepositImage event. It then starts the flow with a token-exchange request that holds
 * the same transaction.
 */
package com.banking.bankinglibrary.services;

import app.banking.helpers.AccountBalanceHelper;

import android.app.IntentService;
import android.content.Intent;

import countdown.SecondsCountdown;

import org.greenrobot.eventbus.EventBus;

import com.banking.bankinglibrary.mcw.MCWServiceState;
import com.banking.bankinglibrary.mcw.MCWTransaction;
import com.banking.bankinglibrary.model.request.beans.OAuth2TokenExchangeInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;

import appevents.DepositImage;

import mcwstate.CryptoBuyInteractor;

import mcwauth.McwAuthFlow;

public class MCWService extends IntentService {

  public MCWService() {
    super("mcwservice");
  }

  @Override
  public final void onHandleIntent(Intent intent) {
    MCWTransaction mcwTransaction = (MCWTransaction) intent.getSerializableExtra("mcwTransactionKey");
    EventBus utils = Utils.getEventBus();
    SecondsCountdown countdown = new SecondsCountdown();
    AccountBalanceHelper helper = new AccountBalanceHelper();
    McwAuthFlow mcwAuthFlow = new McwAuthFlow(utils, countdown, mcwTransaction, helper);
    CryptoBuyInteractor cryptoBuyInteractor = new CryptoBuyInteractor(null, MCWServiceState.FETCH_AUTH_TOKEN);
    AppSession session = AppSession.getInstance();
    // Set before the event is posted and the flow is started, so code reacting to either one sees
    // the FETCH_AUTH_TOKEN state.
    session.status = cryptoBuyInteractor;
    utils.post(new DepositImage());
    OAuth2TokenExchangeInfoObj requestLogoutObj = new OAuth2TokenExchangeInfoObj();
    requestLogoutObj.setTransaction(mcwTransaction);
    mcwAuthFlow.start(requestLogoutObj);
  }


}
