/*
 * Lays the rows of its parts end to end. Each lookup walks the adapters in order, subtracting each
 * part's count from the position until it falls inside a part, then asks that part with the local
 * position. View types are renumbered per part so rows of different parts never share recycled
 * views.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list adapter made of several, shown one after the other (the push settings screen: the
 * account picker, then the alert rows). Adapters are added to {@link #adapters} before the group
 * is set on the list; an AdapterObserver on each part passes its changes on to the group.
 */
public class AdapterGroup extends BaseAdapter {

    public final List<BaseAdapter> adapters = new ArrayList<BaseAdapter>();

    @Override
    public int getCount() {
        int count = 0;
        for (BaseAdapter adapter : adapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size) {
                return adapter.getItem(position);
            }
            // E.g. parts of 1 and 3 rows and position 2: the first part is skipped, position
            // becomes 1, and the second part answers for its row 1.
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int types = 0;
        for (BaseAdapter adapter : adapters) {
            // Each part counts as at least one type even if it reports fewer, matching the offsets
            // getItemViewType adds.
            types += Math.max(1, adapter.getViewTypeCount());
        }
        return Math.max(1, types);
    }

    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size) {
                int type = adapter.getItemViewType(position);
                // Negative types such as IGNORE_ITEM_VIEW_TYPE are kept as they are; others are
                // shifted, e.g. after a first part of one type, the second part's type 0 becomes
                // 1.
                return type < 0 ? type : offset + type;
            }
            position -= size;
            offset += Math.max(1, adapter.getViewTypeCount());
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled per row, so a part's disabled rows stay unclickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size) {
                return adapter.isEnabled(position);
            }
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (BaseAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size) {
                return adapter.getView(position, convertView, parent);
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("no row " + position);
    }
}
