package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * The user's remote deposit configuration from the secured configuration: the endorsement the
 * back of a check must carry, the message shown once a deposit is taken, and the shut-off switch
 * of the deposit history.
 */
public class RDCConfiguration {

    /**
     * The deposit history part: the switch that turns the history tab off.
     */
    public static class DepositHistoryConfig {

        private boolean shutOffSwitch;

        public boolean isShutOffSwitch() {
            return shutOffSwitch;
        }
    }

    private DepositHistoryConfig depositHistory;
    private LocalizationLabel endorsementInstructions;
    private LocalizationLabel successMessage;

    public DepositHistoryConfig getDepositHistory() {
        return depositHistory == null ? new DepositHistoryConfig() : depositHistory;
    }

    public LocalizationLabel getEndorsementInstructions() {
        return endorsementInstructions == null ? new LocalizationLabel() : endorsementInstructions;
    }

    public LocalizationLabel getSuccessMessage() {
        return successMessage == null ? new LocalizationLabel() : successMessage;
    }
}
