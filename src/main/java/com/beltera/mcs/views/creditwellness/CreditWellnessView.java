/*
 * Callbacks a credit-wellness screen exposes so a caller can show a score status, end loading, or
 * report an error.
 */
package com.beltera.mcs.views.creditwellness;

import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.model.creditwellness.CreditScoreStatus;

public interface CreditWellnessView extends AppUpdateListener {
    void showStatus(CreditScoreStatus status);

    void hideLoading();

    void showError();
}
