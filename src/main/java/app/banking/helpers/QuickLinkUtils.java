/*
 * Resolves quick links against the QuickLinksConfiguration. The URI's last path segment,
 * lowercased, is matched case-insensitively against each configured token to find a page id or a
 * link name. The class also builds the expired-link message and dialog and the base redirect log
 * that QuickLinkHandler completes. It reads the last unauthorised link, stored as JSON under
 * "LAST_UNAUTHORISED_APP_LINK" in PrefsStore.
 */
package app.banking.helpers;

import android.net.Uri;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.AlertDialogFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.QuickLinksConfiguration;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class QuickLinkUtils {

    public static void showExpiredLinkDialog(IFSActivityController appController) {
        AlertDialogFragment alertMessage = AlertDialogFragment.newInstance(
                Utils.getString(R.string.AlertTitle_Sorry),
                -1,
                getExpiredLinkMessage(),
                new DialogConfirmationEvent()
        );

        // The dialog is tagged with the controller's class name.
        alertMessage.showDialog(appController.getSupportFragmentManager(), appController.getClass().getName());
    }

    /**
     * The first matching token wins. An empty string is returned when none match, which
     * QuickLinkHandler treats as an expired link.
     */
    public static String getPageIdForLink(Uri intentUri) {
        List<String> segments = intentUri.getPathSegments();
        String linkValue = getLastPathSegment(segments);

        QuickLinksConfiguration quickLinks = (QuickLinksConfiguration) ViewFinder.getConfiguration(QuickLinksConfiguration.class);

        String pageId = "";

        for (QuickLinksConfiguration.QuickLink link : quickLinks.getTokens()) {
            if (link.getToken().equalsIgnoreCase(linkValue)) {
                pageId = link.getPageId();
                break;
            }
        }

        return pageId;
    }

    public static String getExpiredLinkMessage() {
        QuickLinksConfiguration quickLinksConfiguration = (QuickLinksConfiguration) ViewFinder.getConfiguration(QuickLinksConfiguration.class);

        String expiredLinkErrorMessage = quickLinksConfiguration.getExpiredLinkErrorMessage();

        // If the configuration value is empty, fallback to the app's default message
        if (Utils.isNullOrEmpty(expiredLinkErrorMessage)) {
            expiredLinkErrorMessage = Utils.getString(R.string.quick_link_default_error_message);
        }

        return expiredLinkErrorMessage;
    }

    /**
     * Uses the same token match as getPageIdForLink, but returns null when nothing matches.
     */
    public static String getLinkName(Uri intentUri) {
        List<String> segments = intentUri.getPathSegments();
        String linkValue = getLastPathSegment(segments);

        QuickLinksConfiguration quickLinks = (QuickLinksConfiguration) ViewFinder.getConfiguration(QuickLinksConfiguration.class);

        for (QuickLinksConfiguration.QuickLink link : quickLinks.getTokens()) {
            if (link.getToken().equalsIgnoreCase(linkValue)) {
                return link.getLinkName();
            }
        }

        return null;
    }

    public static TimedToken getUnauthorisedLink() {
        return (TimedToken) new Gson().fromJson(PrefsStore.getString("LAST_UNAUTHORISED_APP_LINK"), TimedToken.class);
    }

    /**
     * Fills the fields common to every redirect log and marks it successful; callers set the
     * landing page and may override success, action and message. The link name is added only when
     * the configuration has one for this link.
     */
    public static GlobalLogInfoObj buildRedirectLog(Uri intentUri) {
        GlobalLogInfoObj gLogInfo = new GlobalLogInfoObj();

        gLogInfo.setEventId("redirect");
        gLogInfo.setAction("Clicked Link");
        gLogInfo.setFeatureName("Quick Linking");
        gLogInfo.setSuccess(true);
        gLogInfo.setLocale(Utils.getString(R.string.gl_supported_locale));
        gLogInfo.setUrl(intentUri.toString());

        String linkName = getLinkName(intentUri);

        if (!TextUtils.isEmpty(linkName)) {
            gLogInfo.setLinkName(linkName);
        }

        return gLogInfo;
    }

    /**
     * A URI with no path segments makes get(-1) throw IndexOutOfBoundsException.
     */
    public static String getLastPathSegment(List<String> segments) {
        return segments.get(segments.size() - 1).toLowerCase();
    }

    public static boolean hasRecentUnauthorisedLink() {
        // Checks whether an unauthorised link was stored within the last five minutes.

        final int expiryMs = 5 * 60;

        boolean recentLinkFound = false;

        if (PrefsStore.containsKey("LAST_UNAUTHORISED_APP_LINK")) {
            TimedToken unauthorisedLink = (TimedToken) new Gson().fromJson(PrefsStore.getString("LAST_UNAUTHORISED_APP_LINK"), TimedToken.class);

            // Elapsed time is now minus the stored expiresAt, converted from milliseconds to whole
            // seconds with truncation, then compared with 300. A value stored 120000 ms ago gives
            // 120, so true. A value lying in the future gives a negative count and is also true.
            long elapsedSeconds = TimeUnit.SECONDS.convert(System.currentTimeMillis() - unauthorisedLink.expiresAt, TimeUnit.MILLISECONDS);

            if (elapsedSeconds <= expiryMs) {
                recentLinkFound = true;
            }
        }

        return recentLinkFound;
    }
}
