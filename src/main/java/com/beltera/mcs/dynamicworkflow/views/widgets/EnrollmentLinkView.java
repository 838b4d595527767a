/*
 * Shows an information line followed by a contact link, both parsed from one string value.
 * setValue splits the string at its first '{': the text before it goes to informationText, and the
 * JSON object from there on supplies the link type and the link's display text. A stored feature
 * flag decides how the link behaves. When the flag is on, the link is underlined and clickable;
 * when it is off, the link is recolored and inert. A tap on the link reaches onClick, which passes
 * the parsed linkType to the registered LinkListener.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.LinkClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkListener;
import com.beltera.mcs.utils.PreferenceListStore;

import org.json.JSONObject;

public class EnrollmentLinkView extends LinearLayout implements LinkClickableView, View.OnClickListener {

    private LinkListener listener;
    /**
     * Stays null until setValue parses a JSON object; onClick passes whatever it holds, null
     * included.
     */
    private LinkType linkType;
    private Context context;
    private TextView informationText, contactUsText;

    public EnrollmentLinkView(Context context) {
        super(context);
        initView(context);
    }

    public EnrollmentLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EnrollmentLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this, so both text views exist before setValue runs. Passing this as
     * the root attaches the inflated layout, so findViewById on the result finds its children.
     */
    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.enrollment_link_view, this);
        contactUsText = (TextView) view.findViewById(R.id.txt_contact_us);
        informationText = (TextView) view.findViewById(R.id.txt_information);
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
        // The widget only displays; it never reports a value back.
        return null;
    }

    @Override
    public void setValue(Object value) {
        // Values that are not Strings, or have no '{', are ignored and the previous text stays.
        if (value instanceof String) {
            String information = (String) value;
            if (information.contains("{")) {
                boolean isEnabled = PreferenceListStore.getInstance(this.context).hasEnabledFeature(XorStringDecoder.decryptString("@kkrfk}_xIcom|tv", 514 / 153));
                // Plain text comes before the first '{', the JSON link description after it
                String ContactInformationText = information.substring(0, information.indexOf("{"));
                String ContactLinkText = information.substring(information.indexOf("{"));

                try {
                    // Malformed JSON throws here and the catch below leaves the text views and
                    // linkType unchanged. Missing keys instead give empty strings through
                    // optString.
                    JSONObject linkObject = new JSONObject(ContactLinkText);
                    linkType = LinkType.get(linkObject.optString(XorStringDecoder.decryptString("9?93", 629), ""));
                    String contactusText = linkObject.optString(XorStringDecoder.decryptString("rbp}", 6), "");
                    SpannableString spannable = new SpannableString(contactusText);

                    if (isEnabled) {
                        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
                    }
                    contactUsText.setText(spannable);
                    informationText.setText(ContactInformationText);
                    // The listener is attached first and only removed below when the flag is off,
                    // so the enabled case keeps it.
                    contactUsText.setOnClickListener(this);

                    if (!isEnabled) {
                        // With the flag off, the link has no underline, gets the contact_us_info
                        // color and loses its click listener, so taps do nothing.
                        contactUsText.setTextColor(ContextCompat.getColor(this.context, R.color.contact_us_info));
                        contactUsText.setOnClickListener(null);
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
        if (listener != null) {
            listener.onLinkClick(this, linkType, null);
        }
    }
}
