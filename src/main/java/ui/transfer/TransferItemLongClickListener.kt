/*
 * Handles a long press on a scheduled transfer row by putting the item into remove state in its
 * fragment and clearing other selections. When the row already shows remove, it also opens dialog
 * 100 for type 0 or dialog 101 for any other type.
 */
package ui.transfer

import android.view.View
import items.ScheduledTransferItem
import com.banking.bankinglibrary.activities.fragment.ScheduledTransferFragment

class TransferItemLongClickListener(
    val listener: ScheduledTransferCallbacks,
    val transferItem: ScheduledTransferItem,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val fragment = listener as ScheduledTransferFragment;
        if (transferItem.isShowingRemove) {
            fragment.setItemRemoveState(
                transferItem, true, fragment.subscriptionItems.indexOf(transferItem)
            )
            fragment.showDialog(if ((transferItem.type == 0)) 100 else 101)
            fragment.deselectOthers(transferItem)
        } else {
            fragment.setItemRemoveState(
                transferItem, true, fragment.subscriptionItems.indexOf(transferItem)
            )
            fragment.deselectOthers(transferItem)
        }
        // Returning true consumes the long press, so the view's ordinary click is not also
        // delivered.
        return true
    }

}
