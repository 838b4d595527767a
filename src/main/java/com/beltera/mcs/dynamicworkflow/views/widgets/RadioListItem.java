/*
 * Container that inflates the custom radio list row layout into itself and adds no behaviour
 * beyond that layout. Every constructor calls inflateLayout after the superclass constructor, so
 * the child views exist as soon as the object is built.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.beltera.mcs.R;

public class RadioListItem extends RelativeLayout {

    public RadioListItem(Context context) {
        super(context);
        inflateLayout(context);
    }

    public RadioListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public RadioListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    public void inflateLayout(Context context) {
        try {
            View.inflate(context, R.layout.row_custom_radio_list, this);
        } catch (RadioListItemException ignored) {
        }
    }
}
