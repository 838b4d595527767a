// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: a data set of bars.
package nd;

import com.ondot.graph.myspend.data.Entry;

public interface a_2 extends c_2 {
    /** The entry whose x value is {@code x}, or null. */
    Entry A(int x);
}
