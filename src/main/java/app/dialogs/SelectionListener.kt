package app.dialogs

/**
 * Told what the user did in a [MessageDialogFragment]: pressed its primary or secondary button
 * (with the dialog's id), or followed a link of its texts that names an action.
 */
interface SelectionListener {

    /** The primary button of the dialog with this id was pressed. */
    fun onDialogResult(requestId: Int) {}

    /** The secondary button of the dialog with this id was pressed. */
    fun onDialogDismissed(requestId: Int) {}

    /** A link inside the dialog's texts asked for this action. */
    fun onCustomAction(action: String) {}
}
