// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): told about taps inside the pie's hole
// and outside the pie.
package listener;

public interface InnerCircleClickListener {
    void onInnerCircleClick();

    void onOuterClick();
}
