/*
 * Scrolling trade dashboard widget that inflates its own layout into itself at construction. Once
 * setUpWidget receives a TradingWidgetModel, it fills the title, disclaimers and button texts from
 * it and wires each control to a listener that is given this view and a number. Links inside those
 * texts come back through onLinkClicked: tel: links are handed to the system as a view intent, and
 * every other link opens in NydigWebViewController. setupViewListener must run before
 * controllerListener is read, and setUpWidget must run before tradingWidgetModel is read, or each
 * of them throws.
 */
package com.banking.nydig.flow.tradedashboard.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import app.theme.ScreenDefaults
import com.banking.bankinglibrary.activities.fragment.ActionClickListener2
import com.banking.bankinglibrary.activities.fragment.ActionClickListener3
import com.banking.bankinglibrary.activities.fragment.MultiClickListener
import com.banking.bankinglibrary.activities.fragment.ViewActionClickListener
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.flow.webview.controller.NydigWebViewController
import dashboardadapters.HistoryAdapter
import dashboardlisteners.HistorySelectionListener
import links.ActionHandler
import links.TextLinkUtil
import logging.AppLogger
import app.welrelia.CryptoDashboardListener
import app.viewbinding.CryptoWelreLiaBinding

class CryptoWelreLiaView : NestedScrollView, ActionHandler {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Null until setupViewListener runs. Read it through controllerListener only after that call,
     * because that getter throws IllegalStateException while this is still null.
     */
    var viewListener: CryptoDashboardListener? = null

    /** The screen behind the dashboard's buttons (set by setupViewListener). */
    val controllerListener: CryptoDashboardListener
        get() = viewListener ?: throw IllegalStateException("setupViewListener was not called")

    /**
     * Built during construction with this view passed as parent, so the binding exists on every
     * constructor path before setUpWidget writes into it.
     */
    val viewBinding = CryptoWelreLiaBinding.inflate(LayoutInflater.from(context),this)

    var historyAdapter: HistoryAdapter? = null

    /**
     * Returns the inflated binding's root instead of the topmost view in the window, which is what
     * View.getRootView normally gives. Callers asking this view for its root get the dashboard
     * layout.
     */
    override fun getRootView(): View {
        return viewBinding.root
    }

    /**
     * lateinit, so reading it before setUpWidget has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  tradingWidgetModel : TradingWidgetModel


    /**
     * Stores the model first, then fills each text. Every text that may hold links goes through
     * TextLinkUtil.enableLinks with this view as the handler, so taps land in onLinkClicked. A
     * null balance or FI disclaimer becomes empty text rather than failing. Each call builds a
     * fresh HistoryAdapter from the model and replaces the list's adapter.
     */
    fun setUpWidget(tradingWidgetModel : TradingWidgetModel){
        this.tradingWidgetModel = tradingWidgetModel
        viewBinding.bitcoinTradeTitle.text = tradingWidgetModel.priceHeadingText

        val learnMoreText = tradingWidgetModel.learnMoreText
        viewBinding.learnMoreText.text = learnMoreText
        TextLinkUtil.enableLinks(viewBinding.learnMoreText, this)

        val balanceDisclaimer = tradingWidgetModel.balanceDisclaimer ?: ""
        viewBinding.balanceDisclaimer.text = balanceDisclaimer
        TextLinkUtil.enableLinks(viewBinding.balanceDisclaimer, this)

        val fiDisclaimer = tradingWidgetModel.fiDisclaimer ?: ""
        viewBinding.fiDisclaimer.text = fiDisclaimer
        TextLinkUtil.enableLinks(viewBinding.fiDisclaimer, this)

        viewBinding.bitcoinPriceInfoIcon.setOnClickListener(MultiClickListener(this, 8))

        val sellButtonText = tradingWidgetModel.sellButtonText
        viewBinding.sellButton.text = sellButtonText
        viewBinding.sellButton.setStyleProvider(ScreenDefaults.DEFAULT_BUTTON_STYLE)
        viewBinding.sellButton.setOnClickListener(ActionClickListener2(this, 6))

        val buyButtonText = tradingWidgetModel.buyButtonText
        viewBinding.buyButton.text = buyButtonText
        viewBinding.buyButton.setStyleProvider(ScreenDefaults.DEFAULT_BUTTON_STYLE)
        viewBinding.buyButton.setOnClickListener(ActionClickListener3(this, 7))

        viewBinding.refreshBitcoinPriceButton.setOnClickListener(ViewActionClickListener(this, 5))

        viewBinding.historyList.onItemSelectedListener = HistorySelectionListener(this)
        historyAdapter = HistoryAdapter(context, tradingWidgetModel)
        viewBinding.historyList.adapter = historyAdapter
    }

    /**
     * An action such as "tel:" followed by digits is parsed into a Uri and sent with ACTION_VIEW.
     * Any other string, for example a web address, goes in the "URL" extra to
     * NydigWebViewController. Any exception from either startActivity is caught and logged, so a
     * bad action never escapes this view.
     */
    override fun onLinkClicked(action: String) {
        try{
            if(action.startsWith("tel:")){
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action)))
            }else {
                val intent = Intent(context, NydigWebViewController::class.java)
                intent.putExtra("URL", action)
                context.startActivity(intent)
            }
        }catch (e: Exception){
            AppLogger.recorder.error(e, "There was an error parsing hyperlinks. Action is not an URL")
        }
    }

    fun setupViewListener(listener: CryptoDashboardListener){
        this.viewListener = listener
    }

    companion object{
        const val INITIAL_POSITION = 0
    }
}
