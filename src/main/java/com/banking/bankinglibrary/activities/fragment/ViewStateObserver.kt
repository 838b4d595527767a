/*
 * Turns LiveData emissions into view changes or handler calls for one owner per instance. The
 * integer code picks the branch, and the branch casts the owner and the emitted value to the types
 * it needs. Codes 0 to 4 are handled explicitly. Any other code treats the owner as a
 * CryptoTradeConfirmController and the value as transaction details.
 */
package com.banking.bankinglibrary.activities.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.arch.Resource
import com.banking.bankinglibrary.business.MobileCashRequestCodeViewModel
import com.banking.core.models.response.ErrorResponse
import com.banking.home.controllers.HomePageController
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.trade.models.TradeWidgetConfigsResponse
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import extensions.applyLinks
import app.banking.helpers.CurrencyFormatter

/**
 * Forwards LiveData updates to the owner selected by [DEFAULT_CODE].
 */
class ViewStateObserver(val DEFAULT_INDEX: Any, val DEFAULT_CODE: Int) : Observer<Any?> {
	override fun onChanged(t: Any?) {
		when (DEFAULT_CODE) {
		    0 -> with(DEFAULT_INDEX as BillPayDisclosuresFragment) {
		        if (t as Boolean) {
		            // Only true changes the screen: it shows the no-disclosures layout and hides
		            // the disclosure list. False leaves both as they are.
		            updateState(102)
		            noDisclosuresLayout.visibility = View.VISIBLE
		            disclosureLayout.visibility = View.GONE
		        }
		    }
		    1 -> MobileCashRequestCodeViewModel.onOrderChanged(DEFAULT_INDEX as MobileCashRequestCodeViewModel, t as Resource<*>?)
		    2 -> HomePageController.handleError(DEFAULT_INDEX as HomePageController, t as ErrorResponse)
		    3 -> with(DEFAULT_INDEX as CryptoBuyController) {
		        // On true, the buy panel is filled from the widget config, and each missing text
		        // shows as empty. The next button starts disabled and uses the default button
		        // style.
		        if (t as Boolean) {
		            val binding = view.binding
		            binding.panelHeader.title.text = view.widgetConfig.buyBitcoinPanelHeadingText ?: ""
		            val nextButton = binding.nextButton
		            nextButton.setStyleProvider(app.theme.ScreenDefaults.DEFAULT_BUTTON_STYLE)
		            nextButton.disable()
		            nextButton.text = view.widgetConfig.nextButtonText ?: ""
		            binding.fromLabel.text = view.widgetConfig.fromLabelText ?: ""
		            binding.amountLabel.text = view.widgetConfig.amountLabelText ?: ""
		            binding.amountContainer.setOnClickListener(ClickDispatcher(binding, 5))
		            val minBuyLimit = AppState.featureConfigsModel.minBuyLimit
		            val minText = minBuyLimit?.let { CurrencyFormatter.formatCurrency(it) }
		            val maxBuyLimit = AppState.featureConfigsModel.maxBuyLimit
		            val maxText = maxBuyLimit?.let { CurrencyFormatter.formatCurrency(it) }
		            // The limits read as "min - max". A missing bound leaves its side blank; for
		            // example, with no minimum the text starts with " - ".
		            binding.limitsValue.text = "${minText ?: ""} - ${maxText ?: ""}"
		            val disclaimer = binding.balanceDisclaimer
		            disclaimer.text = view.widgetConfig.balanceDisclaimer ?: ""
		            // Links are applied after the text is set, so they act on the disclaimer just
		            // assigned.
		            disclaimer.applyLinks(view.context)
		            binding.fromAccountContainer.setOnClickListener(ViewClickListener(view, 9))
		            nextButton.setOnClickListener(MultiClickListener(view, 6))
		        }
		    }
		    4 -> CryptoTradeController.handleTradeWidgetConfigs(DEFAULT_INDEX as CryptoTradeController, t as TradeWidgetConfigsResponse)
		    else -> with(DEFAULT_INDEX as CryptoTradeConfirmController) {
		        // A null value returns before navigation and keeps the controller open. Otherwise
		        // it opens the transaction details and then finishes itself.
		        if (t == null) return
		        router.showTransactionDetails(this, t as CryptoTransactionDetailModel)
		        finish()
		    }
		}
	}
}
