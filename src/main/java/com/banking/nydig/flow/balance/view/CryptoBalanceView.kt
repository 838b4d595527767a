package com.banking.nydig.flow.balance.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.observers.ActionListener
import app.viewbinding.CryptoBalanceBinding2
import com.banking.bankinglibrary.activities.AppState

/**
 * The crypto balance card: the bitcoin quantity and its dollar value under the balance heading,
 * with an info icon that explains the balance. Dimmed while the balance loads.
 */
class CryptoBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CryptoBalanceBinding2 = CryptoBalanceBinding2.inflate(LayoutInflater.from(context), this)

    private var listener: ActionListener? = null

    /** The listener given in setupView, for the card's shared click listener. */
    val controllerListener: ActionListener?
        get() = listener

    fun setupView(listener: ActionListener) {
        this.listener = listener
        binding.infoIcon.setOnClickListener {
            val model = AppState.tradeWidgetConfigsModel
            this.listener?.showInfoDialog(model.balanceHeadingText, model.balanceTooltip, model.balanceDisclaimer)
        }
    }

    fun setUpWidget() {
        binding.portfolioBalanceTitle.text = AppState.tradeWidgetConfigsModel.balanceHeadingText.orEmpty()
    }

    fun setLoading(loading: Boolean) {
        alpha = if (loading) LOADING_ALPHA else 1f
        binding.infoIcon.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        private const val LOADING_ALPHA = 0.4f
    }
}
