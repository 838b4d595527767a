package itemtouch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows may be dragged to another place or swiped away, as
 * {@link com.banking.bankinglibrary.components.SwipeActionCallback} reports it.
 */
public interface ItemTouchAdapter {

    /** A row was dragged over another; true when the adapter moved it. */
    boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

    /** A row was swiped in the direction (an ItemTouchHelper direction flag). */
    default void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        onItemDismiss(viewHolder, viewHolder.getBindingAdapterPosition());
    }

    /** A row was swiped away from its position. */
    default void onItemDismiss(RecyclerView.ViewHolder viewHolder, int position) {
    }
}
