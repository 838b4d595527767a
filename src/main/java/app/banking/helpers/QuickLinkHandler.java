/*
 * Routes an incoming quick-link URI to a screen in the app. isQuickLinkUri accepts a path whose
 * third-to-last segment is "ql" and whose second-to-last is "pers" or "all". handleQuickLink then
 * asks QuickLinkUtils for the page id configured for the last segment. A page id found in targets
 * leads to a static navigation item, and any other to a navigation item looked up by that id. Both
 * paths record analytics and send a redirect log whose callback receives the destination. A link
 * without a page id, or with a static target absent from navigation, is tracked and logged as
 * expired.
 */
package app.banking.helpers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.banking.bankinglibrary.analytics.IfsAppParameter;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Hashtable;
import java.util.List;

import collection.AccountNicknameMap;

public final class QuickLinkHandler {

    /**
     * Keys are lowercase, and handleQuickLink lowercases the page id before lookup, so "Transfers"
     * maps to TRANSFERS.
     */
    public static final AccountNicknameMap<String, StaticNavigationItem> targets = new AccountNicknameMap<String, StaticNavigationItem>() {{
        put("accounts", StaticNavigationItem.ACCOUNTS);
        put("transfers", StaticNavigationItem.TRANSFERS);
        put("billpay", StaticNavigationItem.BILLPAY);
        put("rdc", StaticNavigationItem.RDC);
        put("p2p", StaticNavigationItem.P2P);
        put("rewards", StaticNavigationItem.REWARDS);
        put("settings", StaticNavigationItem.SETTINGS);
        put("messages", StaticNavigationItem.MESSAGES);
        put("locations", StaticNavigationItem.LOCATIONS);
        put("receipts", StaticNavigationItem.RECEIPTS);
        put("obsarix", StaticNavigationItem.OBSARIX);
    }};


    public final AccountLabelFormatter sessionStore;

    public QuickLinkHandler(Context context) {
        this.sessionStore = new AccountLabelFormatter(context);
    }

    /**
     * For "/a/ql/pers/x" the segments are [a, ql, pers, x], size 4, so index 2 is "pers" and index
     * 1 is "ql", giving true. "/ql/all" has two segments and gives false. The comparison ignores
     * case, and a null URI gives false.
     */
    public static boolean isQuickLinkUri(Uri uri) {
        boolean result = false;
        if (uri == null) {
            return result;
        }

        List<String> segments = uri.getPathSegments();

        result = segments.size() >= 3 && "pers".equalsIgnoreCase(segments.get(segments.size() - 2)) && "ql".equalsIgnoreCase(segments.get(segments.size() - 3));

        if (!result) {
            result = segments.size() >= 3 && "all".equalsIgnoreCase(segments.get(segments.size() - 2)) && "ql".equalsIgnoreCase(segments.get(segments.size() - 3));
        }

        return result;
    }

    public final void handleQuickLink(IFSActivityController appController, Uri intentUri) {
        if (isQuickLinkUri(intentUri)) {
            String targetPageId = QuickLinkUtils.getPageIdForLink(intentUri);

            if (!TextUtils.isEmpty(targetPageId)) {
                if (targets.containsKey(targetPageId.toLowerCase())) {
                    StaticNavigationItem target = targets.getOrDefault(targetPageId.toLowerCase(), null);


                    // A static target must also exist in the current navigation. Otherwise the
                    // link is tracked and logged as expired below, without the dialog shown for an
                    // unknown link.
                    if (target != null && NavigationManager.findItem(target.getId()) != null) {
                        Item item = new Item("0", target.getId(), target.getType());

                        Hashtable<String ,String> bundleWithLinkInfo = AccountLabelFormatter.createLinkInfo(intentUri);
                        // The destination records the page id as received, not lowercased.
                        bundleWithLinkInfo.put(IfsAppParameter.DESTINATION.getValue(), targetPageId);
                        bundleWithLinkInfo.putAll(AccountLabelFormatter.getLinkStatusInfo(intentUri, true));
                        AccountLabelFormatter.trackLinkInfo(bundleWithLinkInfo);
                        // Navigation is handed to this listener, which is passed to the log
                        // request rather than acted on here.
                        NavigateToItemListener networkCallback = new NavigateToItemListener(appController, item);
                        GlobalLogInfoObj logObj = QuickLinkUtils.buildRedirectLog(intentUri);
                        logObj.setLandingPage(targetPageId);
                        Utils.sendGlobalLog(logObj, networkCallback);
                        return;
                    }

                    AccountLabelFormatter.trackExpiredLink(intentUri);
                    AccountLabelFormatter.logExpiredLink(intentUri, new NoOpNetworkListener());
                } else {
                    Hashtable<String ,String> bundleWithLinkInfo = AccountLabelFormatter.createLinkInfo(intentUri);
                    // Any other page id is looked up directly in the navigation; if found, the
                    // destination records it together with the item's label.
                    Item item = NavigationManager.findItem(targetPageId);
                    boolean ssoCheck = false;

                    if (item != null) {
                        String label = item.fetchLabel();
                        bundleWithLinkInfo.put(IfsAppParameter.DESTINATION.getValue(),
                                IfsAppParameter.DESTINATION_SSO_VALUE.format(targetPageId, label));
                        ssoCheck = true;
                    } else {
                        bundleWithLinkInfo.put(IfsAppParameter.DESTINATION.getValue(),
                                IfsAppParameter.DESTINATION_SSO_NOT_AVAILABLE.format(targetPageId));
                    }

                    bundleWithLinkInfo.putAll(AccountLabelFormatter.getLinkStatusInfo(intentUri, ssoCheck));
                    AccountLabelFormatter.trackLinkInfo(bundleWithLinkInfo);
                    NavigateByKeyListener networkCallback = new NavigateByKeyListener(targetPageId);
                    GlobalLogInfoObj logObj = QuickLinkUtils.buildRedirectLog(intentUri);

                    Item ssoItem = NavigationManager.findItem(targetPageId);
                    if(ssoItem != null) {
                        String label = ssoItem.fetchLabel();
                        logObj.setLandingPage(IfsAppParameter.DESTINATION_SSO_VALUE.format(targetPageId, label));
                    } else {
                        // A missing item still sends the log, marked unsuccessful with the
                        // "Expired Link" action and the expired-link message, and
                        // NavigateByKeyListener still receives the id.
                        logObj.setLandingPage(IfsAppParameter.DESTINATION_SSO_NOT_AVAILABLE.format(targetPageId));
                        logObj.setSuccess(false);
                        logObj.setAction("Expired Link");
                        logObj.setMessage(QuickLinkUtils.getExpiredLinkMessage());
                    }
                    Utils.sendGlobalLog(logObj, networkCallback);
                }
            }
            else {
                // An empty page id means no configured token matched the link. Besides tracking
                // and logging, the expired-link dialog is shown.
                AccountLabelFormatter.trackExpiredLink(intentUri);
                AccountLabelFormatter.logExpiredLink(intentUri, new NoOpNetworkListener());

                QuickLinkUtils.showExpiredLinkDialog(appController);
            }
        }
    }
}
