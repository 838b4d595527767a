package listheaders;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter of a list whose rows are grouped under section headers: the header view of a row,
 * and the id of the section a row belongs to (rows with the same id share one header). An
 * adapter gives the section id under either name.
 */
public interface RowViewProvider {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    default long getSectionId(int position) {
        return getHeaderId(position);
    }

    default long getHeaderId(int position) {
        return getSectionId(position);
    }
}
