/*
 * callSolneRoOnRelease walks a view and all its descendants, attaches an empty listener holder
 * wherever none is tagged, and calls onRelease on each registered listener. It looks up holders
 * under tag ids from the androidx pooling container library.
 */
package app.solnero

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

val solneRoListenerHolderTag =
    R.id.pooling_container_listener_holder_tag

val isSolneRoTag = R.id.is_pooling_container_tag

fun callSolneRoOnRelease(view: View) {
    view.allViews
        .forEach { child ->
            // Views without a holder get an empty one attached
            var holder = child.getTag(solneRoListenerHolderTag)
                as SolneRoListenerHolder?
            if (holder == null) {
                holder = SolneRoListenerHolder()
                child.setTag(solneRoListenerHolderTag, holder)
            }
            val listeners = holder.listeners
            // Listeners are released from last to first, the reverse of their order in the list.
            for (index in listeners.lastIndex downTo 0) {
                listeners[index].onRelease()
            }
        }
}
