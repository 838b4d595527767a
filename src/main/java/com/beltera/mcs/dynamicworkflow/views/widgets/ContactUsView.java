/*
 * Shows a contact-us link with an information text, built from a string that holds plain text
 * around an embedded JSON object. A view is inflated once at construction; showTravelPlanLayout
 * can then swap in a second pair of text views, and the single-text-view flag must be set before
 * setValue to take effect. setValue picks a one-view or two-view layout, colours the JSON-derived
 * link text when a preference feature is enabled, and wires clicks. Clicks go to onClick, which
 * forwards the fixed CONTACT_US link type to the registered LinkListener.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.LinkClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.PreferenceListStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View that displays a contact us link together with its information text
 */
public class ContactUsView extends LinearLayout implements LinkClickableView, View.OnClickListener {
    /**
     * Never reassigned, so every click reports CONTACT_US.
     */
    private LinkType linkType = LinkType.CONTACT_US;
    /**
     * Point at the default pair until showTravelPlanLayout rebinds them to the travel plan pair.
     */
    private TextView linkTextView, infoTextView;
    /**
     * Chooses which branch setValue takes; read only inside setValue.
     */
    private boolean needSingleTextView = false;
    private Context context;
    /**
     * Stays null until setLinkViewClickListener is called, in which case clicks are ignored.
     */
    private LinkListener linkClickListener;

    public ContactUsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContactUsView(Context context) {
        super(context);
        initView(context);
    }

