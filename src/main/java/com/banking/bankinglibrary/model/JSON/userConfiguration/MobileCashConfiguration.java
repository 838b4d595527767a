package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The user's mobile cash configuration from the secured configuration: the largest amount one
 * withdrawal may take (500 when the configuration gives none).
 */
public class MobileCashConfiguration {

    /** The limits of one withdrawal, in whole dollars. */
    public static class WithdrawalAmount {

        private int maximum = 500;

        public int getMaximum() {
            return maximum;
        }
    }

    private WithdrawalAmount withdrawalAmount = new WithdrawalAmount();

    public WithdrawalAmount getWithdrawalAmount() {
        return withdrawalAmount;
    }
}
