/*
 * Lists the user actions that analytics reports, each constant paired with the tracking name sent
 * for it. getTrackingName and toString return the same string. So using a constant where a string
 * is expected, for example in concatenation, yields the tracking name and not the Java constant
 * name.
 */
package com.banking.bankinglibrary.analytics;

/**
 * An action of the user that analytics records as an event. Each constant's {@link #toString()} is the name reported for it.
 */
public enum IfsAppEvent {
    /**
     * The string argument is what analytics receives. Changing it changes the reported name, while
     * renaming only the constant does not.
     */
    ADD_PAYEE("add_payee"),
    CALL("call"),
    EDIT_BILL_PAYMENT("edit_bill_payment"),
    EMAIL_PROMPT_UPDATE_FAILURE("email_prompt_update_failure"),
    EMAIL_PROMPT_UPDATE_SUCCESS("email_prompt_update_success"),
    ESIGN_DISCLOSURE_DECLINED("esign_disclosure_declined"),
    ESIGN_DISCLOSURE_SUCCESS("esign_disclosure_success"),
    FACE_UNLOCK_ENABLE_SUCCESS("face_unlock_enable_success"),
    FACE_UNLOCK_LOGIN_SUCCESS("face_unlock_login_success"),
    FACE_UNLOCK_PROMPT_DECLINE("face_unlock_prompt_decline"),
    FILE_EBILL_SUCCESS("file_ebill_success"),
    FINGER_PRINT_ENABLE_SUCCESS("finger_print_enable_success"),
    FINGER_PRINT_LOGIN_SUCCESS("finger_print_login_success"),
    FINGER_PRINT_PROMPT_DECLINE("finger_print_prompt_decline"),
    LOGOUT_CONFIRMATION("logout_confirmation"),
    LOGOUT_FROM_ACTIONBAR("logout_from_actionbar"),
    MAKE_TRANSFER("make_transfer"),
    PIN_PROMPT_UPDATE_FAILURE("pin_prompt_update_failure"),
    PIN_PROMPT_UPDATE_SUCCESS("pin_prompt_update_success"),
    PR_OFFER_ENABLED("pr_offer_enabled"),
    PUSH_MARKETING_ACCEPTED("push_marketing_accepted"),
    PUSH_MARKETING_DECLINED("push_marketing_declined"),
    QUICK_BALANCE_ENABLE_SUCCESS("quick_balance_enable_success"),
    RDC_DEPOSIT_CHECK("rdc_deposit_check"),
    RECEIPT_IMAGE_CAPTURED_SUCCESS("receipt_image_captured_success"),
    TCPA_DISCLOSURE_ACCEPT("tcpa_disclosure_accept"),
    TCPA_DISCLOSURE_DECLINED("tcpa_disclosure_declined"),
    TCPA_DISCLOSURE_FAILURE("tcpa_disclosure_failure"),
    TRACK_ACCOUNT_FAVORITES_TAP_FAVORITE("track_account_favorites_tap_favorite"),
    TRACK_ACCOUNT_PREFERENCES_TAP_EDIT("track_account_preferences_tap_edit"),
    TRACK_AUTOMATIC_PAYMENT_DELETE("track_automatic_payment_delete"),
    TRACK_CREDENTIAL_RECOVERY_CANCEL("track_credential_recovery_cancel"),
    TRACK_CREDENTIAL_RECOVERY_SUCCESS("track_credential_recovery_success"),
    TRACK_CREDENTIAL_RECOVERY_TIMEOUT("track_credential_recovery_timeout"),
    TRACK_EBILL_DELETE("track_ebill_delete"),
    TRACK_EBILL_ENROLL("track_ebill_enroll"),
    TRACK_LOGIN_ID_PROMPT_UPDATE_FAILURE("track_login_id_prompt_update_failure"),
    TRACK_LOGIN_ID_PROMPT_UPDATE_SUCCESS("track_login_id_prompt_update_success"),
    TRACK_SRT_CREATE("track_srt_create"),
    TRACK_SRT_DELETE("track_srt_delete"),
    TRACK_SRT_UPDATE("track_srt_update"),
    TRACK_TOTP_PROMPT_SUCCESS("track_totp_prompt_success"),
    TRANSACTION_FILTER_SUCCESS("transaction_filter_success"),
    USER_ACCESS_DISABLE("user_access_disable"),
    /**
     * The semicolon ends the constant list; any new constant must pass its tracking name to the
     * constructor.
     */
    USER_ACCESS_ENABLE("user_access_enable");

    /**
     * Set once in the constructor. Every name here is the constant's name in lower case, for
     * example ADD_PAYEE gives "add_payee".
     */
    private final String trackingName;

    IfsAppEvent(String trackingName) {
        this.trackingName = trackingName;
    }

    public String getTrackingName() {
        return trackingName;
    }

    /**
     * This makes string conversion yield the tracking name, while name() still gives the Java
     * name: LOGOUT_FROM_ACTIONBAR against "logout_from_actionbar".
     */
    @Override
    public String toString() {
        return trackingName;
    }
}
