package com.banking.bankinglibrary.mcw;

import com.banking.bankinglibrary.R;

/**
 * Why a mobile cash withdrawal failed: its title and message, and which actions the error screen
 * offers. The screens branch on the ordinal, so the order is part of the contract: 0 and 2 are
 * tried again as they are, 1 and 4 go back to the amount and account, 5 scans the ATM again.
 */
public enum MCWError {
    /** No answer that the app understands. */
    MCW_UNKNOWN_ERROR(R.string.mcw_error_title, R.string.mcw_error_unknown, true, true, true, false),
    /** The ATM service refused the withdrawal as asked. */
    MCW_INITIATE_BAD_REQUEST_ERROR(R.string.mcw_error_title, R.string.mcw_error_bad_request, true, false, true, true),
    /** The ATM service could not be reached while starting the withdrawal. */
    MCW_INTERACTION_NETWORK_ERROR(R.string.mcw_error_network_title, R.string.mcw_error_network, true, true, true, false),
    /** The ATM service could not be signed in to. */
    MCW_OAUTH2_NETWORK_ERROR(R.string.mcw_error_network_title, R.string.mcw_error_sign_in, false, true, true, true),
    /** The account can not pay this withdrawal. */
    MCW_ACCOUNT_ERROR(R.string.mcw_error_title, R.string.mcw_error_account, true, false, true, true),
    /** The code scanned belongs to another ATM session than the one started. */
    MCW_TID_MISMATCH(R.string.mcw_error_title, R.string.mcw_error_tid_mismatch, true, true, true, true);

    private final int errorTtlResId;
    private final int errorMsgResId;
    private final boolean repeatVisible;
    private final boolean saveVisible;
    private final boolean cancelVisible;
    private final boolean clearsInteractionId;

    MCWError(int errorTtlResId, int errorMsgResId, boolean repeatVisible, boolean saveVisible,
            boolean cancelVisible, boolean clearsInteractionId) {
        this.errorTtlResId = errorTtlResId;
        this.errorMsgResId = errorMsgResId;
        this.repeatVisible = repeatVisible;
        this.saveVisible = saveVisible;
        this.cancelVisible = cancelVisible;
        this.clearsInteractionId = clearsInteractionId;
    }

    public int getErrorTtlResId() {
        return errorTtlResId;
    }

    public int getErrorMsgResId() {
        return errorMsgResId;
    }

    public boolean isRepeatVisible() {
        return repeatVisible;
    }

    public boolean isSaveVisible() {
        return saveVisible;
    }

    public boolean isCancelVisible() {
        return cancelVisible;
    }

    /** Signing out is offered whenever there is nothing left to try. */
    public boolean isLogoutVisible() {
        return !repeatVisible;
    }

    /** Whether the ATM's interaction can not be used again, so the next try needs a new scan. */
    public boolean clearsInteractionId() {
        return clearsInteractionId;
    }
}
