package com.beltera.mcs.views.additionalalerts;

/**
 * Tells the additional alerts list that a row grew or shrank (an alert type's attribute showed or
 * hid), so that the list lays the rows out again.
 */
public class AlertTypeAdapterListener implements AdditionalAlertsAdapter.ItemChangeListener {

    private final AdditionalAlertsActivity activity;

    public AlertTypeAdapterListener(AdditionalAlertsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemInserted(int position) {
        activity.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        activity.getAdapter().notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRemoved(int position) {
        activity.getAdapter().notifyItemChanged(position);
    }
}
