package touch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import accounts.AccountAdapter
import accounts.AdapterSettings

/**
 * Drag and swipe rules of the account preferences list: rows move up and down while dragging is
 * enabled, and a dropped row hands the new order to the adapter.
 */
class TouchCallback(
    private val adapter: AccountAdapter,
    private val settings: AdapterSettings
) : ItemTouchHelper.Callback() {

    var dragEnabled = false
    var swipeEnabled = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = if (dragEnabled) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        val swipeFlags = if (swipeEnabled) ItemTouchHelper.START or ItemTouchHelper.END else 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    // Rows are picked up through their grab handle (DragGrabListener), not by a long press.
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = swipeEnabled

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = adapter.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The drop ends the drag: the adapter reports the order the user left.
        adapter.onMoveFinished()
    }
}
