package app.presenters

import java.lang.ref.WeakReference

/**
 * The receipt's presenter: it reaches the receipt's state only weakly, so every call may do
 * nothing once the state is gone. The kind tells which receipt it serves (0: a crypto trade).
 */
class TransactionDetailPresenter(val kind: Int) {
    var controller: WeakReference<out TransactionDetailView> = WeakReference<TransactionDetailView>(null)
}
