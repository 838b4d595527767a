/*
 * Provides one shared ConfigStore, created on the first getInstance call, whose constructor sets
 * the inherited errorText from a string decoded with key 215.
 */
package com.beltera.mcs.utils;

import com.beltera.mcs.IntKeyXorDecoder;

public class ConfigStore
        extends WebPageLoader {


    private static ConfigStore instance;

    public static ConfigStore getInstance()
    {
        if (instance == null)
        {
            instance = new ConfigStore();
        }

        return instance;
    }

    public ConfigStore() {
        this.errorText = IntKeyXorDecoder
                .decryptStringWithKey(215,""
                );
    }
}
