/*
 * Holds the fixed catalog of navigation bar entries and builds from it the lists that screens
 * show. buildItemLists copies the catalog, drops entries whose feature is off, and sorts the rest
 * by sort order. It then pads them with filler entries up to a multiple of three and stores the
 * result in both visibleItems and pagedItems. Both lists are null until the first call and are
 * replaced on each call, so it must run again after a flag changes.
 */
package app.banking.helpers;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class NavBarItems {
    /**
     * The two lists end up holding the same entries in the same order.
     */
    public static ArrayList visibleItems;
    public static ArrayList pagedItems;
    public static final NavBarItem billPayItem;
    public static final NavBarItem depositItem;
    public static final NavBarItem p2pItem;
    public static final NavBarItem offersItem;
    public static final NavBarItem locatorItem;
    public static final NavBarItem websiteItem;
    public static final NavBarItem fillerItem;
    /**
     * Catalog of the nine real entries; buildItemLists works on a copy and leaves it unchanged.
     */
    public static final ArrayList allItems;

    public static void buildItemLists() {
        boolean billPayEnabled = Utils.getBoolean(R.bool.bill_pay_enabled);
        boolean websiteEnabled = Utils.getBoolean(R.bool.default_website_enabled);
        boolean depositEnabled = Utils.getBoolean(R.bool.deposit_enabled);
        boolean p2pEnabled = Utils.isP2PEnabled();
        boolean prEnabled = Utils.isOffersEnabled();
        // Offers show only when offers are enabled and the stored hasActivePR flag is true; a
        // missing flag reads as false.
        boolean hasActivePR = prEnabled && PrefsStore.getBoolean("hasActivePR");
        // The accounts, transfers and contact entries are never removed.
        ArrayList items = new ArrayList(allItems);

        if (!Utils.isLocatorEnabled()) {
            items.remove(locatorItem);
        }
        if (!billPayEnabled) {
            items.remove(billPayItem);
        }
        if (!websiteEnabled) {
            items.remove(websiteItem);
        }
        if (!hasActivePR) {
            items.remove(offersItem);
        }
        if (!depositEnabled) {
            items.remove(depositItem);
        }
        if (!p2pEnabled) {
            items.remove(p2pItem);
        }

        // Sorting by sortOrder restores catalog order 1 to 9 among the entries that remain.
        Collections.sort(items);
        items.size();
        visibleItems = new ArrayList<NavBarItem>();

        // Both lists are padded with filler items up to a multiple of three.
        int fillerCount = 0;
        // Example: 7 remaining entries give 7 % 3 = 1, so 2 fillers are added for 9 in total; 6
        // entries need none.
        if (items.size() % 3 != 0) {
            fillerCount = 3 - (items.size() % 3);
        }

        for (int i = 0; i < items.size(); i++) {
            visibleItems.add((NavBarItem) items.get(i));
        }

        System.err.println("!@# filler count = " + fillerCount + " -- -" + items.size());
        int j = 0;
        while (j < fillerCount) {
            visibleItems.add(fillerItem);
            j++;
        }

        // pagedItems is rebuilt from an array copy of the same sorted entries, using the same
        // padding rule.
        Object[] arr = items.toArray();
        pagedItems = new ArrayList<NavBarItem>();
        int k = 0;
        while (k < arr.length) {
            NavBarItem item = (NavBarItem) arr[k];
            pagedItems.add(item);
            k++;
        }

        int pad = 0;
        if (arr.length % 3 != 0) {
            pad = 3 - (arr.length % 3);
        }
        int m = 0;
        while (m < pad) {
            pagedItems.add(fillerItem);
            m++;
        }
    }

    static {
        // Accounts and transfers have no static field and are reachable only through allItems.
        NavBarItem accountsItem = new NavBarItem(R.drawable.icon_accounts, R.drawable.icon_accounts, R.string.NavBarTitle_Accounts, 1);
        NavBarItem transfersItem = new NavBarItem(R.drawable.icon_transfers, R.drawable.icon_transfers, R.string.NavBarTitle_Transfers, 2);
        billPayItem = new NavBarItem(R.drawable.icon_billpay, R.drawable.icon_bills, R.string.NavBarTitle_PayBills, 3);
        depositItem = new NavBarItem(R.drawable.icon_check_dp, R.drawable.icon_check_dp, R.string.NavBarTitle_deposit, 4);
        p2pItem = new NavBarItem(R.drawable.icon_p2p, R.drawable.icon_p2p, R.string.NavBarTitle_P2P, 5);
        offersItem = new NavBarItem(R.drawable.icon_pr, R.drawable.icon_pr, R.string.NavBarTitle_Offers, 6);
        locatorItem = new NavBarItem(R.drawable.icon_location, R.drawable.icon_location, R.string.NavBarTitle_Locator, 7);
        NavBarItem contactItem = new NavBarItem(R.drawable.icon_more, R.drawable.icon_more, R.string.NavBarTitle_ContactUs, 8);
        websiteItem = new NavBarItem(R.drawable.icon_web, R.drawable.icon_web, R.string.NavBarTitle_Website, 9);
        // Filler entry with sort order -1; it is appended after sorting, so it only ever ends the
        // lists.
        fillerItem = new NavBarItem(R.drawable.icon_no_item, R.drawable.icon_no_item, R.string.noitem, -1);

        allItems = new ArrayList();
        allItems.add(accountsItem);
        allItems.add(transfersItem);
        allItems.add(billPayItem);
        allItems.add(depositItem);
        allItems.add(p2pItem);
        allItems.add(offersItem);
        allItems.add(locatorItem);
        allItems.add(contactItem);
        allItems.add(websiteItem);
    }
}
