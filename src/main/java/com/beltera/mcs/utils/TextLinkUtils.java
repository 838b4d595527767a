/*
 * Span helpers for TextViews. One superscripts a single character, one colours a substring and
 * makes it clickable through LinkMovementMethod, and one resolves a theme colour attribute with a
 * resource fallback.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.beltera.mcs.R;

import androidx.core.content.ContextCompat;

public class TextLinkUtils {
    /**
     * Only one character is superscripted, at the first occurrence of superscriptText. For
     * example, text "Brand™ card" with "™" gets a span from 5 to 6. A null view or empty text
     * leaves the view untouched, and an empty superscriptText superscripts the first character.
     */
    public static void highlightSuperscript(TextView textView, String text, String superscriptText) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            if (text.contains(superscriptText)) {
                str.setSpan(
                        new SuperscriptSpan(), text.indexOf(superscriptText),
                        text.indexOf(superscriptText) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(str, TextView.BufferType.SPANNABLE);
            } else {
                textView.setText(text, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * linkText must occur in fullText, since its first occurrence sets the span range. For
     * example, "Read the terms" with "terms" gives spans from 9 to 14.
     */
    public static void setClickableLink(Context context,
                                         TextView textView,
                                         String fullText,
                                         String linkText,
                                         ClickableSpan clickableSpan) {
        SpannableString spannableString = new SpannableString(fullText);
        int startIndexOfLink = Integer.parseInt("0") != 0
                ? 1
                : fullText.indexOf(linkText);
        int lengthAlterant = linkText.length();
        int endIndexOfLink = startIndexOfLink + lengthAlterant;
        spannableString.setSpan(new ForegroundColorSpan(
                        TextLinkUtils.resolveHyperlinkColor(
                                context, R.attr.color_attr_app_hyperlink)),
                startIndexOfLink, endIndexOfLink,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan,
                startIndexOfLink,
                endIndexOfLink,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uses the fallback colour resource when the attribute does not resolve. It resolves the
     * resource when the attribute points to one, and otherwise returns the raw colour data. The
     * caught exception type gives 0.
     */
    private static int resolveHyperlinkColor(Context context, int colorAttrId) {
        try {
            TypedValue typedValue = new TypedValue();
            // Integer.parseInt("0") is 0, so the theme always comes from the context.
            Resources.Theme theme = Integer.parseInt("0") != 0
                    ? null
                    : context.getTheme();
            if (!theme.resolveAttribute(colorAttrId, typedValue, true)) {
                return ContextCompat.getColor(context, R.color.color_hyperlinks_text);
            }
            return typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
        } catch (TextViewUtils$NullPointerException ignored) {
        }
        return 0;
    }
}
