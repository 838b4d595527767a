package com.beltera.mcs.views.additionalalerts;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.DynamicAttribute;

/**
 * A row of the additional alerts list: the alert type's name and description and the switch that
 * turns it on (a mandatory alert type can't be turned off). An alert type with an attribute (an
 * amount, a text) shows the attribute's value while it is on; the row tells the list when that part
 * shows or hides.
 */
public class AdditionalAlertsHelper extends RecyclerView.ViewHolder {

    private final TextView labelView;
    private final TextView descriptionView;
    private final TextView attributeView;
    private final SwitchCompat enabledSwitch;
    private final AdditionalAlertsAdapter.ItemChangeListener listener;

    public AdditionalAlertsHelper(View itemView, AdditionalAlertsAdapter.ItemChangeListener listener) {
        super(itemView);
        this.listener = listener;
        labelView = (TextView) itemView.findViewById(R.id.extended_alert_label);
        descriptionView = (TextView) itemView.findViewById(R.id.extended_alert_description);
        attributeView = (TextView) itemView.findViewById(R.id.extended_alert_attribute);
        enabledSwitch = (SwitchCompat) itemView.findViewById(R.id.extended_alert_switch);
    }

    public void bind(final AlertType alertType, final int position) {
        if (alertType == null) {
            return;
        }
        labelView.setText(alertType.getDisplayLabel());
        descriptionView.setText(alertType.getDescription());
        descriptionView.setVisibility(TextUtils.isEmpty(alertType.getDescription()) ? View.GONE : View.VISIBLE);
        enabledSwitch.setOnCheckedChangeListener(null);
        enabledSwitch.setChecked(alertType.isEnabled() || alertType.isMandatory());
        enabledSwitch.setEnabled(!alertType.isMandatory());
        enabledSwitch.setContentDescription(alertType.getDisplayLabel());
        showAttribute(alertType);
        enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                alertType.setEnabled(isChecked);
                boolean expanded = isChecked && alertType.getDynamicAttribute() != null;
                boolean wasExpanded = alertType.isExpanded();
                alertType.setExpanded(expanded);
                showAttribute(alertType);
                if (listener != null && expanded != wasExpanded) {
                    if (expanded) {
                        listener.onItemInserted(position);
                    } else {
                        listener.onItemRemoved(position);
                    }
                }
            }
        });
    }

    private void showAttribute(AlertType alertType) {
        DynamicAttribute attribute = alertType.getDynamicAttribute();
        if (attribute != null && alertType.isEnabled()) {
            String value = attribute.getSelectedValue();
            attributeView.setText(attribute.getDisplayLabel() + (TextUtils.isEmpty(value) ? "" : ": " + value));
            attributeView.setVisibility(View.VISIBLE);
        } else {
            attributeView.setVisibility(View.GONE);
        }
    }


    /** A click on the row turns its alert type's switch over (a mandatory alert type's switch is disabled). */
    public static void handleClick(AdditionalAlertsHelper row, AdditionalAlertsAdapter.ItemChangeListener listener, View view) {
        if (row.enabledSwitch.isEnabled()) {
            row.enabledSwitch.toggle();
        }
    }
}
