package com.beltera.mcs.spendinsights.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ScreenController;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.interfaces.InsightActionListener;
import com.beltera.mcs.spendinsights.interfaces.InsightsActionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendAccountListener;
import com.beltera.mcs.spendinsights.interfaces.SpendCardListener;
import com.beltera.mcs.spendinsights.interfaces.SpendInsightsListener;
import com.beltera.mcs.utils.CardDataHelper;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;
import com.beltera.mcs.views.creditwellness.CreditWellnessListener;
import com.beltera.mcs.dcs.cardissuance.views.interfaces.CardIssuanceListener;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingScreenActivity extends BaseActivity implements View.OnClickListener, SpendCardListener, SpendAccountListener, AdapterView.OnItemClickListener, SpendInsightsListener, InsightActionListener, InsightsActionListener, CreditWellnessListener, CardIssuanceListener, WorkflowCallback, ClickToCallManager.ClickToCallListener {

    ScreenController ondotController;
    private CardDataHelper cardHelper;
    private MySpendActivity.InsightsUpdateListener mySpendDetailListener;
    private ArrayList<OndotTransaction> transactions;
    private View dividerView;
    private boolean dialogPending = false;
    private boolean isInsightsExpanded;

    private String lastQuery = "";

    private boolean isRefreshing = false;


    /**
     * Orders cards by payment due date; cards where either due date is
     * missing compare as equal.
     */
    public class PaymentDueDateComparator implements Comparator
    {
        /**
         * Compares the payment due dates of two cards.
         *
         * @param ndotCardA
         *            Card to compare
         * @param ndotCardB
         *            Card to compare against
         * @return 0 when either due date is missing, otherwise the result of
         *         comparing the due dates
         */
        public int compareDueDates(OndotCard ndotCardA, OndotCard ndotCardB) {
            if (ndotCardA.getPaymentDueDate() == null
                    || ndotCardB.getPaymentDueDate() == null)
                return 0;
            else
            return ndotCardA.getPaymentDueDate()
                    .compareTo(ndotCardB.getPaymentDueDate());
        }

        @Override
        public int compare(Object cardA, Object cardB)
        {     try{
            return compareDueDates((OndotCard) cardA, (OndotCard) cardB);
        }  catch (LandingScreenActivity$ArrayOutOfBoundsException aoobE){
            return 0;
        }
        }
    }

    @Override
    public void onData(Map<String, Object> data) {
        hideProgress();
        if (data == null || data.size() == 0) {return;}
        logger.debug(StringLookup.decode(407,""), StringLookup.decode(4,"") + data);

        String action = getAction(data);
        if (action.equals(StringLookup.decode(3,""))) {
            showLoading(false);
            onUpdateComplete(null);
            handleInsightsData(data);
        } else if (data.containsKey(StringLookup.decode(4,"")) && StringLookup.decode(46,"").equalsIgnoreCase(((String) data.get(StringLookup.decode(-62,""))))) {
            for (Object obj: ((ArrayList) data.get(StringLookup.decode(5,"")))){
                if(obj != null) {
                    handlePaymentProfileResponse(obj);
                }
               }

        } else if(action.equals(StringLookup.decode(3,""))){
            Map<String,Object> body = new HashMap<>();
            body.put(StringLookup.decode(705,""),OnDotApiUtils.encodeFlags(new int[] {0,1,11,5}));
            requestController.sendRequest(StringLookup.decode(79,""),body);
        }else if(action.equals(StringLookup.decode(1395,""))){
            List<Map> callInfoLists = (List<Map>)data.get(StringLookup.decode(1035,""));
            if(callInfoLists!= null && !callInfoLists.isEmpty()) {
                for (Map<String,Object> callInfo: callInfoLists) {
                    if (callInfo != null && callInfo.containsKey(StringLookup.decode(1525,"")) && callInfo.get(StringLookup.decode(115,"")) != null) {
                        SharedPreferences preferences = this.getSharedPreferences(StringLookup.decode(-69,""), Context.MODE_PRIVATE);
                        preferences.edit().putBoolean(StringLookup.decode(2565,""), (Boolean) callInfo.get(StringLookup.decode(129,""))).apply();
        }
                    if (callInfo != null && callInfo.containsKey(StringLookup.decode(245,"")) && callInfo.get(StringLookup.decode(25,"")) != null) {
                        Map<String, Object> cradDataMap = (Map<String, Object>) callInfo.get(StringLookup.decode(30,""));
                        if (cradDataMap != null && cradDataMap.containsKey(StringLookup.decode(189,"")) && cradDataMap.get(StringLookup.decode(-80,"")) != null) {
                            if (!TextUtils.isEmpty(cradDataMap.get(StringLookup.decode(4,"")).toString())){
                                Object lastFourObj = cradDataMap.get(StringLookup.decode(39,""));
                                lastQuery = lastFourObj.toString();
                                SharedPreferences pref = getSharedPreferences(StringLookup.decode(108,""), MODE_PRIVATE);
                                pref.edit().putString(StringLookup.decode(97,""), lastQuery).apply();
                            }
                            List<String> productIds = FeatureFlags.getInstance(getApplicationContext()).getProductIds();
                            if(productIds != null && !productIds.isEmpty()) {
                                restoreCardStateForProducts(FeatureFlags.getInstance(getApplicationContext()).getProductIds(), lastQuery);
                            }else {
                                restoreCardState(lastQuery);
                            }
                        }
                    }
                }
            }

        } else if(action.equals(StringLookup.decode(79,""))) {
            Map<String, Object> response = getResponseData(data);
            if (response == null) {return;}
            int errorCode = -1;
            String message = "";

            try {
                if(response.containsKey(StringLookup.decode(48,"")))
                errorCode = Integer.parseInt(response.get(StringLookup.decode(3,"")).toString());
                if (response.containsKey(StringLookup.decode(6,"")) && response.get(StringLookup.decode(27,"")) != null) {
                    String msgCode = response.get(StringLookup.decode(5,"")).toString();
                    message = AssetManager.getInstance().getMessage(getApplicationContext(), msgCode, null);
                    if (response.containsKey(StringLookup.decode(5,"")) && message.contains(StringLookup.decode(192,"")))
                        message = AssetManager.formatMessage(message, response.get(StringLookup.decode(101,"")));
                } else if (response.containsKey(StringLookup.decode(117,"")) && response.get(StringLookup.decode(275,"")) != null) {
                    message = response.get(StringLookup.decode(5,"")).toString();
                }
            } catch (ClassCastException e) {
                logger.error(StringLookup.decode(4,""), e.getMessage());
            }

            if (errorCode == -1 || errorCode == 2) {
                if (message.length() > 0) showMessage(message, false);
            } else if (errorCode == 0) {
                isInsightsExpanded = true;
                handlePasscodeFailure();
                // Retry the request once the passcode unlock delay has passed
                new Handler(Looper.getMainLooper()).postDelayed(this::handlePasscodeRetry, getResources().getInteger(R.integer.app_global_retryRequestTimePasscodeUnlock_value));
            }

        }else if (action.equals(StringLookup.decode(615,""))) {
            Map<String,Object> body = new HashMap<>();
            body.put(StringLookup.decode(-1,""),OnDotApiUtils.encodeFlags(new int[] {0,1,11}));
            requestController.sendRequest(StringLookup.decode(-37,""),body);

        }else if (action.equals(StringLookup.decode(81,""))) {
            handleCardUpdate(false);

        }else if (action.equals(StringLookup.decode(228,""))) {
            Map<String, Object> response = getResponseData(data);
            if (response == null) {return;}
            if((response.containsKey(StringLookup.decode(4,"")) ? Integer.parseInt(response.get(StringLookup.decode(4,"")).toString()) : -1) == 4) {
                Context context = getApplicationContext();
                showMessage(context.getString(R.string.app_partial_success_cardlist), true);
            }

        }else if (action.equals(StringLookup.decode(5,""))) {
            handleCardData(data, this);

        } else {
            Map<String, Object> response = getResponseData(data);
            if (response == null) {return;}
            int status = Integer.parseInt(response.get(StringLookup.decode(6,"")).toString());

            if (status != 0) {
                String message = "";
                try {
                    if (response.containsKey(StringLookup.decode(1071,"")) && (response.get(StringLookup.decode(3,"")) != null) && (response.get(StringLookup.decode(6,"")).toString().length() > 0)) {
                        message = response.get(StringLookup.decode(3,"")).toString();
                    } else if (response.containsKey(StringLookup.decode(29,""))&& (response.get(StringLookup.decode(6,"")) != null)) {
                        String msgCode = response.get(StringLookup.decode(-26,"")).toString();
                        message = AssetManager.getInstance().getMessage(getApplicationContext(), msgCode, getApplicationContext().getString(R.string.app_default_group_id));
                        if (response.containsKey(StringLookup.decode(6,"")) && message.contains(StringLookup.decode(1763,""))) message = AssetManager.formatMessage(message, response.get(StringLookup.decode(5,"")));
                    }
                } catch (ClassCastException e) {
                    logger.error(StringLookup.decode(77,""), e.getMessage());
                }

                if (message.length() > 0 && status != 1) {
                    showMessage(message, false);
                }
            }
        }
    }

}
