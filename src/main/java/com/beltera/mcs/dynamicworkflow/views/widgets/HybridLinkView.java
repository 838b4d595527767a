/*
 * Shows a label and a link parsed from one string, in one of two layouts. setValue splits the
 * string at its first '{', and the JSON after it gives linkType and the link text. A value that
 * starts with '{' puts the link in titleText, makes the whole title tappable and places the empty
 * label in informationText. Otherwise the label and link are joined in titleText, where only the
 * link part is tappable through clickSpan, and informationText is hidden. Both click paths go
 * through notifyClick, which hands linkType to the LinkListener.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.LinkClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkListener;

import org.json.JSONObject;

public class HybridLinkView extends LinearLayout implements LinkClickableView, View.OnClickListener {

    private TextView titleText, informationText;
    /**
     * Remains null until setValue parses the JSON; clicks before that report null.
     */
    private LinkType linkType;
    private LinkListener listener;

    public HybridLinkView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.hybrid_link_view, this);
        titleText = (TextView) view.findViewById(R.id.txt_hybrid_view);
        informationText = (TextView) view.findViewById(R.id.txt_information);
    }

    /**
     * Returns the theme color for the attribute, falling back to color_hyperlinks_text when the
     * theme does not define it.
     */
    private int resolveColor(int id) {
        TypedValue colorAttr = new TypedValue();
        if (!getContext().getTheme().resolveAttribute(id, colorAttr, true)) {
            return ContextCompat.getColor(getContext(), R.color.color_hyperlinks_text);
        }
        // A non-zero resourceId points to a color resource; otherwise data is the literal ARGB
        // value.
        return colorAttr.resourceId != 0 ? ContextCompat.getColor(getContext(), colorAttr.resourceId) : colorAttr.data;
    }

    public HybridLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HybridLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void setLinkViewClickListener(LinkListener listener) {
        try {
            this.listener = listener;
        } catch (Exception unused) {
        }
    }

    /**
     * Clicks are dropped while no listener is registered.
     */
    private void notifyClick() {
        if (listener != null) {
            listener.onLinkClick(this, linkType, null);
        }
    }

    /**
     * Used only in the joined layout, so that just the link part of the title responds to taps.
     */
    ClickableSpan clickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            try {
                notifyClick();
            } catch (Exception unused) {
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            try {
                // Overriding without calling super skips ClickableSpan's default underline and
                // link color, so the ForegroundColorSpan below sets the color.
                ds.setUnderlineText(false);
            } catch (Exception unused) {
            }
        }
    };

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setValue(Object value) {
        // Non-String values and strings without '{' are ignored.
        if (value instanceof String) {
            String hybridValue = (String) value;
            if (hybridValue.contains("{")) {
                boolean isLinked = hybridValue.startsWith("{");
                String labelValue = hybridValue.substring(0, hybridValue.indexOf("{"));
                // For example, "Forgot PIN? {…}" gives the label "Forgot PIN? " and the JSON
                // "{…}". For "{…}" alone, the label is "".
                String linkJson = hybridValue.substring(hybridValue.indexOf("{"));
                try {
                    // Malformed JSON throws here and the catch below leaves the view unchanged.
                    JSONObject linkObject = new JSONObject(linkJson);
                    linkType = LinkType.get(linkObject.optString(IntKeyXorDecoder.decryptStringWithKey(153, "usuw"), ""));
                    String linkText = linkObject.optString(IntKeyXorDecoder.decryptStringWithKey(89, "-?#("), "");
                    SpannableString spannable = new SpannableString(linkText);
                    // The underline applies in both layouts.
                    spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);

                    if (isLinked) {
                        titleText.setText(spannable);
                        informationText.setText(labelValue);
                        titleText.setOnClickListener(this);
                    } else {
                        // Show the label and the clickable link together in the title text
                        spannable.setSpan(clickSpan, 0, spannable.length(), 0);

                        spannable.setSpan(new ForegroundColorSpan(resolveColor(R.attr.color_attr_app_hyperlink)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Once hidden, informationText is not made visible again by a later
                        // setValue.
                        this.informationText.setVisibility(View.GONE);

                        // This guarantees a gap between label and link: "Forgot PIN?" becomes
                        // "Forgot PIN? ".
                        if (!labelValue.endsWith(" ")) {
                            labelValue = new StringBuilder().append(labelValue).append(" ").toString();
                        }
                        // Without LinkMovementMethod, the TextView would not send taps to
                        // clickSpan.
                        this.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                        // TextUtils.concat keeps the spans of spannable in the combined text.
                        titleText.setText(TextUtils.concat(new CharSequence[]{labelValue, spannable}));
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        notifyClick();
    }
}
