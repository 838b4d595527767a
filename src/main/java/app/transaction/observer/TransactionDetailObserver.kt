package app.transaction.observer

/** The buttons of a crypto trade's receipt: done, or trade more. */
interface TransactionDetailObserver {
    fun onDoneClicked()

    fun onTradeMoreClicked()
}