    public ContactUsView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initView(context);
    }

    public ContactUsView(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
        super(context, attr, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflate the contact us layout and bind its default text views
     *
     * @param context - Context
     */
    private void initView(Context context) {
        this.context = context;

        // Inflating with this as the root attaches the layout, so later findViewById calls on this
        // view find its children.
        View view = View.inflate(context, R.layout.contact_us_view, this);

        linkTextView = (TextView) view.findViewById(R.id.txt_contact_us);
        linkTextView.setOnClickListener(this);
        infoTextView = (TextView) view.findViewById(R.id.txt_information);
    }

    /**
     * Switch to the travel plan contact us layout and bind its text views
     */
    public void showTravelPlanLayout() {
        // Call before setValue, because setValue writes only to whichever views the two fields
        // hold at that moment.
        findViewById(R.id.layout_travel_plan_contact_us).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_contact_us).setVisibility(View.GONE);

        linkTextView = (TextView) findViewById(R.id.txt_tp_contact_us);
        linkTextView.setOnClickListener(this);
        infoTextView = (TextView) findViewById(R.id.txt_tp_information);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object value) {

        if (value == null) {
            return;
        }

        // Feature flag that decides whether the link text gets the hyperlink colour and stays
        // clickable.
        boolean isHyperLink = PreferenceListStore.getInstance(context)
                .hasEnabledFeature(XorStringDecoder.decryptString(
                        "", 61 * 19));
        String text = value.toString();

        if (needSingleTextView)
        {
            // Only the link view is shown here, centred, black and at 16sp.
            infoTextView.setVisibility(View.GONE);
            linkTextView.setGravity(Gravity.CENTER);
            linkTextView.setTextColor(ContextCompat.getColor(context, R.color.Black));
            linkTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            if (text.contains("") && text.contains("")) {

                try {
                    // The JSON segment runs from the opening marker through the closing character,
                    // hence the +1 on the end index.
                    String contactUsInfo = text.substring(text.indexOf("")
                            , (text.indexOf("") + 1));
                    String contactUsInfoText = text.substring(0, text.indexOf(""));
                    String tempText = "";

                    // Trailing text is taken only when characters remain after the closing marker;
                    // otherwise it stays empty.
                    if (text.indexOf("") + 1 < text.length()) {
                        String end = text.substring(text.indexOf("") + 1);
                        tempText = end;
                    }

                    JSONObject contactJson = new JSONObject(contactUsInfo);
                    // A missing key yields an empty string, giving an empty coloured span.
                    String contactInfoTextViewText = contactJson
                            .optString(XorStringDecoder.decryptString(
                                    "", 7 * 4 + 118), "");

                    SpannableString contactInfoTextViewString =
                            new SpannableString(contactInfoTextViewText);
                    contactInfoTextViewString.setSpan(new ForegroundColorSpan(
                                    getHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0,
                            contactInfoTextViewString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // concat keeps the span, so only the middle JSON-derived part shows in the
                    // hyperlink colour.
                    CharSequence newCs = TextUtils.concat(contactUsInfoText
                            , contactInfoTextViewString, tempText);

                    linkTextView.setOnClickListener(this);
                    linkTextView.setText(newCs);
                } catch (JSONException e) {
                    // On a parse failure the view keeps its earlier text; the feature check below
                    // still runs.
                    new AppLogger().logDebug("",
                            XorStringDecoder.decryptString("", 61 * 39) + e.getMessage());
                }

                // With the feature off, the view is greyed and made unclickable even after a
                // successful parse.
                if (!isHyperLink) {
                    linkTextView.setTextColor(ContextCompat.getColor(
                            this.context, R.color.contact_us_info));
                    linkTextView.setOnClickListener(null);
                }
            } else {
                linkTextView.setText(text);
            }
        } else
        {
            // Decides which of the two views carries the link text and which the plain text.
            boolean startsWithLink = text.startsWith("");
            // This local name differs from the field; it holds the plain text before the JSON
            // segment.
            String linkType = text.substring(0, text.indexOf(""));
            String contactJsonText = text.substring(text.indexOf(""));

            try {
                JSONObject contactJson;
                contactJson = new JSONObject(contactJsonText);
                String contactUsText = contactJson.optString(XorStringDecoder.decryptString(
                        "", -73), "");
                SpannableString linkTextViewText = new SpannableString(contactUsText);
                int textEndIndex = linkTextViewText.length();
                // optString never returns null here, but an empty text makes substring throw; the
                // catch below swallows it and leaves both views as they were.
                String lastString = contactUsText != null ?
                        contactUsText.substring(contactUsText.length() - 1) : null;

                // When the link text ends with the marker character, the coloured span stops one
                // short, e.g. length 10 gives a span over 0 to 9.
                if (lastString != null && lastString.equals("")) {
                    textEndIndex = linkTextViewText.length() - 1;
                }

                // The plain text comes first, so it goes in the link view and the clickable link
                // goes in the info view.
                if (!startsWithLink) {
                    linkTextView.setText(linkType);
                    linkTextView.setTextColor(ContextCompat.getColor(
                            this.context, R.color.contact_us_info));

                    if (isHyperLink) {
                        linkTextViewText.setSpan(new ForegroundColorSpan(
                                getHyperlinkColor(R.attr.color_attr_app_hyperlink)),
                                0, textEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    infoTextView.setText(linkTextViewText);
                    infoTextView.setTextColor(ContextCompat.getColor(
                            this.context, R.color.contact_us_info));
                    infoTextView.setOnClickListener(this);
                } else {
                    // The link comes first: the link view shows it and the info view shows the
                    // plain text.
                    linkTextView.setText(linkTextViewText);
                    infoTextView.setText(linkType);
                    linkTextView.setOnClickListener(this);
                }

                // With the feature off, both views are grey and neither reacts to clicks.
                if (!isHyperLink) {
                    linkTextView.setTextColor(ContextCompat.getColor(
                            this.context, R.color.contact_us_info));
                    infoTextView.setTextColor(ContextCompat.getColor(
                            this.context, R.color.contact_us_info));
                    linkTextView.setOnClickListener(null);
                    infoTextView.setOnClickListener(null);
                }
            } catch (Exception e) {
                // Invalid content is ignored
            }
        }
    }

    /**
     * Resolve the given theme attribute, then return the hyperlink text color
     *
     * @param resId theme attribute to resolve
     * @return int hyperlink text color from resources
     */
    private int getHyperlinkColor(int resId) {
        TypedValue typedValue = new TypedValue();
        // Falls back to a fixed colour resource when the theme does not define the attribute.
        if (!context.getTheme().resolveAttribute(resId, typedValue, true)) {
            return ContextCompat.getColor(context, R.color.color_hyperlinks_text);
        }
        // A non-zero resourceId means the attribute points at a colour resource; otherwise data
        // already holds the colour value.
        return typedValue.resourceId != 0 ? ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
    }

    @Override
    public Object getValue() {
        // Display-only widget, so there is no value to read back.
        return null;
    }

    @Override
    public void onClick(View view) {

        LinkListener linkClickListener = this.linkClickListener;

        if (linkClickListener != null)
        {
            // The third argument is always null; listeners get only this view and the link type.
            linkClickListener.onLinkClick(this, linkType, null);
        }
    }

    @Override
    public void setLinkViewClickListener(LinkListener linkClickListener) {
        try {
            // Passing null stops onClick from forwarding clicks.
            this.linkClickListener = linkClickListener;
        } catch (Exception ex) {
        }
    }

    public void setNeedToHaveSingleTextViewWithContactUsLink(boolean needSingleTextView) {
        try {
            // Only affects later setValue calls; text already shown is not redrawn.
            this.needSingleTextView = needSingleTextView;
        } catch (Exception ex) {
        }
    }
}
