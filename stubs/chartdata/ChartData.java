// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): the data sets that a chart shows.
package chartdata;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends nd.c_2> {
    public List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<T>();
    }

    public int getDataSetCount() {
        return dataSets == null ? 0 : dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets == null || index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    /** Recomputes each data set's y range after its entries changed. */
    public void notifyDataChanged() {
        if (dataSets != null) {
            for (T set : dataSets) {
                set.M();
            }
        }
    }

    public float getYMax() {
        float max = 0f;
        if (dataSets != null) {
            for (T set : dataSets) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max;
    }
}
