package com.beltera.mcs.multilingual;

import android.content.Context;

import java.util.Locale;

/**
 * The language of the card app's texts: whether the texts of the device's language are loaded and
 * whether the language was changed since the landing page last showed.
 */
public final class LocaleManager {

    private static LocaleManager instance;

    private boolean loaded;
    private boolean localeChanged;

    private LocaleManager() {
    }

    public static synchronized LocaleManager getInstance() {
        if (instance == null) {
            instance = new LocaleManager();
        }
        return instance;
    }

    public boolean isLoaded(Context context) {
        return loaded;
    }

    /** Whether the device has a locale of the given language. */
    public boolean isSupported(Context context, String language) {
        if (language == null || language.isEmpty()) {
            return false;
        }
        for (Locale locale : Locale.getAvailableLocales()) {
            if (language.equalsIgnoreCase(locale.getLanguage())) {
                return true;
            }
        }
        return false;
    }

    /** Takes the device's language as the texts' language; the callback, if any, runs after. */
    public void load(Context context, Runnable onLoaded) {
        loaded = true;
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    public void setLocaleChanged(boolean localeChanged) {
        this.localeChanged = localeChanged;
    }

    public boolean isLocaleChanged() {
        return localeChanged;
    }

    public boolean isLanguageChanged() {
        return localeChanged;
    }

    public void setLanguageChanged(boolean languageChanged) {
        this.localeChanged = languageChanged;
    }

    /** The language that the app's texts show in. */
    public String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
