/*
 * Shows an address string in a TextView inflated from the address_view layout; the widget only
 * displays values, and getValue always returns null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;

public class AddressView extends LinearLayout implements FormFieldWidget {

    private TextView addressText;

    public AddressView(Context context) {
        super(context);
        initView(context);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        try {
            // With this view as root, inflate attaches the layout here and returns this view, so
            // tv_address is found among its children.
            View view = inflate(context, R.layout.address_view, this);
            addressText = view.findViewById(R.id.tv_address);

        } catch (AddressView$ParseException e) {
        }
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setValue(Object value) {
        // A null value leaves the current text unchanged.
        if (value != null) {
            String address = value.toString();
            String regex = com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(1353, "");
            // Every match of the regex from IntKeyXorDecoder is removed first; replaceAll treats
            // it as a pattern, while the replace on the next line matches its string literally and
            // turns each occurrence into a line break.
            address = address.replaceAll(regex, "");
            address = address.replace(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(1479, ""), "\n");
            addressText.setText(address);
        }
    }

    @Override
    public View getView() {
        return this;
    }

}
