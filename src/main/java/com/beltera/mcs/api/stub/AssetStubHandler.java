/*
 * Serves responses from JSON files in the app's asset directory. sendPage picks the asset name and
 * reads it through readAsset. It replaces a placeholder with the user's unique subscriber
 * credentials and hands the parsed JSON to the callback's onSuccess. Unknown pages get a default
 * template formatted with the page name. The shared instance keeps a repeat counter, and a static
 * flag records alert pages read for LocationAlertActivity.
 */
package com.beltera.mcs.api.stub;

import android.content.Context;
import android.content.res.AssetManager;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.connector.ConnectorCallback;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.JsonUtils;
import com.beltera.mcs.views.LocationAlertActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AssetStubHandler {
    private static AssetStubHandler instance;
    /**
     * The asset folder holding the stub pages; assetExists lists it and readAsset prefixes it to
     * every path.
     */
    private static String assetDir;
    private static String fallbackPage;

    static {
        try {
            assetDir = XorStringDecoder.decryptString("", 6);
            fallbackPage = XorStringDecoder.decryptString("", -101);

        } catch (OndotStubDataHandler$NullPointerException e) {}
    }

    /**
     * Only readAsset sets this, and only for LocationAlertActivity. One page sets it true and
     * another sets it false. While it is true, a third page name is prefixed with fallbackPage.
     */
    private static boolean locationAlertShown = false;

    private String defaultPage = IntKeyXorDecoder.decryptStringWithKey(3,
            "");
    /**
     * Counts consecutive requests for a repeating page. Any other page, or a missing asset, resets
     * it to zero.
     */
    private int repeatCount = 0;

    protected AppLogger logger = new AppLogger();

    public static AssetStubHandler getInstance() {
        if (instance == null) {
            instance = new AssetStubHandler();
        }
        return instance;
    }

    public void sendPage(Context context, Map<String, Object> request_params, Object alert, String page,
                         String type, ConnectorCallback callback) throws IOException {
        String json = null;
        // Repeated requests for these pages are served numbered variants of the page
        if (page.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(179, ""))
                || page.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(102, ""))
                || page.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(4, ""))
                || page.equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(6, ""))) {
            // Example: three back-to-back requests for one of these pages read the plain name,
            // then the name ending in 1, then the name ending in 2. The counter is appended before
            // it is incremented.
            if (repeatCount != 0) {
                page = new StringBuilder()
                        .append(page)
                        .append( Integer.parseInt("") !=0 ? (null) :(""))
                        .append(repeatCount)
                        .toString();
            }
            repeatCount++;
        } else {
            repeatCount = 0;
        }
        // Only exact names in the directory listing match. A numbered name with no file falls to
        // the default branch, which also resets the counter.
        if(assetExists(context, page)) {
            json = readAsset(context, page);
            if (Integer.parseInt("") == 0) {
                String uniqueSubscriberCredentials = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
                // replaceAll treats the placeholder as a regular expression. It treats the
                // credentials as a replacement string, in which $ and backslash are special.
                json = json.replaceAll(IntKeyXorDecoder.decryptStringWithKey(161, ""),
                        uniqueSubscriberCredentials);
            }
            callback.onSuccess(request_params, JsonUtils.parseJsonObject(json));
        } else {
            // Unknown pages are answered with the default page, formatted with the page name
            String template;
            if (Integer.parseInt("") != 0) {
                template = null;
            } else {
                repeatCount = 0;
                template = readAsset(context, defaultPage);
            }
            json = template
                    .replaceAll(
                            IntKeyXorDecoder.decryptStringWithKey(-77, ""),
                            MCSUserModel.getSharedInstance(context)
                                    .getUniqueSubscriberCredentials()
                    );
            // The template is a format string, and the page name is its one argument.
            String string = String.format(json, page);
            callback.onSuccess(request_params, JsonUtils.parseJsonObject(string));
        }
        // For unknown pages, this logs the template after the credential substitution but before
        // the page name is formatted in.
        logger.logInfo((5+Integer.parseInt("")) != 0 ? (IntKeyXorDecoder.decryptStringWithKey(5, "")) :
                        null,
                JsonUtils.parseJsonObject(json).toString());
    }

    public boolean assetExists(Context context, String page)
            throws IOException {

        List<String> strings = Arrays.asList(context.getAssets().list(assetDir));
        return strings != null && !strings.isEmpty() && strings.contains(page);
    }

    public static String readAsset(Context context, String page)
            throws IOException {
        if (locationAlertShown && context instanceof LocationAlertActivity) {
            if ((Integer.parseInt("") != 0 ? (null) :(
                    IntKeyXorDecoder.decryptStringWithKey(1075, ""))).equals(page)) {
                page = new StringBuilder()
                        .append(fallbackPage)
                        .append( Integer.parseInt("") !=0 ? (null) :(
                                ""))
                        .append(page)
                        .toString();
            }
        }
        AssetManager assetManager = context.getAssets();
        // The path is assetDir, a fixed string and the page name, matching the listing that
        // assetExists checks.
        InputStream in = assetManager.open(new StringBuilder()
                .append(assetDir)
                .append( Integer.parseInt("") != 0 ? (null) :(""))
                .append(page)
                .toString());
        InputStreamReader isr = new InputStreamReader(
                in);
        StringBuilder sb = new StringBuilder();
        // readLine drops line breaks, so the lines are joined without them. Closing the reader at
        // the end of the block also closes the stream under it.
        try (BufferedReader br = new BufferedReader(isr)) {
            String line = br.readLine();
            while (line != null) {
                sb.append(line);
                line = br.readLine();
            }
        }
        // Track whether the location alert page has been served to the alert screen
        if (context instanceof LocationAlertActivity && (Integer.parseInt("") !=
                0 ? (null) :(IntKeyXorDecoder.decryptStringWithKey(-55, "")))
                .equals(page)) {
            locationAlertShown = true;
        } else if (context instanceof LocationAlertActivity && (Integer.parseInt("") !=
                0 ? (null) :(IntKeyXorDecoder.decryptStringWithKey(8,
                ""))).equals(page)) {
            locationAlertShown = false;
        }
        return sb.toString();
    }
}
