package holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder of an item row (not a group row) of a grouped list.
 */
open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
