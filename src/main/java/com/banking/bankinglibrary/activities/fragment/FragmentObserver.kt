/*
 * Turns LiveData emissions into screen updates for several unrelated owners. Each instance pairs
 * one owner with an integer. onChanged uses that integer to pick a branch and casts both the owner
 * and the emitted value to the types that branch expects. Branches either act directly on the
 * owner's views and navigation or pass the value to a static handler on another class. Any index
 * other than 0 to 4 goes to the feed thread handler, which receives the raw value uncast.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.observers.CryptoBalanceFragment
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.activities.BillPayActivity
import com.banking.bankinglibrary.utils.Utils
import com.banking.home.controllers.HomePageController
import com.banking.nydig.R
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.obvora.internal.features.feed.thread.PulsateThreadFragment
import feed.FeedViewModel
import formatters.AmountFormatter
import homepage.HomePageData

/**
 * Forwards LiveData updates to the owner selected by [DEFAULT_INDEX].
 */
class FragmentObserver(val DEFAULT_CODE: Any, val DEFAULT_INDEX: Int) : Observer<Any?> {
	/**
	 * The value's type depends on the index: Boolean for 0 and 2, HomePageData for 1,
	 * CryptoCurrencyUserResponse for 3 and a nullable CryptoTransactionPendingModel for 4. The
	 * casts in branches 0 to 3 require a non-null value.
	 */
	override fun onChanged(t: Any?) {
		when (DEFAULT_INDEX) {
		    0 -> {
		        with(DEFAULT_CODE as BillPayDisclosuresFragment) {
		            // Only true launches bill pay. The disclosures screen is finished right after,
		            // so back navigation does not return to it. False leaves it open.
		            if (t as Boolean) {
		                val intent = Intent(this.applicationContext, BillPayActivity::class.java)
		                startActivity(intent)
		                finish()
		            }
		        }
		    }
		    1 -> HomePageController.onHomeDataChanged(DEFAULT_CODE as HomePageController, t as HomePageData)
		    2 -> {
		        with (DEFAULT_CODE as CryptoBuyController) {
		            if (t as Boolean) {
		                // The overlay shows while the flag is true. When false it is set to GONE,
		                // so it takes no layout space.
		                view.binding.loadingOverlay.root.setVisibility(View.VISIBLE)
		            } else {
		                view.binding.loadingOverlay.root.setVisibility(View.GONE)
		            }
		        }
		    }
		    3 -> {
		        with (DEFAULT_CODE as CryptoTradeController) {
		            val response = t as CryptoCurrencyUserResponse
		            // The NotInitialized emission does nothing. Any other subclass not matched
		            // below is also ignored.
		            if (response !is CryptoCurrencyUserResponse.NotInitialized) {
		                if (response is CryptoCurrencyUserResponse.ServerError) {
		                    showServerError()
		                } else if (response is CryptoCurrencyUserResponse.UserDoesNotExist) {
		                    // A user who does not exist is sent to enrollment, and this controller
		                    // finishes so it is not left underneath.
		                    routerInterface.openUserEnrollment(this)
		                    finish()
		                } else if (response is CryptoCurrencyUserResponse.Success) {
		                    setToolbarTitle("Trade Bitcoin")
		                    // The new balance fragment is kept on the controller and replaces
		                    // whatever the root view's container holds. Widget configs are loaded
		                    // only after a successful user lookup.
		                    cryptoBalanceFragment = CryptoBalanceFragment()
		                    val fragmentManager = supportFragmentManager
		                    val transaction = fragmentManager.beginTransaction()
		                    val containerId = activityBinding.root.id
		                    transaction.replace(containerId, cryptoBalanceFragment, null)
		                    transaction.commit()
		                    interactor.loadTradeWidgetConfigs()
		                }
		            }
		        }
		    }
		    4 -> {
		        with (DEFAULT_CODE as CryptoTradeConfirmController) {
		            val model = t as CryptoTransactionPendingModel?
		            if (model != null) {
		                val confirmView = view
		                val checkingAccountName = transactionRequested.checkingAccountName
		                val binding = confirmView.binding
		                binding.quoteProgressBar.setBackgroundColor(
		                    ContextCompat.getColor(confirmView.context, R.color.indicator_bar_background)
		                )
		                binding.quantityValue.text = AmountFormatter.formatQuantity(model.quantity)
		                binding.fromAccountValue.text = checkingAccountName
		                // A missing heading shows as an empty label rather than the text "null".
		                binding.priceLabel.text = AppState.tradeWidgetConfigsModel.priceHeadingText ?: ""
		                binding.priceValue.text = AmountFormatter.formatAmount(model.price.toString())
		                binding.amountValue.text = AmountFormatter.formatAmount(model.totalBeforeFee.toString())
		                binding.feeValue.text = AmountFormatter.formatAmount(model.receipt.fee.toString())
		                binding.totalValue.text = AmountFormatter.formatAmount(model.totalAfterFee.toString())
		                // The quote label text and the lifetime fill the string resource. For
		                // example, a timeToLive of 30 is passed as "30".
		                val args = arrayOf<Any?>(
		                    AppState.tradeWidgetConfigsModel.quoteProgressBarARIALabelText,
		                    model.timeToLive.toString()
		                )
		                binding.quoteExpirationText.text =
		                    Utils.getFormattedString(R.string.review_trade_this_quote_is_valid, *args)
		                // The bar's maximum equals the quote lifetime, so its range matches the
		                // countdown started below.
		                binding.quoteProgressBar.max = model.timeToLive
		                // With a fresh quote, confirm is enabled and shown, while the new-quote
		                // button is disabled and removed from the layout.
		                val confirmButton = binding.confirmButton
		                confirmButton.enable()
		                confirmButton.setVisibility(View.VISIBLE)
		                val newQuoteButton = binding.newQuoteButton
		                newQuoteButton.disable()
		                newQuoteButton.setVisibility(View.GONE)
		                // Starts the quote countdown for this controller.
		                countdown.SecondsCountdown(model.timeToLive, this)
		            }
		        }
		    }
	        else -> PulsateThreadFragment.onThreadChanged(DEFAULT_CODE as FeedViewModel, t)
		}
	}
}
