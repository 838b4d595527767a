/*
 * Handles taps on the help menu rows. It looks up the tapped row in the activity's menuItems, acts
 * only on link rows, and picks an action by comparing the row label with three string resources.
 * Terms and privacy open WebViewActivity with a title and a URL, taken either from loaded
 * configuration or from the activity's request string. Send App Info builds an email intent with
 * app info and, when debug logging is on, logs command output and attaches the log file before
 * starting a chooser. It reads the activity's menuItems and logger fields directly.
 */
package com.beltera.mcs.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.logger.LogFile;
import com.beltera.mcs.sdk.internal.SdkConfigInitializer;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    private final AppHelpMenuActivity activity;

    public MenuItemClickListener(AppHelpMenuActivity activity) {
        this.activity = activity;
    }

    // Runs a command and logs its output
    private void logCommandOutput() throws IOException {
        // The command comes from StringLookup; its standard output is read until end of stream and
        // the lines are joined with no separator, so lines "a" and "b" log as "ab", in one call.
        Process p = Runtime.getRuntime().exec(StringLookup.lookup(4, ""));

        BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
        StringBuilder output = new StringBuilder();
        String s;
        while ((s = br.readLine()) != null) {
            output.append(s);
        }
        activity.logger.log("", StringLookup.lookup(9, "") + output.toString());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes menuItems directly, which holds because the adapter shows that list
        // in order; headers and separators fall through with no action.
        if (activity.menuItems.get(i).isLink()) {
            AppHelpMenuActivity.LinkRow item = (AppHelpMenuActivity.LinkRow) activity.menuItems.get(i);
            String title = item.getLabel();

            // Matching is by localized text, ignoring case, so this resource must resolve to the
            // same text the row was built with.
            if (title.equalsIgnoreCase(activity.getString(R.string.menu_terms_conditions))) {
                Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);

                // Use the URL from the loaded configuration when available
                AssetManager assetManager = AssetManager.get();
                // When the config holds the checked key, the URL is the server base URL with the
                // config value appended: base B and postfix P give BP; otherwise
                // buildRequestString supplies the URL extra.
                Map<String, Object> config = assetManager.load(activity.getApplicationContext(), StringLookup.lookup(774 / 135, ""), "");
                if (config != null && config.containsKey(StringLookup.lookup(48, ""))) {
                    String postfix = config.get(StringLookup.lookup(81, "")).toString();
                    String eula_url = com.beltera.mcs.sdk.internal.ServerConfigHolder.getInstance().getBaseUrl() + postfix;
                    intent.putExtra(StringLookup.lookup(18, ""), eula_url);
                } else {
                    intent.putExtra(StringLookup.lookup(-12, ""), activity.buildRequestString(StringLookup.lookup(6, "")));
                }
                intent.putExtra(StringLookup.lookup(25, ""), activity.getString(R.string.app_terms_termsAndConditionTitle_text));
                // Besides the title, an integer extra of 1 is sent under a looked-up key.
                intent.putExtra(StringLookup.lookup(3, ""), 1);

                activity.startActivity(intent);
            } else if (title.equalsIgnoreCase(activity.getString(R.string.menu_privacy_policy))) {
                Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);

                // Use the URL from the loaded configuration when available
                AssetManager assetManager = AssetManager.get();
                // Same flow as the terms branch, with its own config and lookup keys and the
                // privacy policy title.
                Map<String, Object> config = assetManager.load(activity.getApplicationContext(), StringLookup.lookup(986 / 209, ""), "");
                if (config != null && config.containsKey(StringLookup.lookup(-29, ""))) {
                    String postfix = config.get(StringLookup.lookup(259, "")).toString();
                    String privacy_policy_url = com.beltera.mcs.sdk.internal.ServerConfigHolder.getInstance().getBaseUrl() + postfix;
                    intent.putExtra(StringLookup.lookup(44, ""), privacy_policy_url);
                } else {
                    intent.putExtra(StringLookup.lookup(6, ""), activity.buildRequestString(StringLookup.lookup(10, "")));
                }
                intent.putExtra(StringLookup.lookup(5, ""), activity.getString(R.string.app_privacypolicy_privacyPolicyTitle_text));
                intent.putExtra(StringLookup.lookup(4, ""), 1);

                activity.startActivity(intent);
            } else if (title.equalsIgnoreCase(activity.getString(R.string.menu_send_app_info))) {
                // The intent action comes from StringLookup; one recipient is taken from the
                // feedback email resource.
                Intent emailIntent = new Intent(StringLookup.lookup(-63, ""));

                String[] recipients = new String[1];
                recipients[0] = activity.getString(R.string.app_global_feedbackEmail_value);
                emailIntent.putExtra(StringLookup.lookup(5, ""), recipients);
                // String.format fills the subject template's specifiers with the app name.
                emailIntent.putExtra(StringLookup.lookup(164, ""), String.format(activity.getResources().getString(R.string.app_info_appInfoEmailSubject_value), activity.getResources().getString(R.string.app_appName_value)));
                emailIntent.setType(StringLookup.lookup(114, ""));
                emailIntent.putExtra(StringLookup.lookup(477, ""), OnDotAppUtils.getAppInfo(activity));

                if (SdkConfigInitializer.isDebugLogEnabled()) {
                    try {
                        // An IOException from running or reading the command is logged by message
                        // and does not stop the email.
                        logCommandOutput();
                    } catch (IOException e) {
                        activity.logger.log(StringLookup.lookup(120 - 84, ""), e.getMessage());
                    }

                    // Add the log file as an attachment
                    ArrayList<Uri> uris = new ArrayList<>();
                    File attachmentFile = new File(LogFile.getInstance(activity).getPath());
                    // An existing log file only has its path logged; otherwise createNewFile is
                    // tried and its result logged, and on failure a message is logged but the URI
                    // is still built.
                    if (attachmentFile.exists()) {
                        AppLogger logger = new AppLogger();
                        logger.log(StringLookup.lookup(1127, ""), StringLookup.lookup(4, "") + attachmentFile.getAbsolutePath());
                    } else {
                        try {
                            boolean createResult = attachmentFile.createNewFile();
                            activity.logger.log(StringLookup.lookup(-26 - -57, ""), StringLookup.lookup(147, "") + createResult);
                        } catch (Exception e) {
                            activity.logger.log(StringLookup.lookup(19 * 17, ""), StringLookup.lookup(238 / 51, ""));
                        }
                    }
                    // The authority is the package name plus a looked-up suffix; FileProvider
                    // throws IllegalArgumentException if no provider is declared for that
                    // authority or the file lies outside its configured paths.
                    Uri attachmentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + StringLookup.lookup(57 - 17, ""), attachmentFile);
                    uris.add(attachmentUri);
                    emailIntent.putParcelableArrayListExtra(StringLookup.lookup(120, ""), uris);
                }
                try {
                    // The chooser has no title and 12345 is passed as the request code; an
                    // ActivityNotFoundException reaching here shows the no-email message instead.
                    activity.getNavigator().startForResult(Intent.createChooser(emailIntent, null), 12345, activity);
                } catch (ActivityNotFoundException e) {
                    activity.showMessage(activity.getString(R.string.no_email_setup), false);
                }
            }
        }
    }
}
