package sell

/**
 * The actions of the sell screen: pick the checking account that receives the money, sell the
 * amount entered, or sell everything; and the answers of its sell-all dialog.
 */
interface SellListener {
    fun showCheckingAccountSelector()

    fun onSellClicked()

    fun sellAll()

    /** The sell-all dialog was answered with "sell all". */
    fun onSellAllAction(requestCode: Int) {}

    /** The sell-all dialog was cancelled: the amount starts over. */
    fun resetAmountInput(requestCode: Int) {}
}
