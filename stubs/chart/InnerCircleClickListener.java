// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): the same listener under the name that the
// spend screens implement.
package chart;

public interface InnerCircleClickListener extends listener.InnerCircleClickListener {
}
