/*
 * Keeps one shared set of push-notification navigation values and turns them into a screen launch.
 * The values are the key, id, card reference, merchant class, transaction time and two flags.
 * Callers get the instance from getSharedInstance, fill it through the setters, and then call
 * showPushPendingActivity. That method reads the fields, treats null as an empty string, and
 * matches the key against decoded strings to choose an activity and its extras. A key that matches
 * none of them is passed to PushNavigationDispatcher. resetValues puts most fields back to their
 * starting state, ready for the next notification.
 */
package com.beltera.mcs.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.push.utils.PushNavigationDispatcher;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.AccountDetailActivity;
import com.beltera.mcs.views.AccountManagePreloadActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.MessagesActivity;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantDetailsActivity;
import com.beltera.mcs.views.fraudalert.FraudAlertWorkFlowActivity;
import com.beltera.mcs.views.reportloststolen.lostcardstatus.LostCardStatusActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds co-ordinates for push notification navigation.
 */

public class PushNavHander {
    /**
     * Lazily created singleton; stays null until the first getSharedInstance call.
     */
    private static PushNavHander pushNavigationModel = null;
    private Context mcontext;
    private String key;
    private String id;
    private String merchantClassId;
    private String merchantClass;
    private String strSubscriberId;
    private boolean isNavigatingViaPush;
    /**
     * Set through logoutWhileNavigating and cleared only by resetValues.
     */
    private boolean isLogoutWhileNavigating;
    public boolean isPasscodeScreenOpened() {
        // Reads through the context stored at construction, not a caller's context; returns false
        // when the flag was never written.
        SharedPreferences prefs = mcontext.getSharedPreferences(StringDecoder.decode("", 4), Context.MODE_PRIVATE);
        return prefs.getBoolean(StringDecoder.decode("", 4), false);
    }

    public void logoutWhileNavigating(boolean status){
        isLogoutWhileNavigating=status;
    }

    public boolean isLogoutWhileNavigating(){
        return isLogoutWhileNavigating;
    }

    public  Long getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(Long transactionTime) {
        this.transactionTime = transactionTime;
    }

    /**
     * Long.MIN_VALUE marks that no time is set; showPushPendingActivity adds the time only when it
     * is above 0, so both this value and 0 leave the extra out.
     */
    private  Long transactionTime=Long.MIN_VALUE;

    public  String getCardRefId() {
        return cardRefId;
    }

    public  void setCardRefId(String cardRefId) {
        this.cardRefId = cardRefId;
    }

    private  String cardRefId;

    /**
     * Private, so getSharedInstance is the only way to create an instance.
     */
    private PushNavHander(Context context) {
        mcontext = context;
    }

    /**
     * Wraps one id in a single-element list; the "" + concatenation turns a null id into the
     * string "null" rather than a null entry.
     */
    private ArrayList<String> getCardRefIds(String cardRefid) {
        ArrayList<String> Ids = new ArrayList<>();
        Ids.add("" + cardRefid);
        return Ids;
    }

