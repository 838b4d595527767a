/*
 * Shows a read-only label inflated from a layout, whose text comes from XML attributes or from
 * setValue and can be rendered as HTML. When a model's display label holds a JSON segment in
 * braces, applyClickableLinks swaps that segment for a clickable span, and a tap on it goes to the
 * registered link listener with the link type read from the JSON. Constructors read attributes
 * before calling initView, which looks up labelView and then applies the stored text, line spacing
 * and style. On attach, the inner layout's margins are cleared when require_margin is false.
 * getValue always returns null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.clickableviews.LinkClickableView;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkListener;
import com.beltera.mcs.utils.PreferenceListStore;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;

public class InfoLabelField extends LinearLayout implements ValueWidget, LinkClickableView {

    /**
     * Read once in initView; when false, a CONTACT_US link is shown as plain lower-case text
     * instead of a span.
     */
    protected boolean translationEnabled;
    TextView labelView;
    LinearLayout labelLayout;
    /**
     * Set only from the label_text attribute; initView shows it when it is non-empty.
     */
    private String labelText;
    /**
     * When false, onAttachedToWindow zeroes the inner layout's margins.
     */
    private boolean requireMargin = true;
    /**
     * Makes setText parse the text with HtmlCompat legacy mode instead of showing it verbatim.
     */
    private boolean htmlEnabled = false;
    /**
     * Resolved once in the static block and used as the fallback for the text_style attribute.
     */
    private static final int defaultTextStyle;
    private int textStyle = defaultTextStyle;
    /**
     * Extra line spacing in dp, converted to pixels in setLineSpacing.
     */
    private int lineSpacing = 6;
    /**
     * Read at click time by the span; while it is null, link taps do nothing.
     */
    private LinkListener linkViewClickListener;
    /**
     * Overwritten on each applyClickableLinks call and passed to the listener on click.
     */
    private LinkType linkType;

    static {
        int i = 0;
        try {
            i = R.style.text_small_infobox;
        } catch (InfoLabelFieldNullPointerException e) {
        }
        defaultTextStyle = i;
    }

    public InfoLabelField(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The anonymous span calls this when it is tapped, so a listener set after the span was built
     * is still used.
     */
    public static LinkListener getLinkViewClickListener(InfoLabelField field) {
        return field.linkViewClickListener;
    }

    /**
     * Must run before any setter that touches labelView, since it assigns labelView and
     * labelLayout from the inflated layout. With the one-argument constructor labelText is null,
     * so only the default spacing and style are applied.
     */
    public void initView(Context context) {
        View infoLabelView = View.inflate(context, R.layout.custom_info_labels, this);
        if (Integer.parseInt("0") != 0) {
            infoLabelView = null;
        }
        this.labelView = (TextView) infoLabelView.findViewById(R.id.label1);
        if (Integer.parseInt("0") != 0) {
            infoLabelView = null;
        }
        this.labelLayout = (LinearLayout) infoLabelView.findViewById(R.id.layout_info_label);
        // The flag is read only here, so later changes to the preference do not affect an existing
        // view.
        this.translationEnabled = PreferenceListStore.getInstance(context).hasEnabledFeature(XorStringDecoder.decryptString("Fii|hi\u007fY~Kaqs~vp", 5));
        if (!TextUtils.isEmpty(this.labelText)) {
            setText(this.labelText);
        }
        // Pushes the current spacing and style onto labelView so that attribute values or defaults
        // take effect.
        setLineSpacing(lineSpacing);
        setTextAppearance(this.textStyle);
    }

    /**
     * Attributes must be read before initView, because initView applies labelText, lineSpacing and
     * textStyle.
     */
    public InfoLabelField(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView(context);
    }

    public InfoLabelField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initView(context);
    }

    // Turns the JSON segment "{...}" inside the text into a clickable link.
    public void applyClickableLinks(TextView formLabel, StateParameterModel listModel, String clickableLinkText) {
        // Only the first '{' and first '}' are used. For example, "Call {...} now" gives the
        // prefix "Call ", the JSON object and the suffix " now". Any failure, such as a '}' before
        // '{' or invalid JSON, is swallowed by the catch below and leaves the text that setValue
        // already set.
        if (clickableLinkText.contains("{") && clickableLinkText.contains("}")) {
            try {
                String prefix;
                String suffix = "";
                if (Integer.parseInt("0") != 0) {
                    prefix = null;
                } else {
                    prefix = clickableLinkText.substring(0, clickableLinkText.indexOf("{"));
                }
                // The suffix stays empty when '}' is the last character.
                if (clickableLinkText.indexOf("}") + 1 < clickableLinkText.length()) {
                    suffix = clickableLinkText.substring(clickableLinkText.indexOf("}") + 1);
                }
                JSONObject json = new JSONObject(clickableLinkText.substring(clickableLinkText.indexOf("{"), clickableLinkText.indexOf("}") + 1));
                String linkTypeName = "";
                String linkText = "";
                if (Integer.parseInt("0") == 0) {
                    // One key supplies the visible link text and the other the link type name; a
                    // missing key yields an empty string.
                    linkText = json.optString(IntKeyXorDecoder.decryptStringWithKey(6, "rbp}"), "");
                    linkTypeName = json.optString(IntKeyXorDecoder.decryptStringWithKey(181, "y\u007fys"), "");
                }
                this.linkType = LinkType.get(linkTypeName);
                SpannableString linkSpan = new SpannableString(linkText);
                // The span is shared by the click handling and the drawing below, and it reads the
                // listener and link type from this field when tapped.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        try {
                            if (InfoLabelField.getLinkViewClickListener(InfoLabelField.this) != null) {
                                // The third argument is always null here.
                                InfoLabelField.getLinkViewClickListener(InfoLabelField.this).onLinkClick(InfoLabelField.this, InfoLabelField.getLinkType(InfoLabelField.this), null);
                            }
                        } catch (InfoLabelFieldNullPointerException e) {
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                        try {
                            super.updateDrawState(textPaint);
                            // Runs after the default drawing state, so the app's hyperlink color
                            // replaces the default link color.
                            textPaint.setColor(ContextCompat.getColor(formLabel.getContext(), R.color.color_hyperlinks_text));
                        } catch (InfoLabelFieldNullPointerException e) {
                        }
                    }
                };
                // The span covers the whole link text.
                linkSpan.setSpan(clickableSpan, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // For CONTACT_US with translation disabled, the link text is lower-cased and not
                // clickable; in every other case the span sits between the prefix and the suffix.
                if (this.linkType == LinkType.CONTACT_US && !this.translationEnabled) {
                    formLabel.setText(TextUtils.concat(new CharSequence[]{prefix, linkText.toLowerCase(), suffix}));
                } else {
                    formLabel.setText(TextUtils.concat(new CharSequence[]{prefix, linkSpan, suffix}));
                }
                // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                formLabel.setMovementMethod(LinkMovementMethod.getInstance());
                formLabel.setTextAppearance(this.textStyle);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Defaults match the field initializers: margin required, no HTML, spacing 6 and the default
     * style. Null attributes leave all of these unchanged. The TypedArray is recycled after
     * reading.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            Context context = getContext();
            TypedArray typedArray;
            if (Integer.parseInt("0") != 0) {
                typedArray = null;
            } else {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoLabelField);
            }
            this.labelText = typedArray.getString(R.styleable.InfoLabelField_label_text);
            this.requireMargin = typedArray.getBoolean(R.styleable.InfoLabelField_require_margin, true);
            this.htmlEnabled = typedArray.getBoolean(R.styleable.InfoLabelField_is_html, false);
            this.lineSpacing = typedArray.getInt(R.styleable.InfoLabelField_line_spacing, 6);
            this.textStyle = typedArray.getResourceId(R.styleable.InfoLabelField_text_style, defaultTextStyle);
            typedArray.recycle();
        }
    }

    /**
     * Read by the span's click handler so that it forwards the most recently parsed type.
     */
    public static LinkType getLinkType(InfoLabelField field) {
        return field.linkType;
    }

    /**
     * With htmlEnabled, markup such as <b> is rendered as formatting instead of being shown as
     * characters.
     */
    private void setText(String text) {
        try {
            this.labelView.setText(this.htmlEnabled ? androidx.core.text.HtmlCompat.fromHtml(text, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY) : text);
        } catch (InfoLabelFieldNullPointerException e) {
        }
    }

    /**
     * Returns what labelView currently shows, including any spans or rendered HTML, not the raw
     * input string.
     */
    public CharSequence getLabelText() {
        CharSequence charSequence = null;
        try {
            charSequence = this.labelView.getText();
        } catch (InfoLabelFieldNullPointerException e) {
        }
        return charSequence;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Runs on every attach and changes the inner labelLayout, not this view. The inner layout's
     * params must be LinearLayout.LayoutParams for the cast to succeed.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.requireMargin) {
            LinearLayout linearLayout;
            ViewGroup.MarginLayoutParams linearLayoutParams = null;
            if (Integer.parseInt("0") != 0) {
                linearLayout = null;
            } else {
                linearLayout = this.labelLayout;
                linearLayoutParams = (LinearLayout.LayoutParams) this.labelLayout.getLayoutParams();
            }
            linearLayoutParams.setMargins(0, 0, 0, 0);
            linearLayout.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * Keeps the multiplier at 1.0 and adds lineSpace dp converted with the display density; for
     * example, 6 at density 3 adds 18 px.
     */
    public void setLineSpacing(int lineSpace) {
        TextView textView;
        if (Integer.parseInt("0") != 0) {
            textView = null;
        } else {
            this.lineSpacing = lineSpace;
            textView = this.labelView;
        }
        textView.setLineSpacing(lineSpace * (Integer.parseInt("0") != 0 ? 1.0f : getResources().getDisplayMetrics().density), 1.0f);
    }

    @Override
    public void setLinkViewClickListener(LinkListener onLinkClick) {
        try {
            this.linkViewClickListener = onLinkClick;
        } catch (InfoLabelFieldNullPointerException e) {
        }
    }

    /**
     * The stored style is reused by applyClickableLinks. TextView.setTextAppearance(int) needs API
     * 23.
     */
    public void setTextAppearance(int style) {
        TextView textView;
        if (Integer.parseInt("0") != 0) {
            textView = null;
        } else {
            this.textStyle = style;
            textView = this.labelView;
        }
        textView.setTextAppearance(this.textStyle);
    }

    /**
     * A model's value is shown first, as plain text. Without a value, its display label is shown
     * and then scanned for a link segment. A CharSequence is shown as a string. Null and other
     * types leave the text unchanged.
     */
    @Override
    public void setValue(Object value) {
        if (value != null) {
            if (value instanceof StateParameterModel) {
                StateParameterModel model = (StateParameterModel) value;
                if (model.getValue() != null) {
                    setText(model.getValue().toString());
                } else if (model.getDisplayLabel() != null) {
                    String displayLabel = model.getDisplayLabel();
                    if (Integer.parseInt("0") != 0) {
                        displayLabel = null;
                    } else {
                        // The raw label is set before parsing, so it remains visible if link
                        // parsing fails or finds no braces.
                        setText(displayLabel);
                    }
                    applyClickableLinks(this.labelView, model, displayLabel);
                }
            } else if (value instanceof CharSequence) {
                setText(value.toString());
            }
        }
    }
}
