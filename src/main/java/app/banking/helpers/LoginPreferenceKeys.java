package app.banking.helpers;


/**
 * The names under which the login screens keep their settings and secrets in PrefsStore and the
 * secure stores (a project class, not part of AndroidX). A true {@code business} argument names
 * the entry of the business (BMA) user, false the one of the consumer user.
 */
public final class LoginPreferenceKeys {

    private LoginPreferenceKeys() {
    }

    /** Failed fingerprint attempts. */
    public static String getFailCounterKey() {
        return "fingerprint_fail_count";
    }

    /** The device consumer key of the alternate (fingerprint) credentials. */
    public static String getDeviceConsumerKeyKey() {
        return "di_consumer_key";
    }

    /** The consumer key. */
    public static String getConsumerKeyKey() {
        return "consumer_key";
    }

    /** The device consumer secret of the alternate (fingerprint) credentials. */
    public static String getDeviceConsumerSecretKey() {
        return "di_consumer_secret";
    }

    /** The consumer secret. */
    public static String getConsumerSecretKey() {
        return "consumer_secret";
    }

    /** How the user signs in: "username_login" or "fingerprint_login". */
    public static String getLoginModeKey() {
        return "login_mode";
    }

    /** How the business or the consumer user signs in. */
    public static String getLoginTypeKey(boolean business) {
        return business ? "business_login_type" : "consumer_login_type";
    }

    /** The fingerprint bio id of the current user (business when BmaCurrentUser is set). */
    public static String getBioIdKey() {
        return PrefsStore.getBoolean("BmaCurrentUser") ? "business_bio_id" : "consumer_bio_id";
    }

    /** The token saved with the fingerprint vault. */
    public static String getUuidHashKey() {
        return "uuid_hash";
    }

    /** The device key that names the fingerprint entry. */
    public static String getDeviceKeyKey() {
        return "fingerprint_key_name";
    }

    /** Whether the user id is to be remembered. */
    public static String getSaveUserIdKey() {
        return "save_user_id";
    }

    /** Whether the business or the consumer user is remembered. */
    public static String getUserSavedKey(boolean business) {
        return business ? "business_user_saved" : "consumer_user_saved";
    }

    /** The remembered login id. */
    public static String getLoginIdKey() {
        return "login_id";
    }

    /** The login id of the business or the consumer user. */
    public static String getStoredUserKey(boolean business) {
        return business ? "business_user_id" : "consumer_user_id";
    }

    /** The name of the fingerprint secure vault. */
    public static String getVaultName() {
        return "fingerprint_vault";
    }
}
