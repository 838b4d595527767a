/*
 * Shows two text labels taken from a JSON object held in a StateParameterModel. The layout is
 * inflated once at construction and its two TextViews are kept; setValue parses the model's value
 * and writes one string into each, and getValue returns nothing because the widget only displays
 * data.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.core.ValueWidget;
import com.beltera.mcs.logger.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class DataLabelFields extends LinearLayout implements ValueWidget {
    /**
     * Bound once in initView and written only by setValue.
     */
    TextView label1View, label2View;

    public DataLabelFields(Context context) {
        super(context);
        initView(context);
    }

    public DataLabelFields(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataLabelFields(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        View view = inflate(context, R.layout.custom_labels, this);
        label1View = (TextView) view.findViewById(R.id.label1);
        label2View = (TextView) view.findViewById(R.id.label2);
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

        // A value of any other type throws ClassCastException, which is not caught here.
        StateParameterModel stateParameterModel = (StateParameterModel) value;
        Object result = stateParameterModel.getValue();

        // A null model value leaves both labels unchanged.
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result.toString());
                // getString throws when the key is missing; the first label is set before the
                // second is read, so a missing second key still updates the first label.
                String label = object.getString(XorStringDecoder.decryptString("", 27));
                label1View.setText(label);

                String label2 = object.getString(XorStringDecoder.decryptString("", 67));
                label2View.setText(label2);
            } catch (JSONException exception) {
                // The error is logged at info level and the labels keep whatever text they already
                // held.
                new AppLogger().logInfo(XorStringDecoder.decryptString("", 86 +
                        64), exception.getMessage());
            }
        }
    }

    @Override
    public Object getValue() {
        // Display-only widget; there is nothing to return.
        return null;
    }
}
