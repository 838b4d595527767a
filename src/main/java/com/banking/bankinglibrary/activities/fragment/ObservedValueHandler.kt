/*
 * A single Observer that branches on an integer kind, casting both the held target and each
 * emitted value to the types that branch expects. Branches load a disclosure URL, draw a countdown
 * label with its numbers in red, pass account responses on, store a sell amount, start a user
 * fetch, show or hide a trade error, or set a menu item's visibility. Any kind outside 0 to 5
 * reaches the menu branch, and a target or value of the wrong type throws ClassCastException.
 */
package com.banking.bankinglibrary.activities.fragment

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.View
import androidx.lifecycle.Observer
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.model.datacontainer.billpay.Disclosure
import com.banking.bankinglibrary.utils.Utils
import com.banking.home.controllers.HomePageController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CryptoTransactionSide
import app.ui.model.AccountsResponse
import java.util.regex.Pattern

class ObservedValueHandler(val target: Any, val kind: Int) :
    Observer<Any> {
    override fun onChanged(result: Any) {
        when (kind) {
            0 -> { val fragment = target as BillPayDisclosuresFragment; fragment.webView.loadUrl((result as Disclosure).legalDisclosureUrl); }
            1 -> {
                val fragment = target as MobileCashRequestCodeFragment
                // The value is remaining milliseconds; integer division drops the rest, so 125999
                // ms becomes 125 s, shown as 2 minutes and 5 seconds.
                val millisLeft = result as Long
                val binding = fragment.binding!!
                val seconds = millisLeft / 1000
                val secondsPerMinute = 60L
                // Clamping with max turns negative remaining time into 0 minutes and 0 seconds.
                val minutes = Math.max(seconds / secondsPerMinute, 0L)
                val remainingSeconds = Math.max(seconds % secondsPerMinute, 0L)
                val expiresInLabel = Utils.getFormattedString(R.string.mobile_cash_request_code_expires_label, minutes, remainingSeconds)
                val spannable = SpannableString(expiresInLabel)
                val matcher = Pattern.compile("\\d+").matcher(expiresInLabel)
                var end = 0
                // colour every number of the label red
                while (matcher.find()) {
                    val number = matcher.group()
                    // Searching from the previous span's end finds this match rather than an
                    // earlier equal number, so in a label like "5 min 5 sec" the second 5 gets its
                    // own span.
                    val start = expiresInLabel.indexOf(number, end, false)
                    end = number.length + start
                    spannable.setSpan(ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                binding.expiresLabel.setText(spannable)
                // The request button is enabled once the countdown reaches zero or below; this
                // branch never disables it.
                if (millisLeft <= 0L) {
                    fragment.binding!!.requestButton.isEnabled = true
                }
            }
            2 -> HomePageController.subscribeToAccountResponse(target as HomePageController, result as AccountsResponse)
            3 -> { val controller = target as CryptoSellController; controller.amount = result as Double; }
            4 -> {
                val controller = target as CryptoTradeController
                // Only true starts the crypto user fetch; false is ignored.
                if (result as Boolean) {
                    controller.interactor.getCryptoCurrencyUser()
                }
            }
            5 -> {
                val controller = target as CryptoTradeConfirmController
                val isError = result as Boolean
                val confirmView = controller.view
                val binding = confirmView.binding
                val amountExceedsBalanceErrorText = AppState.tradeWidgetConfigsModel.amountExceedsBalanceErrorText
                // A null configured text sets the label empty.
                binding.errorText.text = amountExceedsBalanceErrorText ?: ""
                var visibility = View.INVISIBLE
                // The error shows only for buy-side trades; otherwise it stays INVISIBLE, which
                // keeps its layout space.
                if (isError && confirmView.cryptoTransactionSide == CryptoTransactionSide.BUY) {
                    visibility = View.VISIBLE
                }
                binding.errorText.visibility = visibility
            }
            else -> { val menu = target as Menu; menu.findItem(com.chuckerteam.chucker.R.id.encode_url).isVisible = result as Boolean }
        }
    }
}
