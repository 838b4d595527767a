/*
 * Shows a single tappable line that always reports the HAVING_TROUBLE link type. setValue reads
 * link text from the JSON object that starts at the value's first '{'. If the value begins with
 * '{', that link text becomes the displayed text. Otherwise the plain text before the '{' is shown
 * instead. The click listener is attached in initView, so taps reach onClick and then the
 * LinkListener even before any value is set.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.LinkClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkListener;

import org.json.JSONObject;

public class HavingTroubleView extends LinearLayout implements LinkClickableView, View.OnClickListener {

    private LinkListener listener;
    private TextView textView;
    private Context context;
    /**
     * Never reassigned here, so every click reports HAVING_TROUBLE.
     */
    private LinkType linkType = LinkType.HAVING_TROUBLE;

    public HavingTroubleView(Context context) {
        super(context);
        initView(context);
    }

    public HavingTroubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HavingTroubleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.having_trouble_view, this);
        textView = (TextView) view.findViewById(R.id.txt_having_trouble);
        textView.setOnClickListener(this);
    }

    /**
     * The theme's color for the given attribute, or the color_hyperlinks_text resource when the
     * theme does not set it.
     */
    private int resolveColor(int id) {
        TypedValue colorAttr = new TypedValue();
        if (!context.getTheme().resolveAttribute(id, colorAttr, true)) {
            return ContextCompat.getColor((context), R.color.color_hyperlinks_text);
        }
        // A non-zero resourceId means the attribute points to a color resource, which is then
        // resolved; otherwise data already holds the literal ARGB color.
        return colorAttr.resourceId != 0 ? ContextCompat.getColor(context, colorAttr.resourceId) : colorAttr.data;
    }

    @Override
    public void setLinkViewClickListener(LinkListener listener) {
        try {
            this.listener = listener;
        } catch (Exception unused) {
        }
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setValue(Object value) {
        // A null value leaves the view as it was.
        if (value != null) {
            boolean isLinked = value.toString().startsWith("{");
            try {
                // A value with no '{' makes indexOf return -1, so substring throws. The catch then
                // leaves the text unchanged.
                String linkJson = value.toString().substring(value.toString().indexOf("{"));
                JSONObject linkObject = new JSONObject(linkJson);
                String linkText = linkObject.optString(XorStringDecoder.decryptString("jz85", 62), "");

                SpannableString spannable = new SpannableString(linkText);
                if (isLinked) {
                    // For example, "{…}" alone shows the JSON's link text.
                    textView.setText(spannable);
                    textView.setOnClickListener(this);
                } else {
                    // For example, "Need help? {…}" shows "Need help? ".
                    textView.setText(value.toString().substring(0, value.toString().indexOf("{")));
                    spannable.setSpan(new ForegroundColorSpan(resolveColor(R.attr.color_attr_app_hyperlink)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onLinkClick(this, linkType, null);
        }
    }
}
