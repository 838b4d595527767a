/*
 * View callback that reports whether validation passed, or failed with a message.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

public interface ValidationCallback extends BaseDcsView {
    void onValidationPassed();
    void onValidationFailed(String message);
}
