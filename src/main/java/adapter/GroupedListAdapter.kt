package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.ClickableViewHolder
import group.ItemGroup
import holder.ItemViewHolder
import listener.ItemClickListener

/**
 * A list of groups, each a row that opens to show its items below it. A tap on a group row opens
 * or closes it; [expandAll] opens every group from the start. Subclasses make and fill the rows.
 */
abstract class GroupedListAdapter(groups: List<ItemGroup<*>>, expandAll: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** One line of the list: a group, or the item at [index] of an open group. */
    class Row(val group: ItemGroup<*>, val index: Int) {
        val isGroup: Boolean get() = index < 0
    }

    /** The groups of the list, in order. */
    class Rows(val items: List<ItemGroup<*>>)

    val rows = Rows(groups)

    private val open = LinkedHashSet<ItemGroup<*>>()
    private var lines: List<Row> = emptyList()

    init {
        if (expandAll) {
            open.addAll(groups)
        }
        rebuild()
    }

    /** Whether the group is open. */
    fun isSelected(group: ItemGroup<*>): Boolean = open.contains(group)

    /** Opens a closed group and closes an open one. */
    fun toggleSelection(group: ItemGroup<*>) {
        if (!open.remove(group)) {
            open.add(group)
        }
        rebuild()
        notifyDataSetChanged()
    }

    private fun rebuild() {
        val list = ArrayList<Row>()
        for (group in rows.items) {
            list.add(Row(group, -1))
            if (open.contains(group)) {
                for (i in 0 until group.getItemCount()) {
                    list.add(Row(group, i))
                }
            }
        }
        lines = list
    }

    abstract fun bindAccountRow(holder: ItemViewHolder, acctGroup: ItemGroup<*>?, position: Int)

    abstract fun bindGroupRow(holder: ClickableViewHolder, position: Int, acctGroup: ItemGroup<*>?)

    abstract fun createAccountViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder

    abstract fun createTinViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder

    override fun getItemCount(): Int = lines.size

    override fun getItemViewType(position: Int): Int = if (lines[position].isGroup) GROUP_ROW else ITEM_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == GROUP_ROW) createTinViewHolder(parent) else createAccountViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val line = lines[position]
        if (line.isGroup) {
            val groupHolder = holder as ClickableViewHolder
            groupHolder.itemClickListener = ItemClickListener { clicked ->
                if (clicked in lines.indices) {
                    toggleSelection(lines[clicked].group)
                }
            }
            bindGroupRow(groupHolder, position, line.group)
            if (isSelected(line.group)) groupHolder.onBound() else groupHolder.onRecycled()
        } else {
            bindAccountRow(holder as ItemViewHolder, line.group, line.index)
        }
    }

    companion object {
        const val GROUP_ROW = 0
        const val ITEM_ROW = 1
    }
}
