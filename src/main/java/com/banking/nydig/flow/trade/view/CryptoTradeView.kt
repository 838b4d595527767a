/*
 * Inflates the trade layout into this view, keeps the widget model and controller listener handed
 * in by setUpView, and routes links it is asked to open either to the dialler or to the in-app web
 * view. setUpViewPager then fills the pager with fragments and ties the tab strip to it. One tab
 * title comes from the stored model, so setUpView is expected to run before setUpViewPager.
 */
package com.banking.nydig.flow.trade.view

import actions.ActionHandler
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.viewbinding.CryptoTradeBinding
import com.banking.bankinglibrary.activities.fragment.TransportDispatcher
import com.banking.nydig.R
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.flow.webview.controller.NydigWebViewController
import com.google.android.material.tabs.TabLayoutMediator
import logging.AppLogger
import pager.TradePagerAdapter
import tradecontroller.TradeControllerListener

class CryptoTradeView : LinearLayout, ActionHandler {
    var tradingWidgetModel: TradingWidgetModel? = null
    private val binding: CryptoTradeBinding
    /**
     * Declared lateinit, so reading it before setUpView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controllerListener: TradeControllerListener

    constructor(context: Context) : super(context) {
        // Every constructor inflates the same binding with this view as the parent, so the
        // layout's children are attached directly under this LinearLayout.
        binding =  CryptoTradeBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding =  CryptoTradeBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding =  CryptoTradeBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * A failing startActivity, for example when no app can handle the tel: URI, is caught and
     * logged instead of crashing the screen.
     */
    override fun openLink(action: String) {
        try {
            // Phone links open externally, everything else opens in the in-app web view
            if(action.startsWith("tel:")) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action)))
            } else {
                val intent = Intent(context, NydigWebViewController::class.java)
                intent.putExtra("URL", action)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            AppLogger.logError(e, "There was an error parsing hyperlinks. Action is not an URL")
        }
    }

    fun setUpView(tradingWidgetModel: TradingWidgetModel, controllerListener: TradeControllerListener) {
        this.tradingWidgetModel = tradingWidgetModel
        this.controllerListener = controllerListener
    }

    fun setUpViewPager(activity: AppCompatActivity, fragmentConstructors: List<() -> Fragment>) {
        // Tab order is fixed: index 0 is the trade label and index 1 is the model's transactions
        // heading, so fragmentConstructors must list its fragments in that same order.
        val titles: ArrayList<String> = arrayListOf(
            context.getString(R.string.trade_label),
            tradingWidgetModel?.transactionsHeadingText.toString()
        )
        val adapter = TradePagerAdapter(activity, fragmentConstructors)
        binding.pager.adapter = adapter
        //attaching tab mediator
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager,
            TransportDispatcher(titles)
        ).attach()
    }
}
