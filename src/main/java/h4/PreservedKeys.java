package h4;

/**
 * Settings that older versions kept in the secure vault and that move to the shared preferences
 * after the first login of this version.
 */
public final class PreservedKeys {

    public static final String[] keys = {
            "login_to_display",
            "KEY_LOGIN_IMAGE_CURRENT_URL",
            "FP_LOGIN_PROMPT",
            "NOTIFY_USER_ON_CUSTOM_KEYBOARD",
            "hasActivePR",
            "prOfferCount",
    };

    private PreservedKeys() {
    }
}
