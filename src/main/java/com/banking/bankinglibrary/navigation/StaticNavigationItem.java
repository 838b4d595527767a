/*
 * Ties each of the app's own screens to the feature id that the navigation configuration uses for
 * it, a fallback label as a string resource, and an item type. Callers read these three fixed
 * values through the getters.
 */
package com.banking.bankinglibrary.navigation;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

/**
 * The app's own screens that navigation items can point at: the feature id under which the
 * configuration names each, its type, and the label shown when the configuration gives none.
 */
public enum StaticNavigationItem {
    ACCOUNTS("Accounts", R.string.navigation_accounts),
    /**
     * Pairs such as ACCOUNTS and BMA_ACCOUNTS differ only in id and share one label resource, so
     * both show the same fallback text.
     */
    BMA_ACCOUNTS("BMAAccounts", R.string.navigation_accounts),
    BILLPAY("BillPay", R.string.navigation_billpay),
    BMA_BILL_PAY("BMABillPay", R.string.navigation_billpay),
    TRANSFERS("Transfers", R.string.navigation_transfers),
    BMA_TRANSFERS("BMATransfers", R.string.navigation_transfers),
    RDC("RDC", R.string.navigation_depositcheck),
    BMA_RDC("BMARDC", R.string.navigation_depositcheck),
    P2P("P2P", R.string.navigation_paypeople),
    MOBILE_CASH("MobileCash", R.string.navigation_mobilecash),
    LOCATIONS("Locations", R.string.navigation_locations),
    MESSAGES("Messages", R.string.navigation_messages),
    BMA_MESSAGES("BMAMessages", R.string.navigation_messages),
    SETTINGS("Settings", R.string.navigation_settings),
    /**
     * MORE is the only constant given PAGE; every other constant takes STANDARD through the
     * two-argument constructor.
     */
    MORE("More", R.string.navigation_more, Item.Type.PAGE),
    REWARDS("Rewards", R.string.navigation_rewards),
    RECEIPTS("Receipts", R.string.navigation_receipts),
    ONDOT("OnDot", R.string.navigation_ondot),
    OBSARIX("Obsarix", R.string.navigation_crypto),
    FISERVZELLE("FiservZelle", R.string.navigation_zelle),
    BMA_USER_ACCESS("BMAUserAccess", R.string.navigation_user_access);

    private final String id;
    /**
     * Android string resource id from R; callers must resolve it against a Context to get the
     * text.
     */
    private final int labelResourceId;
    private final Item.Type type;

    /**
     * Defaults the type to STANDARD, so a constant needs the three-argument form only to differ.
     */
    StaticNavigationItem(String id, int labelResourceId) {
        this(id, labelResourceId, Item.Type.STANDARD);
    }

    StaticNavigationItem(String id, int labelResourceId, Item.Type type) {
        this.id = id;
        this.labelResourceId = labelResourceId;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getLabelResourceId() {
        return labelResourceId;
    }

    public Item.Type getType() {
        return type;
    }
}
