package com.banking.bankinglibrary.services;

import android.os.Handler;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BillsDataChangeContainer;
import com.banking.bankinglibrary.model.datacontainer.common.BillDataEntity;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;

/**
 * Bill Pay startup processing.
 * Requests are posted one after another; while the bill data reported for request type 1042
 * is stale, that request is retried after a delay, up to a configured number of times.
 */
public class BillPayStartupService extends BillPayRequestService {
    /**
     * Retry budget for stale data. It is set once in onCreate and shared by every 1042 response
     * the instance handles.
     */
    public int retriesLeft;
    public final RetryHandler retryHandler = new RetryHandler();

    @Override
    public final void handleResponse(int requestType, int priority, Message networkEvent) {
        // Only request type 1042 is checked for stale data.
        if (requestType == 1042) {
            boolean isFresh = false;
            BillsDataChangeContainer bdc = (BillsDataChangeContainer) AppSession.getInstance().getDataContainer(BillsDataChangeContainer.class.getName());
            for (BillDataEntity ent : bdc.getBillEntities()) {
                String name = ent.getName();
                if (("Account".equals(name))
                        || ("Payment".equals(name))
                        || ("Bill".equals(name))
                        || ("Payee".equals(name))) {
                    // Any stale matching entity makes the data stale. Example: Account fresh
                    // followed by a stale Bill gives false.
                    if (!((BillDataEntity)ent).isFresh()) {
                        isFresh = false;
                        break;
                    }
                    isFresh = true;
                }
            }

            // The response is withheld and currentIndex is not advanced, so the same request is
            // sent again after the configured delay. Once retries run out, stale data is passed on
            // as usual.
            if (!isFresh && retriesLeft > 0) {
                retriesLeft--;
                retryHandler.sendEmptyMessageDelayed(requestType, Utils.getInteger(R.integer.bill_pay_stale_data_wait));
                return;
            }
        }

        super.handleResponse(requestType, priority, networkEvent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        retriesLeft = Utils.getInteger(R.integer.bill_pay_stale_data_max_retry);
    }

    public final class RetryHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // The message's what value is ignored; the request at currentIndex is resent.
            sendRequestAt(currentIndex, requests);
        }
    }
}
