package com.banking.bankinglibrary.model.JSON.navigation.item;

import java.util.List;

/**
 * A single sign-on web page of a partner, with the SDKs the page may call and whether the page
 * shows without the app's toolbar.
 */
public class SSOItem extends Item {

    private List<Sdk> sdks;
    private boolean hideToolbar;

    public List<Sdk> getSdks() {
        return sdks;
    }

    public boolean getHideToolbar() {
        return hideToolbar;
    }

    public static class Sdk {
        private String id;
        /** The domains the SDK's pages may be loaded from; empty when the item names none. */
        private List<String> whitelistDomains = new java.util.ArrayList<>();

        public String getId() {
            return id;
        }

        public List<String> getWhitelistDomains() {
            return whitelistDomains;
        }
    }
}
