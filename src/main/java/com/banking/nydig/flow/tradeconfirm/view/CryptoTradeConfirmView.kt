/*
 * Builds the trade confirmation screen. The constructor inflates the layout into a
 * CryptoTradeConfirmBinding and checks that every required view is present. bindView is called
 * afterwards to style and label the confirm and refresh buttons, attach their click listeners and
 * set up links in the disclosure text. Labels and disclosure text are read from AppState's trade
 * widget configuration.
 */
package com.banking.nydig.flow.tradeconfirm.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.theme.ScreenDefaults
import com.banking.bankinglibrary.activities.ActivityClickListener
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.activities.SummaryClickListener
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.ui.widgets.Button
import com.banking.nydig.R
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.google.android.material.bottomnavigation.BottomNavigationView
import confirmcontroller.ConfirmControllerListener
import app.viewbinding.CryptoToolbarBinding
import app.viewbinding.CryptoTradeConfirmBinding
import dialogsupport.ActionHandler
import dialogsupport.TextLinkUtil
import app.banking.helpers.ViewFinder

class CryptoTradeConfirmView(
    val context: Context,
    val listener: ActionHandler,
    val controllerViewObserver: ConfirmControllerListener,
    inflater: LayoutInflater
) {
    /**
     * Read on first access, which is in bindView, not when the view is constructed.
     */
    val tradeWidgetConfigsModel by lazy {
        AppState.tradeWidgetConfigsModel
    }

    /**
     * Runs during construction, so a layout without a required view fails as soon as this object
     * is created.
     */
    val binding: CryptoTradeConfirmBinding = inflateBinding(inflater)
    var transactionSide: CryptoTransactionSide? = null
    val cryptoTransactionSide: CryptoTransactionSide? get() = transactionSide

    // Inflates the layout and fails if any view the layout must contain is missing
    private fun inflateBinding(inflater: LayoutInflater): CryptoTradeConfirmBinding {
        // A null parent with attachToRoot false returns the detached root view, and the caller
        // decides where it is added.
        val view = inflater.inflate(R.layout.activity_crypto_trade_confirm, null, false)

        // The cast to T is unchecked, so this helper only rejects a missing view. The exception
        // message names the missing ID's resource name.
        fun <T : View> requireView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewFinder.findChildViewById(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val amountError = requireView<TextView>(R.id.amount_error)
        val amountInBtc = requireView<TextView>(R.id.amount_in_btc)
        // Some views are looked up only to assert that they exist, and the result is discarded
        // because the binding has no field for them.
        requireView<BottomNavigationView>(R.id.bottom_nav_include)
        requireView<Barrier>(R.id.buttons_barrier)
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        val confirmButton = requireView<Button>(R.id.confirm_button)
        val disclosure = requireView<TextView>(R.id.disclosure)
        requireView<ConstraintLayout>(R.id.disclosure_container)
        requireView<Guideline>(R.id.guideline_end)
        requireView<Guideline>(R.id.guideline_start)
        val quoteText = requireView<TextView>(R.id.quote_text)
        val refreshButton = requireView<Button>(R.id.refresh_button)
        requireView<ConstraintLayout>(R.id.review_details_container)
        requireView<View>(R.id.separator)
        val statusIndicator = requireView<ProgressBar>(R.id.status_indicator)
        // The included toolbar gets its own nested binding, bound to the view found under
        // toolbar_layout.
        val toolbarLayout = CryptoToolbarBinding.bind(requireView<View>(R.id.toolbar_layout))
        val tvInfoBtcPrice = requireView<TextView>(R.id.tv_info_btc_price)
        val tvInfoFee = requireView<TextView>(R.id.tv_info_fee)
        val tvInfoPaymentMethod = requireView<TextView>(R.id.tv_info_payment_method)
        val tvInfoPurchaseAmount = requireView<TextView>(R.id.tv_info_purchase_amount)
        val tvInfoTotal = requireView<TextView>(R.id.tv_info_total)
        val tvItemBtcPrice = requireView<TextView>(R.id.tv_item_btc_price)
        requireView<TextView>(R.id.tv_item_fee)
        requireView<TextView>(R.id.tv_item_payment_method)
        val tvItemPurchaseOrSellAmount = requireView<TextView>(R.id.tv_item_purchase_or_sell_amount)
        val tvItemTotal = requireView<TextView>(R.id.tv_item_total)
        val whiteBackground = requireView<View>(R.id.white_background)

        // All arguments are positional, so their order must match the binding constructor's
        // parameter order exactly.
        return CryptoTradeConfirmBinding(
            root, amountError, amountInBtc, confirmButton,
            disclosure, quoteText, refreshButton, statusIndicator, toolbarLayout, tvInfoBtcPrice,
            tvInfoFee, tvInfoPaymentMethod, tvInfoPurchaseAmount, tvInfoTotal, tvItemBtcPrice,
            tvItemPurchaseOrSellAmount, tvItemTotal, whiteBackground
        )
    }

    fun bindView() {
        binding.confirmButton.apply {
            setStyleProvider(ScreenDefaults.DEFAULT_BUTTON_STYLE)
            text = Utils.getStringRes(R.string.review_confirmation_button_text)
            // The confirm and refresh buttons use different listener classes, each given this view
            // and its own code, 6 here and 8 below.
            setOnClickListener(ActivityClickListener(this@CryptoTradeConfirmView, 6))
        }

        binding.refreshButton.apply {
            setStyleProvider(ScreenDefaults.DEFAULT_BUTTON_STYLE)
            // A missing label from the configuration falls back to empty button text instead of
            // "null".
            text = tradeWidgetConfigsModel.priceRefreshBtnARIALabel ?: ""
            setOnClickListener(SummaryClickListener(this@CryptoTradeConfirmView, 8))
        }

        binding.disclosure.apply {
            text = tradeWidgetConfigsModel.balanceDisclaimer ?: ""
            // Links in the disclosure text are handled by the same ActionHandler passed to this
            // view's constructor.
            TextLinkUtil.setupLinks(this, listener, true, false, 0)
        }
    }
}
