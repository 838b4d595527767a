package app.banking.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a native dialog with the configured message of the day.
 * 
 */
public final class MessageOfTheDayDialog {
    /**
     * Shows the message of the day (motd) in a dialog.
     * 
     * @param activity
     *            the activity to show the dialog from
     * @param dismissListener
     *            the listener of the dialog's close button
     */
    public static void showMessageOfTheDay(FragmentActivity activity, DialogInterface.OnClickListener dismissListener) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        // Display uses the current locale. hasNewMessageOfTheDay compares the default-locale text,
        // so the device language does not affect that check.
        String msg = (getMessageOfTheDay2(false));
        CharSequence msgHtmlReplaced = (Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));

        if (msgHtmlReplaced == null) {
            msgHtmlReplaced = new SpannableString("");
        } else {
            SpannableString spannableString = new SpannableString(msgHtmlReplaced);
            // Link positions are recorded before Linkify.addLinks, which drops existing URLSpans.
            Map<URLSpan, Pair<Integer, Integer>> urlLocationCache = new HashMap<URLSpan, Pair<Integer, Integer>>();
            URLSpan[] urls = spannableString.getSpans(0, msgHtmlReplaced.length(), URLSpan.class);

            if (urls != null) {
                for (URLSpan urlSpan : urls) {
                    urlLocationCache.put(urlSpan, new Pair<Integer, Integer>(spannableString.getSpanStart(urlSpan), spannableString.getSpanEnd(urlSpan)));
                }
            }

            Linkify.addLinks(spannableString, Linkify.ALL);

            // restore the links from the HTML that Linkify removed
            for (URLSpan urlSpan : urlLocationCache.keySet()) {
                spannableString.setSpan(urlSpan, urlLocationCache.get(urlSpan).first, urlLocationCache.get(urlSpan).second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            msgHtmlReplaced = spannableString;
        }

        dialogBuilder.setMessage(msgHtmlReplaced);
        // Together with setCanceledOnTouchOutside(false), this leaves the close button and its
        // dismissListener as the only way to close the dialog.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setNegativeButton(Utils.getString(R.string.close), dismissListener);

        final Dialog dialog = dialogBuilder.create();

        dialog.setCanceledOnTouchOutside(false);
        // The message view exists only after show(). The movement method makes the links tappable.
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) dialog.findViewById(android.R.id.message)).setLineSpacing(0F, 1.5f);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Checks if there is a new message of the day.
     * 
     * @return true if the message of the day differs from the saved one
     */
    public static boolean hasNewMessageOfTheDay() {
        boolean newMessage = true;
        // A missing saved message reads as "". An empty configured message therefore does not
        // count as new.
        String motdSaved = PrefsStore.getStringOr("MESSAGE_OF_THE_DAY", "");
        String motd = getMessageOfTheDay2(true);

        if (motdSaved.equals(motd)) {
            newMessage = false;
        }

        return newMessage;
    }

    /**
     * Retrieves the message of the day from the configuration.
     * 
     * @return the message
     */
    public static String getMessageOfTheDay2(boolean defautLocaleRequested) {
        // Returns "" when the login page configuration is absent. The FISpecificConfiguration
        // branch assumes that configuration is present.
        String motd = "";

        if (Utils.usesLoginPageConfiguration()) {
            LoginPageConfiguration loginPageConfiguration = (LoginPageConfiguration) ConfigurationProvider.getConfiguration(LoginPageConfiguration.class);
            if (loginPageConfiguration != null) {
                if (defautLocaleRequested) {
                    motd = loginPageConfiguration.getLoginMessageMap().getStringForDefaultLocale();
                } else {
                    motd = loginPageConfiguration.getLoginMessageMap().getStringForLocale(Utils.getLocale());
                }
            }
        } else {
            final FISpecificConfiguration extraConfig = (FISpecificConfiguration) ConfigurationProvider.getConfiguration(FISpecificConfiguration.class);
            motd = extraConfig.getMessageOfTheDay();
        }
        return motd;
    }

    public static String getMessageOfTheDay(boolean defaultLocaleRequested) {
        return getMessageOfTheDay2(defaultLocaleRequested);
    }

    public static String getMessage(boolean defaultLocaleRequested) {
        return getMessageOfTheDay2(defaultLocaleRequested);
    }

    /** The message of the day has changed since the user last saw it. */
    public static boolean isUnread() {
        return hasNewMessageOfTheDay();
    }
}
