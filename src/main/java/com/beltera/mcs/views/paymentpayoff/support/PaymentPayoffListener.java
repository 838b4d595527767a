/*
 * Callbacks the payoff screen implements, on top of the AppUpdateListener ones.
 */
package com.beltera.mcs.views.paymentpayoff.support;

import com.beltera.mcs.interfaces.AppUpdateListener;

public interface PaymentPayoffListener extends AppUpdateListener
{
	void proceed();
    /**
     * Hides the progress indicator.
     */
    void hideProgress();
}
