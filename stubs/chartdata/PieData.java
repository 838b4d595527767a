// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): the data of a pie (one data set).
package chartdata;

import com.ondot.graph.myspend.data.PieDataSet;

import java.util.ArrayList;
import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }
}
