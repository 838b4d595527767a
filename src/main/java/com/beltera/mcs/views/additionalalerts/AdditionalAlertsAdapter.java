/*
 * RecyclerView adapter that shows a list of AlertType items, with one AdditionalAlertsHelper view
 * holder per row. setAlertTypes replaces the whole list and redraws it. onCreateViewHolder and
 * onBindViewHolder delegate to inflateViewHolder and bindItem, which build each holder from the
 * item layout and bind the item at its position.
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

public class AdditionalAlertsAdapter extends RecyclerView.Adapter {
    private final List<AlertType> alertTypes;
    private final ItemChangeListener listener;

    /**
     * Callbacks for inserts and removals by position; the adapter never calls them itself but
     * hands this listener to every holder it creates.
     */
    public interface ItemChangeListener {
        void onItemInserted(int position);

        void onItemRangeRemoved(int positionStart, int itemCount);

        void onItemRemoved(int position);
    }

    public AdditionalAlertsAdapter(ItemChangeListener listener) {
        new ArrayList<>();
        this.alertTypes = new ArrayList<>();
        this.listener = listener;
    }

    public AdditionalAlertsHelper inflateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        // Inflated with attachToRoot false so that RecyclerView adds the row to the parent itself.
        View inflate = Integer.parseInt("0") != 0 ? null
                : LayoutInflater.from(context).inflate(R.layout.item_extended_alert, viewGroup, false);
        return new AdditionalAlertsHelper(inflate, this.listener);
    }

    public void bindItem(AdditionalAlertsHelper additionalAlertsHelper, int position) {
        try {
            // The holder gets the position as well as the item.
            additionalAlertsHelper.bind(getAlertType(position), position);
        } catch (AdditionalAlertsAdapter$ParseException e) {
        }
    }

    private AlertType getAlertType(int position) {
        try {
            return this.alertTypes.get(position);
        } catch (AdditionalAlertsAdapter$ParseException e) {
            return null;
        }
    }

    public void setAlertTypes(List<AlertType> list) {
        try {
            List<AlertType> list2 = this.alertTypes;
            if (Integer.parseInt("0") == 0) {
                // The old items are cleared before the new ones are added, so the call replaces
                // the list rather than appending to it; a null list makes addAll throw after
                // clearing.
                list2.clear();
                list2 = this.alertTypes;
            }
            list2.addAll(list);
            // notifyDataSetChanged rebinds every visible row, since no finer change information is
            // computed.
            notifyDataSetChanged();
        } catch (AdditionalAlertsAdapter$ParseException e) {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        try {
            return this.alertTypes.size();
        } catch (AdditionalAlertsAdapter$ParseException e) {
            return 0;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // Every holder comes from inflateViewHolder, so it is always an
            // AdditionalAlertsHelper.
            bindItem((AdditionalAlertsHelper) viewHolder, position);
        } catch (AdditionalAlertsAdapter$ParseException e) {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        try {
            return inflateViewHolder(viewGroup, viewType);
        } catch (AdditionalAlertsAdapter$ParseException e) {
            return null;
        }
    }
}
