// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): a highlighted value (its x and the
// index of its data set).
package highlight;

public class Highlight {
    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
