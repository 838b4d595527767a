/*
 * RecyclerView adapter that lists AlertType items in DynamicAttributeViewHolder rows built from
 * the dynamic-attribute item layout. Row clicks are reported by position through
 * AttributeSelectListener, which every holder receives. setAlertTypes swaps the data but sends no
 * change notification, so the caller must notify the adapter afterwards for the list to redraw.
 */
package com.beltera.mcs.views.additionalalerts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.model.AlertType;

import java.util.ArrayList;
import java.util.List;

public class DynamicAttributeAdapter extends RecyclerView.Adapter {
    /**
     * Package-private and non-final, so other classes in this package can read or replace it;
     * getItemCount always reflects its current size.
     */
    List<AlertType> alertTypes;
    private final AttributeSelectListener listener;
    /**
     * Cleared on every setAlertTypes call; nothing in this class adds to it.
     */
    List<String> attributeNames = new ArrayList<>();

    public interface AttributeSelectListener {
        void onItemClick(int position);
    }

    public DynamicAttributeAdapter(AttributeSelectListener attributeSelectListener) {
        ArrayList<AlertType> arrayList = new ArrayList<>();
        this.alertTypes = arrayList;
        this.listener = attributeSelectListener;
    }

    public DynamicAttributeViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        View inflate = Integer.parseInt("0") != 0 ? null
                : LayoutInflater.from(context).inflate(R.layout.item_alert_type_dynamic_attribute, viewGroup, false);
        return new DynamicAttributeViewHolder(inflate, this.listener);
    }

    public void bindItem(DynamicAttributeViewHolder dynamicAttributeViewHolder, int position) {
        try {
            // Only the item is passed, not its position.
            dynamicAttributeViewHolder.bind(getAlertType(position));
        } catch (DynamicAttributeAdapter$ParseException e) {
        }
    }

    private AlertType getAlertType(int position) {
        try {
            return this.alertTypes.get(position);
        } catch (DynamicAttributeAdapter$ParseException e) {
            return null;
        }
    }

    public void setAlertTypes(List<AlertType> alertTypes) {
        // Both lists are cleared before the new items are added, so the call replaces the
        // contents; a null list throws in addAll after clearing.
        this.alertTypes.clear();
        this.attributeNames.clear();
        this.alertTypes.addAll(alertTypes);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        try {
            return this.alertTypes.size();
        } catch (DynamicAttributeAdapter$ParseException e) {
            return 0;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // Holders always come from inflateViewHolder, so this cast holds.
            bindItem((DynamicAttributeViewHolder) viewHolder, position);
        } catch (DynamicAttributeAdapter$ParseException e) {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        try {
            return inflateViewHolder(viewGroup, viewType);
        } catch (DynamicAttributeAdapter$ParseException e) {
            return null;
        }
    }
}
