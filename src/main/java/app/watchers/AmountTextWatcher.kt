package app.watchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import app.crypto.buy.BuyState
import com.banking.bankinglibrary.activities.AppState
import com.banking.nydig.network.models.response.CryptoTransactionSide

/**
 * Watches the dollar amount of a crypto trade. Each edit posts the amount, and what the amount
 * allows: a purchase must lie between the bank's limits and within the paying account's balance;
 * a sale must be above zero and within the given balance (none is checked when it is 0).
 */
class AmountTextWatcher(
    private val side: CryptoTransactionSide,
    val amountInput: EditText,
    var availableBalance: Double
) : TextWatcher {

    /** What the amount allows. */
    val errorLiveData = MutableLiveData<BuyState>()

    /** The amount entered, in dollars. */
    val amountLiveData = MutableLiveData<Double>()

    /** The same states, under the name the sell screen reads them by. */
    val amountChanges: MutableLiveData<BuyState> get() = errorLiveData

    /** The same amounts, under the name the sell screen reads them by. */
    val errorState: MutableLiveData<Double> get() = amountLiveData

    /** Posts the state of the amount already in the field. */
    fun initialize() {
        update(amountInput.text?.toString().orEmpty())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        update(s?.toString().orEmpty())
    }

    private fun update(text: String) {
        val amount = parse(text)
        amountLiveData.postValue(amount)
        errorLiveData.postValue(stateOf(amount))
    }

    /** The state of an amount, by the rules above. */
    fun stateOf(amount: Double): BuyState = when (side) {
        CryptoTransactionSide.BUY -> {
            val min = AppState.featureConfigsModel.minBuyLimit?.toDoubleOrNull() ?: 0.0
            val max = AppState.featureConfigsModel.maxBuyLimit?.toDoubleOrNull() ?: Double.MAX_VALUE
            when {
                amount < min || amount <= 0.0 -> BuyState.ErrorState
                amount > max -> BuyState.IdleState
                amount > availableBalance -> BuyState.LoadingState
                else -> BuyState.ReadyState
            }
        }
        CryptoTransactionSide.SELL -> when {
            amount <= 0.0 -> BuyState.LoadingState
            availableBalance > 0.0 && amount > availableBalance -> BuyState.AmountExceedsBalanceState
            else -> BuyState.ReadyState
        }
    }

    companion object {
        /** The number in an amount text such as "$1,234.50"; 0 when it holds none. */
        fun parse(text: String): Double =
            text.filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: 0.0
    }
}
