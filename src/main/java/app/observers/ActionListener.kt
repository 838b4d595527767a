package app.observers

/** The crypto balance card's actions: a tapped link, its info dialog and that dialog's buttons. */
interface ActionListener {
    fun onAction(action: String)

    fun onDialogButton(buttonId: Int)

    fun onDialogCancel(code: Int)

    fun showInfoDialog(title: String?, message: String?, longMessage: String?)
}
