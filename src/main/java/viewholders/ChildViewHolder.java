package viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of an item row of a sectioned list (a row under a section header).
 */
public abstract class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
