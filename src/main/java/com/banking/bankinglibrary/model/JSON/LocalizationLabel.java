package com.banking.bankinglibrary.model.JSON;

import java.util.HashMap;
import java.util.Locale;

/**
 * A text of the configuration in each language the institution offers, keyed by locale ("en_US")
 * or language ("en"), as the configuration JSON holds it.
 */
public class LocalizationLabel extends HashMap<String, String> {

    /**
     * The text for the device's locale.
     */
    public String getString() {
        return getStringForLocale(Locale.getDefault());
    }

    /**
     * The text in the app's default language, English.
     */
    public String getStringForDefaultLocale() {
        return getStringForLocale(Locale.US);
    }

    /**
     * The text for the locale, else for its language, else the English text, else any text; null
     * when the label holds none.
     */
    public String getStringForLocale(Locale locale) {
        if (locale != null) {
            if (containsKey(locale.toString())) {
                return get(locale.toString());
            }
            if (containsKey(locale.getLanguage())) {
                return get(locale.getLanguage());
            }
        }
        if (containsKey("en")) {
            return get("en");
        }
        return isEmpty() ? null : values().iterator().next();
    }
}
