package touch

import androidx.recyclerview.widget.RecyclerView

/** Told when the user grabs a row's drag handle, so the row can be picked up for dragging. */
interface DragGrabListener {
    fun onItemGrab(holder: RecyclerView.ViewHolder?)
}
