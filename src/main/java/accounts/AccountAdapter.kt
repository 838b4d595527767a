package accounts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.settings.R
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import com.banking.settings.accountpreferences.views.DragAccountImageView
import com.banking.settings.accountpreferences.views.ShowHideAccountImageView
import models.AccountPreferenceItem
import models.BuyButtonListener
import touch.DragGrabListener
import java.util.ArrayList
import java.util.Collections

/**
 * The rows of the account preferences list. A row's mark tells the screen to toggle the account's
 * favorite flag, a tap on the row selects it; while the list is edited each row shows the handle
 * it is dragged by, and a finished drag hands the new order to the screen.
 */
class AccountAdapter(
    private val controller: AccountPreferencesController,
    private val grabListener: DragGrabListener
) : RecyclerView.Adapter<AccountAdapter.RowHolder>() {

    var model: BuyButtonListener = BuyButtonListener(emptyList())
        set(value) {
            field = value
            rows = ArrayList(value.accounts)
            notifyDataSetChanged()
        }

    private var rows = ArrayList<AccountPreferenceItem?>()

    /** The rows as they now stand, in the order the user left them. */
    val items: BuyButtonListener
        get() = BuyButtonListener(rows, model.dragEnabled)

    /** Whether the rows show their drag handles. */
    var isEditable = false
        set(value) {
            field = value
            if (!value) refreshRequested = false
        }

    /** Set when the list enters edit mode: the rows are drawn again, editable. */
    var refreshRequested = false
        set(value) {
            field = value
            if (value) isEditable = true
        }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.account_preferences_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = rows[position]
        holder.title.text = item?.title.orEmpty()
        holder.favorite.isSelected = item?.isFavorite == true
        holder.favorite.listener = object : ShowHideAccountImageView.SelectionListener {
            override fun shouldSelect(): Boolean {
                if (item == null) return false
                controller.onPreferenceToggled(item)
                return item.isFavorite
            }
        }
        holder.itemView.setOnClickListener {
            if (item != null) {
                controller.onPreferenceSelected(item)
                holder.favorite.isSelected = item.isFavorite
            }
        }
        holder.dragHandle.visibility = if (isEditable) View.VISIBLE else View.GONE
        holder.dragHandle.downListener = object : DragAccountImageView.DownListener {
            override fun onDown() {
                grabListener.onItemGrab(holder)
            }
        }
    }

    /** Moves a dragged row; the rows' new order is handed on when the drag ends. */
    fun moveItem(from: Int, to: Int): Boolean {
        if (from !in rows.indices || to !in rows.indices) return false
        if (from < to) {
            for (i in from until to) Collections.swap(rows, i, i + 1)
        } else {
            for (i in from downTo to + 1) Collections.swap(rows, i, i - 1)
        }
        notifyItemMoved(from, to)
        return true
    }

    fun onMoveFinished() {
        controller.updateAccountPreferences(ArrayList(rows.filterNotNull()))
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.requireViewById(R.id.account_preferences_title)
        val favorite: ShowHideAccountImageView = view.requireViewById(R.id.account_preferences_favorite)
        val dragHandle: DragAccountImageView = view.requireViewById(R.id.account_preferences_drag_handle)
    }
}
