/*
 * Shows one alert type's attribute as a label and a value, and reports row clicks to the listener
 * by adapter position. The listener is fixed when the holder is built, while bind runs again each
 * time the list reuses the row for another item.
 */
package com.beltera.mcs.views.additionalalerts;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.DynamicAttribute;

/**
 * A row of the list of alert attributes: the attribute's name and the value chosen for it; a click
 * on the row lets the user choose the value.
 */
public class DynamicAttributeViewHolder extends RecyclerView.ViewHolder {

    private final TextView labelView;
    private final TextView valueView;

    public DynamicAttributeViewHolder(View itemView, final DynamicAttributeAdapter.AttributeSelectListener listener) {
        super(itemView);
        labelView = (TextView) itemView.findViewById(R.id.dynamic_attribute_label);
        valueView = (TextView) itemView.findViewById(R.id.dynamic_attribute_value);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is being removed or is not yet laid out has NO_POSITION, so its click
                // is dropped rather than reported as -1.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        });
    }

    public void bind(AlertType alertType) {
        // With no alert type or no attribute, the row falls back to the alert type's own label
        // (empty text for a null alert type). It also clears the value, so a reused row never
        // keeps another item's value.
        DynamicAttribute attribute = alertType == null ? null : alertType.getDynamicAttribute();
        if (attribute == null) {
            labelView.setText(alertType == null ? "" : alertType.getDisplayLabel());
            valueView.setText("");
            return;
        }
        labelView.setText(attribute.getDisplayLabel());
        String value = attribute.getSelectedValue();
        // A null value and an empty value both show as empty text.
        valueView.setText(TextUtils.isEmpty(value) ? "" : value);
    }
}
