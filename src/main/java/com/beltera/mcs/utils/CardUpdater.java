/*
 * Requests fresh transaction data for each card through one TransactionController, which reports
 * back to this object as its AppUpdateListener. loadCards resets all counters and sends one
 * request per card that has an id. Each onUpdateComplete counts a reply, and once replies reach
 * the list size, onBatchComplete fires and finished is set. checkAllDone separately counts
 * completions against pendingRequests, which addPendingRequest raises. It fires onAllComplete only
 * after finished is set and the two counts match. The remaining listener methods do nothing.
 */
package com.beltera.mcs.utils;

import android.app.Activity;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.TransactionController;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.views.transaction.TransactionDetailFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardUpdater  implements AppUpdateListener {

    /**
     * List size, including entries skipped for a null card or id.
     */
    private int cardCount;
    private int updateCount = 0;

    private int pendingRequests = 0;
    private int completedRequests = 0;

    private TransactionController controller;
    private boolean finished = false;
    private UpdateCallback callback;

    public void loadCards(List<OndotCard> cards, Activity activity, UpdateCallback callback) {
        this.finished = false;
        this.updateCount = 0;
        this.pendingRequests = 0;
        this.completedRequests = 0;
        this.callback = callback;

        // A null or empty list sends nothing, and cardCount keeps its value from the previous
        // load.
        if (cards == null || cards.isEmpty()) return;

        this.cardCount = cards.size();

        for (OndotCard card : cards) {
            if (card != null && card.getcardId() != null) {
                sendCardUpdate(card.getcardId(), activity);
            }
        }
    }

    private void sendCardUpdate(String cardAlias, Activity activity) {


        String sessionId =  CookieSessionManager.getSessionId(activity);

        // With no session id, the request is dropped unless stub data is enabled in resources.
        if(sessionId.equalsIgnoreCase("") && MCSApplicationInstance.getInstance().getResources().getBoolean(R.bool.app_isStubData_enabled) == false){
            return;
        }
        // Created once and reused for every card and later loads, so it stays bound to the first
        // activity passed in.
        if (controller == null) {
           this.controller = new TransactionController(activity, this);
        }

        HashMap<String,Object> data = new HashMap<>();
        data.put(XorStringDecoder.decryptString("",5),XorStringDecoder.decryptString("",5));
        data.put(XorStringDecoder.decryptString("",3249),cardAlias);
        data.put(XorStringDecoder.decryptString("",6),0);
        data.put(XorStringDecoder.decryptString("",1275),2);

        //get time and filter
        int filterDays = TransactionDetailFormatter.getIntPreference(activity, XorStringDecoder.decryptString("",47), XorStringDecoder.decryptString("",6));
        // Window start is filterDays days before now, taken from the stored preference, and the
        // end is today's timestamp.
        data.put(XorStringDecoder.decryptString("",86),DateUtils.getDaysAgoTimestamp(filterDays));
        data.put(XorStringDecoder.decryptString("",539),DateUtils.getTodayTimestamp());
        controller.sendRequest(XorStringDecoder.decryptString("",75), data);
    }

    public void setCallback(UpdateCallback callback) {
        try {
            this.callback = callback;
        } catch (TransactionDataSync$ArrayOutOfBoundsException error) {
        }
    }

    public void checkAllDone() {
        // Counts even when no callback is set, so completions made before setCallback still count.
        completedRequests++;
        if (callback != null) {
            // finished is set only by onUpdateComplete, so onAllComplete cannot fire before
            // onBatchComplete.
            if (finished && completedRequests == pendingRequests) {
                callback.onAllComplete();
            }
        }
    }

    public void addPendingRequest() {
        try{
            pendingRequests++;
        }catch (TransactionDataSync$ArrayOutOfBoundsException error){}

    }

    @Override
    public void onQuit() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void updateApplicationInfo() {
    }

    @Override
    public void onUpdateComplete(String error) {
        updateCount ++;

        // With cardCount 2, the first reply gives 1 and nothing happens, and the second gives 2
        // and fires. Because the test is >=, any later reply fires it again.
        if (updateCount >= cardCount) {
            if(callback != null) {
                callback.onBatchComplete();
                // Set only when a callback exists, so without one, checkAllDone never reaches
                // onAllComplete.
                finished = true;
            }
        }
    }

    @Override
    public void onData(Map<String, Object> d) {
    }

    @Override
    public void onUpdateProgress() {
    }

    @Override
    public void onNetworkError(String error) {
    }

    public interface UpdateCallback {
        void onAllComplete();
        void onBatchComplete();
    }
}
