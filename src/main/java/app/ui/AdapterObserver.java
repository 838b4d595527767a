package app.ui;

import android.database.DataSetObserver;

/** Passes the changes of one part of an AdapterGroup on to the group. */
public class AdapterObserver extends DataSetObserver {

    public final AdapterGroup group;

    public AdapterObserver(AdapterGroup group) {
        this.group = group;
    }

    @Override
    public void onChanged() {
        group.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        group.notifyDataSetInvalidated();
    }
}
