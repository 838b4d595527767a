package app.banking.helpers;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.models.response.HtmlContainer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import events.AppSession;

/**
 * View utils for helping manipulate HTML-based data containers.
 * Falls back to a default aspect ratio of 0.4 if the aspect ratio is missing or too large.
 */
public final class HtmlAspectRatio {
    /*
     * Regex to find the data-aspect-height attribute. This captures the value of the
     * data-aspect-height attribute, e.g. "0.3" in
     * <html data-aspect-height="0.3" data-aspect-width="1.0">.
     */
    public static final Pattern ASPECT_HEIGHT_PATTERN = Pattern
            .compile("data-aspect-height=[\"'](\\d+\\.?\\d*)[\"']");
    public final HtmlContainer container;
    public String html;
    public Double aspectRatio;
    public boolean hasContainer;

    public HtmlAspectRatio(HtmlContainer container) {
        this.container = container;
        this.hasContainer = container != null;
    }

    /**
     * @return The html with the fiid and guid placeholders replaced, or null without a container.
     */
    public final String getHtml() {
        // Built once and then cached. Without a container it stays null.
        if (html == null) {
            if (container != null) {
                String guid = AppSession.getInstance().guid;
                String fiid = Utils.encode(Utils.getString(R.string.fiid));
                // fiid is encoded before insertion but guid is inserted as is. A null guid makes
                // replace throw.
                html = container.getHtmlMessage().replace("@fiid@", fiid).replace("@guid@", guid);
            }
        }
        return html;
    }

    /**
     * Extract the aspect ratio from the <html> tag <br>
     * <p>
     * The html will contain a value like this: <html data-aspect-height="0.3"
     * data-aspect-width="1.0">
     * </p>
     * Values above 0.5 are replaced with 0.4.
     */
    public final double getAspectRatio() {
        // Fills html first. Without a container html is null and the matcher throws.
        getHtml();
        if (aspectRatio == null) {
            String aspectHeight = "";
            Matcher matcher = ASPECT_HEIGHT_PATTERN.matcher(html);
            // The pattern accepts only digits with an optional dot, so a signed or exponent value
            // never matches and the ratio stays 0.4.
            if (matcher.find()) {
                aspectHeight = matcher.group(1);
            }
            double value = 0.4;
            if (!aspectHeight.isEmpty()) {
                try {
                    double aspectRatio = Double.parseDouble(aspectHeight);
                    // 0.5 or less is kept. For example, "0.3" gives 0.3, "0.5" gives 0.5, and
                    // "0.75" gives 0.4.
                    value = aspectRatio <= 0.5 ? aspectRatio : 0.4;
                }
                catch (NumberFormatException ignored) {
                    value = 0.4;
                }
            }
            // Cached, so the html is scanned only once.
            aspectRatio = value;
        }
        return aspectRatio;
    }

}
