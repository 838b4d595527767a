package databinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of fragment_rdc_alvetec_tin_selection, whose root is the list of tax ids itself.
 */
public final class RdcTinSelectionBinding {

    public final RecyclerView rootView;
    public final RecyclerView recyclerView;

    public RdcTinSelectionBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRoot() {
        return rootView;
    }
}
