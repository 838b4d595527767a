package dialogsupport;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * Makes the links in a text view's text tappable and hands each tapped link to an
 * {@link ActionHandler} instead of opening it.
 */
public final class TextLinkUtil {

    private TextLinkUtil() {
    }

    /**
     * Keeps the links already in the text, adds those that {@code linkifyMask} finds
     * ({@link Linkify} flags, such as 6 for email addresses and phone numbers), and routes
     * taps to {@code handler} with the link's URL.
     *
     * @param underline whether links are underlined
     * @param bold      whether links are drawn in bold
     */
    public static void setupLinks(TextView textView, ActionHandler handler, boolean underline, boolean bold, int linkifyMask) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        URLSpan[] given = spannable.getSpans(0, spannable.length(), URLSpan.class);
        int[][] ranges = new int[given.length][];
        for (int i = 0; i < given.length; i++) {
            ranges[i] = new int[]{spannable.getSpanStart(given[i]), spannable.getSpanEnd(given[i])};
        }
        if (linkifyMask != 0) {
            // Linkify drops the links already present; they are put back below.
            Linkify.addLinks(spannable, linkifyMask);
            for (int i = 0; i < given.length; i++) {
                spannable.setSpan(given[i], ranges[i][0], ranges[i][1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        URLSpan[] links = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (links.length == 0) {
            return;
        }
        for (URLSpan link : links) {
            int start = spannable.getSpanStart(link);
            int end = spannable.getSpanEnd(link);
            spannable.removeSpan(link);
            spannable.setSpan(new ActionSpan(link.getURL(), handler, underline, bold), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static final class ActionSpan extends ClickableSpan {

        private final String url;
        private final ActionHandler handler;
        private final boolean underline;
        private final boolean bold;

        ActionSpan(String url, ActionHandler handler, boolean underline, boolean bold) {
            this.url = url;
            this.handler = handler;
            this.underline = underline;
            this.bold = bold;
        }

        @Override
        public void onClick(View widget) {
            if (handler != null) {
                handler.onAction(url);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(underline);
            paint.setFakeBoldText(bold);
        }
    }
}
