package com.beltera.mcs.views.creditwellness;

import com.beltera.mcs.model.creditwellness.CreditScoreStatus;

/**
 * The screen that offers the credit wellness program: it is handed the user's credit score to
 * show, or told to leave.
 */
public interface CreditWellnessListener {

    void openCreditScore(CreditScoreStatus status);

    void goBack();
}
