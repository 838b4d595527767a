/*
 * Shows a StateParameterModel as a single label inflated from custom_bold_labels, styling it from
 * the model's parameter type and key. Each constructor fills ten comparison keys through
 * IntKeyXorDecoder, then initView stores the context and binds the label. setValue sets the text
 * from the value or display label, bolds bold and section labels, centres text for keys matching
 * any of the ten, adds a tinted icon for one further key, gives section labels an extended
 * description and a bottom margin, and hides the widget when the text is blank. getValue always
 * returns null, so the widget is display-only.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.StateParameterType;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;

/**
 * DWF Framework - BoldDataLabelField
 */
public class BoldDataLabelField extends LinearLayout implements ValueWidget {
    /**
     * The TextView that setValue writes into and restyles.
     */
    TextView label;
    /**
     * Ten keys compared case-insensitively with the state parameter key in setValue; a match
     * centres the label text. Each constructor assigns its own set.
     */
    private String labelKey1;
    private String labelKey2;
    private String labelKey3;
    private String labelKey4;
    private String labelKey5;
    private String labelKey6;
    private String labelKey7;
    private String labelKey8;
    private String labelKey9;
    private String labelKey10;
    /**
     * Saved by initView and used in setValue to load the icon, colour and dimensions; setValue
     * checks it for null first.
     */
    private Context context;

    /**
     * The keys are set before initView, so they are in place before any setValue call.
     */
    public BoldDataLabelField(Context context) {
        super(context);
        labelKey1 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(3, "");
        labelKey2 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(1479, "");
        labelKey3 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(37, "");
        labelKey4 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(2397, "");
        labelKey5 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(2, "");
        labelKey6 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(6, "");
        labelKey7 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(5, "");
        labelKey8 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(136, "");
        labelKey9 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(17, "");
        labelKey10 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(-2, "");
        initView(context);
    }

    public BoldDataLabelField(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelKey1 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(1643, "");
        labelKey2 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(5, "");
        labelKey3 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(18, "");
        labelKey4 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(159, "");
        labelKey5 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(-14, "");
        labelKey6 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(146, "");
        labelKey7 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(3, "");
        labelKey8 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(-18, "");
        labelKey9 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(1045, "");
        labelKey10 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(-1, "");
        initView(context);
    }

    public BoldDataLabelField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelKey1 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(167, "");
        labelKey2 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(2173, "");
        labelKey3 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(533, "");
        labelKey4 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(-2, "");
        labelKey5 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(118, "");
        labelKey6 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(2623, "");
        labelKey7 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(4, "");
        labelKey8 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(187, "");
        labelKey9 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(6, "");
        labelKey10 = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(825, "");
        initView(context);
    }

    /**
     * Stores the context and binds label from the layout inflated into this view.
     */
    public void initView(Context context) {
        this.context = context;
        View view = Integer.parseInt("") != 0 ? null : inflate(context, R.layout.custom_bold_labels, this);
        label = view.findViewById(R.id.label1);
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setValue(Object value) {

        // A null value is ignored; any other value is cast to StateParameterModel without a check.
        if(value!=null) {
            StateParameterModel customField = (StateParameterModel) value;

            // The model's value wins over its display label; if both are null the label keeps its
            // previous text.
            if (customField.getValue() != null) {
                label.setText(customField.getValue().toString());
            } else if (customField.getDisplayLabel() != null) {
                label.setText(customField.getDisplayLabel());
            }

            // Both BOLD_LABEL and SECTION_LABEL get the text_medium_bold style; other types keep
            // the layout's style.
            if ((StateParameterType.get(customField.getParamType()) == StateParameterType.BOLD_LABEL)
                    || (StateParameterType.get(customField.getParamType()) == StateParameterType.SECTION_LABEL)) {
                label.setTextAppearance(R.style.text_medium_bold);
            }

            // getStateParamKey is dereferenced directly, so the key must be non-null here.
            if ((customField.getStateParamKey()).equalsIgnoreCase(labelKey1) ||
                    (customField.getStateParamKey()).equalsIgnoreCase(labelKey2) ||
                    (customField.getStateParamKey()).equalsIgnoreCase(labelKey3) ||
                    (customField.getStateParamKey()).equalsIgnoreCase(labelKey4) ||
                    (customField.getStateParamKey()).equalsIgnoreCase(labelKey5) ||
                    (customField.getStateParamKey()).equalsIgnoreCase(labelKey6) ||
                    (customField.getStateParamKey()).equalsIgnoreCase(labelKey7) ||
                    (customField.getStateParamKey()).equalsIgnoreCase(labelKey8) ||
                    (customField.getStateParamKey()).equalsIgnoreCase(labelKey9) ||
                    (customField.getStateParamKey()).equalsIgnoreCase(labelKey10)) {
                label.setGravity(Gravity.CENTER);
            }
            // One further key, also compared case-insensitively, puts tellmemore_icon at the start
            // of the label.
            if((customField.getStateParamKey()).equalsIgnoreCase(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 22, ""))){
                Drawable icDrawable= null;
                if(context!=null) {
                    icDrawable = androidx.core.content.ContextCompat.getDrawable(context,  R.drawable.tellmemore_icon);
                    if(icDrawable!=null){
                        // setCompoundDrawables draws nothing without bounds, so the drawable is
                        // sized to its intrinsic width and height first.
                        icDrawable.setBounds(0, 0, icDrawable.getIntrinsicWidth(),    icDrawable.getIntrinsicHeight());
                        icDrawable.setTint(androidx.core.content.ContextCompat.getColor(context, R.color.color_app_icon_image));

                        // A dim_12dp gap separates the icon in the left slot from the text.
                        label.setCompoundDrawablePadding((int) (context.getResources().getDimension(R.dimen.dim_12dp)));
                        label.setCompoundDrawables(icDrawable, null, null, null);
                    }
                }
            }
            if((StateParameterType.get(customField.getParamType()) == StateParameterType.SECTION_LABEL)){
                StringBuilder stringBuilder = new StringBuilder();
                // 672 / 194 is integer division, so the key passed is 3.
                String key = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(672 / 194, "");
                // Section labels get a content description of the label text followed by the
                // string from IntKeyXorDecoder.
                label.setContentDescription(stringBuilder.append(label.getText()).append(key).toString());
                // The cast relies on the label's parent being a LinearLayout; only when params
                // exist is the bottom margin set to dim_5dp, with the other three margins set to
                // 0.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) label.getLayoutParams();
                if (params != null && context != null && context.getResources() != null) {
                    params.setMargins((0), 0, 0, ((int) context.getResources().getDimension(R.dimen.dim_5dp)));
                }
            }
            // Runs after every step above, so a label with no text or only whitespace hides the
            // whole widget; setValue never makes it visible again.
            if(TextUtils.isEmpty(label.getText().toString().trim())){
                this.setVisibility(GONE);
            }
        }

    }

    @Override
    public View getView() {
        return this;
    }
}
