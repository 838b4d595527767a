package app.transaction.action

/** The receipt's other actions: leave for the accounts, and the links in its texts. */
interface ActionHandler : links.ActionHandler {
    fun onTransactionClicked()
}