    /**
     * The context from the first call is kept for the life of the instance; contexts passed on
     * later calls are ignored.
     */
    public static PushNavHander getSharedInstance(Context context) {
        if (pushNavigationModel == null) {
            pushNavigationModel = new PushNavHander(context);
        }
        return pushNavigationModel;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMerchantClassId() {
        return merchantClassId;
    }

    public void setMerchantClassId(String merchantClass) {
        this.merchantClassId = merchantClass;
    }

    public String getMerchantClass() {
        return merchantClass;
    }

    public void setMerchantClass(String merClass) {
        this.merchantClass = merClass;
    }

    public String getSubscriberId() {
        return this.strSubscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.strSubscriberId = subscriberId;
    }

    public boolean isNavigatingViaPush() {
        return this.isNavigatingViaPush;
    }

    public void setNavigatingViaPush(boolean isViaPush) {
        this.isNavigatingViaPush = isViaPush;
    }

    /**
     * merchantClass and merchantClassId go back to "" rather than null, and cardRefId is not
     * touched, so it carries over unless it is set again.
     */
    public void resetValues() {
        key = null;
        id = null;
        merchantClass = merchantClassId = "";
        isNavigatingViaPush = false;
        isLogoutWhileNavigating = false;
        strSubscriberId = null;
        transactionTime=Long.MIN_VALUE;
    }

    /**
     * Launches with the context passed here, not the stored one. Null fields become "", so none of
     * the equals checks below can throw on a missing key or id.
     */
    public void showPushPendingActivity(Context context) {
        String key = getKey()==null ? "" :getKey();
        String id = getId() == null ? "" : getId();
        String merchantClassId =getMerchantClassId() == null ? "" :getMerchantClassId();
        String merchantClass = getMerchantClass()==null ? "" :getMerchantClass();
        Intent intent;
        // Starts from the list screen and switches to the detail screen only when the id is
        // non-empty and differs from a decoded placeholder.
        if (key.equals(StringDecoder.decode("", 213))) {
            intent = new Intent(context, TransactionActivity.class);
            if (!id.equals("") && !id.equals(StringDecoder.decode("", 5))) {
                intent = new Intent(context, TransactionDetailActivity.class);
                intent.putExtra(StringDecoder.decode("", 62), 500);
                // The extra name is the literal string "102", built from the number.
                intent.putExtra(String.valueOf(102), id);
                if(getTransactionTime()>0)
                    intent.putExtra(StringDecoder.decode("", 5), transactionTime);
            }
            context.startActivity(intent);
        } else if (key.equals(StringDecoder.decode("", 27))) {
            // The card reference may still be null here, because it is passed without the
            // null-to-empty replacement used for the other fields.
            context.startActivity(new Intent(context, MessagesActivity.class)
                    .putExtra(StringDecoder.decode("", 96), getCardRefId()));
        } else if (key.equals(StringDecoder.decode("", 160))) {
            intent = new Intent(context, FraudAlertWorkFlowActivity.class);
            intent.putExtra(StringDecoder.decode("", 177), id)
                    .putExtra(StringDecoder.decode("", 1431), getCardRefId());
            context.startActivity(intent);
        } else if (key.equals(StringDecoder.decode("", 93))) {
            intent = new Intent(context, AccountManagePreloadActivity.class);
            intent.putExtra(StringDecoder.decode("", 46), id);
            context.startActivity(intent);

        } else if (key.equals(StringDecoder.decode("", 3021))) {
            // Same pattern as the first branch: list screen by default, merchant details only for
            // a usable id.
            intent = new Intent(context, TransactionActivity.class);
            if (!id.equals("") && !id.equals(StringDecoder.decode("", -24))) {
                intent = new Intent(context, COFMerchantDetailsActivity.class);
                intent.putExtra(StringDecoder.decode("", 6), 500);
                intent.putExtra(String.valueOf(102), id);
                if(getTransactionTime()>0)
                    intent.putExtra(StringDecoder.decode("", 20), transactionTime);

                intent.putExtra(StringDecoder.decode("", 6), id);

                intent.putExtra(StringDecoder.decode("", 61), true);

                // merchantClassId is sent under two extra names, with merchantClass between them.
                intent.putExtra(StringDecoder.decode("", 693), merchantClassId);
                intent.putExtra(StringDecoder.decode("", 26), merchantClass);
                intent.putExtra(StringDecoder.decode("", 765), merchantClassId);
            }
            context.startActivity(intent);

        } else if (key.equals(StringDecoder.decode("", 49))) {
            // Falls back to the landing screen; a usable id opens account details with that id as
            // a single-element list.
            intent = new Intent(context, LandingScreenActivity.class);
           if (!id.equals("")&&!id.equals(StringDecoder.decode("", 6))){
            intent = new Intent(context, AccountDetailActivity.class);
            ArrayList <String> cardRefIds = new ArrayList <>();
            cardRefIds.add("" + id);
            intent.putExtra(StringDecoder.decode("", 4), cardRefIds);
            }
            context.startActivity(intent);

        } else if (key.equals(StringDecoder.decode("", 429))) {
            intent = new Intent(context, LostCardStatusActivity.class);
            intent.putExtra(StringDecoder.decode("", 5), id);
            context.startActivity(intent);
        } else if (key.equals(StringDecoder.decode("", 169))) {
              // In SDK mode with navigation supported, the payload goes to the dispatcher and no
              // activity is started here.
              if(OnDotAppUtils.isSdkMode() && CardAppSDK.isNavigationSupported()){
                  HashMap customPayload = new HashMap<>();
                  customPayload.put(StringDecoder.decode("", 13), getCardRefIds(id));
                  PushNavigationDispatcher.dispatch(customPayload);
              } else {
                  // Same fallback as the account branch: landing screen unless the id is usable,
                  // in which case card details open with the id as a one-element list.
                  intent = new Intent(context, LandingScreenActivity.class);
                  if (!id.equals("") && !id.equals(StringDecoder.decode("", 165))) {
                      intent = new Intent(context, CardDetailFragmentActivity.class);
                      intent.putExtra(StringDecoder.decode("", -12), getCardRefIds(id));
                      }
                  context.startActivity(intent);
                 }
        } else {
            // Also reached when the key was null, since it was replaced with "" above.
            PushNavigationDispatcher.dispatch(context, key);
        }
    }
}
