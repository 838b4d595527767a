/*
 * Backs a ListView of merchant transaction options, where each row pairs a checkbox toggle that
 * records the option's checked state with a title and an optional description. getView reuses rows
 * through a holder kept in the row's tag and binds the title, the checkbox and the description. It
 * also sets spoken text that depends on whether the description is collapsed. A second toggle
 * expands or collapses a long description; changing it collapses every other control first and
 * then rebinds the list. When descriptionsEnabled is false, rows are dimmed, and row clicks and
 * toggle changes do nothing.
 */
package com.beltera.mcs.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

import java.util.List;

public class MerchantTransactionControlsAdapter extends BaseAdapter {

    public static class ControlViewHolder {

        protected ToggleButton checkbox, toggleShowDescription;
        protected TextView label, label2;
    }

    private Activity activity;

    private List<MerchantTransactionControl> controls;
    private boolean descriptionsEnabled;


    @Override
    public boolean areAllItemsEnabled() {
        // Whenever descriptions are disabled, items are reported as not all enabled.
        return descriptionsEnabled && super.areAllItemsEnabled();
    }

    private void bindControl(ControlViewHolder holder, int position) {
        // The listener is cleared before setChecked so that restoring saved state during binding
        // does not fire onToggleChanged, which would reset every control and start another rebind.
        holder.toggleShowDescription.setOnCheckedChangeListener(null);
        holder.toggleShowDescription.setChecked(controls.get(position).isSingleLine());
        holder.toggleShowDescription
                .setOnCheckedChangeListener((buttonView, isChecked) -> onToggleChanged(holder,
                        position, buttonView, isChecked));
    }

    private void bindDescription(ControlViewHolder holder, int position) {

        if (!TextUtils.isEmpty(controls.get(position).getDescription())) {
            holder.label2.setVisibility(View.VISIBLE);
            holder.label2.setText(controls.get(position).getDescription());
        }

        // Descriptions shorter than the number_of_caracters limit are forced onto one line and
        // lose the toggle, since there is nothing to expand; for example, with a limit of 40, a
        // 25-character description stays on one line with no toggle.
        if (holder.label2.getText().length() < activity.getResources()
                .getInteger(R.integer.number_of_caracters)) {
            holder.label2.setSingleLine(true);
            controls.get(position).setSingleLine(true);
            holder.toggleShowDescription.setVisibility(View.GONE);
        } else {
            holder.toggleShowDescription.setVisibility(View.VISIBLE);
        }
    }

    private void onControlChecked(int index, CompoundButton buttonView, boolean isChecked) {
        controls.get(index).setChecked(isChecked);
    }

    private void onRowClick(ControlViewHolder holder, View label, View v) {
        if (descriptionsEnabled) {
            // Toggling fires the toggle's change listener, so a row click takes the same path as
            // using the toggle directly.
            holder.toggleShowDescription.toggle();
            label.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }

    }

    private void onToggleChanged(ControlViewHolder holder, int position,
                                 CompoundButton buttonView, boolean isChecked) {

        if (descriptionsEnabled) {
            holder.label2.setSingleLine(isChecked);

            // Collapsing every control before applying this row's state leaves at most one
            // description expanded.
            for (MerchantTransactionControl control : controls) {
                control.setSingleLine(true);

            }

            controls.get(position).setSingleLine(isChecked);

            // Rebinding all rows lets getView apply the new single-line flags to every visible
            // description.
            notifyDataSetChanged();
        }


    }

    public MerchantTransactionControlsAdapter(Activity activity, boolean descriptionsEnabled,
                                              List<MerchantTransactionControl> controls) {
        super();
        this.activity = activity;
        this.descriptionsEnabled = descriptionsEnabled;
        this.controls = controls;
    }

    public void setDescriptionsEnabled(boolean descriptionsEnabled) {
        this.descriptionsEnabled = descriptionsEnabled;
    }

    @Override
    public int getCount() {
        // The list handed to the constructor must be non-null; its size is the row count.
        return controls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final ControlViewHolder holder;

        // A new row builds its holder once; recycled rows read it back from the tag.
        if (null == row) {
            row = activity.getLayoutInflater()
                    .inflate(R.layout.row_merchant_transaction_preference, null);

            holder = new ControlViewHolder();
            holder.checkbox = (ToggleButton) row.findViewById(R.id.checkbox);
            holder.toggleShowDescription = (ToggleButton) row
                    .findViewById(R.id.toggle_show_merchant_description);
            holder.label = (TextView) row.findViewById(R.id.label);
            holder.label2 = (TextView) row.findViewById(R.id.label2);

            row.setTag(holder);
        } else {
            holder = (ControlViewHolder) row.getTag();
        }

        // The saved flag is applied first so a recycled row does not keep the previous row's line
        // mode.
        holder.label2.setSingleLine(controls.get(position).isSingleLine());


        // The else branch must make the description visible again, because a recycled row may have
        // hidden it here.
        if (TextUtils.isEmpty(controls.get(position).getDescription())) {
            holder.toggleShowDescription.setVisibility(View.GONE);
            holder.label2.setVisibility(View.GONE);
        } else {
            bindControl(holder, position);
            bindDescription(holder, position);
        }

        holder.label.setText(controls.get(position).getTitle());

        holder.checkbox.setTag(controls.get(position));
        // The old listener is dropped first so that setChecked on a recycled row does not write
        // its state into another row's control.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(controls.get(position).isChecked());
        holder.checkbox.setContentDescription(controls.get(position).getTitle());
        holder.checkbox
                .setOnCheckedChangeListener((buttonView, isChecked) -> onControlChecked(position,
                        buttonView, isChecked));

        holder.checkbox.setEnabled(controls.get(position).isEnabled());
        holder.toggleShowDescription.setEnabled(false);

        View label = row.findViewById(R.id.relativeLayout1);
        label.setOnClickListener(v -> onRowClick(holder, label, v));

        // The toggle's checked state means the description is collapsed. It selects which
        // XorStringDecoder suffix is appended to the title's spoken text and how important label2
        // is for accessibility.
        if (holder.toggleShowDescription.isChecked()) {
            holder.label.setContentDescription(new StringBuilder()
                    .append(controls.get(position).getTitle()).append(XorStringDecoder
                            .decryptString("/\"`kijfxzoo\"-J`es~v4awg8mu;yen~.%b5- 1i",
                                    33)).toString());
            holder.label2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        } else {
            holder.label.setContentDescription(new StringBuilder()
                    .append(controls.get(position).getTitle()).append(XorStringDecoder
                            .decryptString("('mqzjbikk>1V|awzr8m{k<iq?cnnoeuub(\u007fcn{#",
                                    330 / 55)).toString());
            holder.label2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        // With descriptions disabled, the whole row is dimmed to 40% opacity.
        row.setAlpha(descriptionsEnabled ? 1 : 0.4f);

        return row;
    }
}
