// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: told when the
// user selects a bar or clears the selection.
package pd;

import com.ondot.graph.myspend.data.Entry;

import ld.c_2;

public interface d_2 {
    void onValueSelected(Entry e, c_2 h);

    void onNothingSelected();
}
