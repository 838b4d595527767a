/*
 * Makes each holder the click listener of its item view and passes each click on as the adapter
 * position to an optional listener; onBound and onRecycled are empty hooks for subclasses.
 */
package app.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listener.ItemClickListener

abstract class ClickableViewHolder(
  view: View
) : RecyclerView.ViewHolder(view), View.OnClickListener {

  var itemClickListener: ItemClickListener? = null

  init {
    view.setOnClickListener(this)
  }

  override fun onClick(v: View) = itemClickListener?.onItemClick(
    adapterPosition
  ) ?: (Unit)

  open fun onBound() = Unit

  open fun onRecycled() = Unit
}
