package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.model.request.beans.ZelleTokenInfoObj;

/**
 * Runnable of the screens' deferred steps, chosen
 * by type. Type 2: once the BioCatch score of the Zelle screen is in, the Zelle token is asked for
 * under the screen's request id; the answer comes to the screen as request 1113.
 */
public final class DeferredScreenStep implements Runnable {

    private final Object target;
    private final int type;

    public DeferredScreenStep(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 2: {
                ZelleFragment fragment = (ZelleFragment) target;
                ZelleTokenInfoObj request = new ZelleTokenInfoObj(fragment.requestId);
                request.setFICustomerId(events.AppSession.getInstance().userId);
                fragment.loadBaseInfo(request);
                break;
            }
            default:
                break;
        }
    }
}
