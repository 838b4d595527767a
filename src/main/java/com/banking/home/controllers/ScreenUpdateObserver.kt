/*
 * Routes observed values to one of six screens, picked by the `branch` number given at
 * construction: 0 fills the home accounts widget, 1 sets up the crypto sell form, 2 toggles a
 * loading overlay, 3 shows the crypto price and its trend, 4 fills a crypto transaction detail,
 * and 5 sets the account preferences toolbar and drag options. Each branch casts `target` and
 * `value` to the types it expects, so a mismatched target and branch pair throws at the first
 * update. The three private helpers at the end build the click handlers that branch 0 hands to
 * every account card adapter.
 */
package com.banking.home.controllers

import app.accounts.adapters.AccountCardAdapter
import app.ui.model.AccountsResponse
import app.watchers.AmountTextWatcher
import android.net.Uri
import android.os.Bundle
import app.ui.model.ActionUtilityModel
import app.ui.model.IconTitleIconModel
import tasks.TaskQueue
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.banking.accounts.models.AccountCardModel
import com.banking.accounts.models.AccountsMessageModel
import com.banking.bankinglibrary.activities.AppState
import com.banking.bankinglibrary.activities.fragment.ObservedValueHandler
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.R
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.flow.tradedashboard.model.CryptoHistoricalValueResponse
import com.banking.nydig.flow.transactiondetail.TransactionDetailItem
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import androidx.core.content.ContextCompat
import app.observers.CryptoBalanceFragment
import app.banking.helpers.AccountLabelFormatter
import app.banking.helpers.CurrencyFormatter
import preferences.DragOptions
import app.welrelia.WelreLiaFragment
import app.transaction.detail.TransactionDetailViewBinding
import kotlin.math.roundToInt

/**
 * Observer shared by several screens; [branch] selects which kind of screen [target] is
 * and how the observed value updates it.
 */
class ScreenUpdateObserver(@JvmField val target: Any, @JvmField val branch: Int) : Observer<Any?> {
	/**
	 * Branches 2 and 3 cast the value to a non-null type, so they need a non-null value. A branch
	 * number outside 0..5 does nothing.
	 */
	override fun onChanged(value: Any?) {
		when (branch) {
			0 -> {
				val controller = target as HomePageController
				val response = value as AccountsResponse?
				if (response == null) return
				// A null response or a null accounts model ends the update here: the widget, the
				// detail pane and the delayed refresh are all skipped.
				val accounts = response.accountsModel ?: return
				val widget = controller.accountsWidget

				// Without a widget the lists are skipped, but the detail pane and the delayed
				// refresh below still run.
				if (widget != null) {
					// These listeners are built once per update and shared by every adapter, so
					// all lists react to clicks the same way.
					val clickListener: (AccountCardModel) -> Unit = cardClickListener(controller)
					val linkClick = actionLinkListener(controller)

					val favoriteClick = favoriteClickListener(controller)
					val favoriteAccounts = accounts.favorites
					// External accounts are ignored in this case: with neither favourites nor
					// other accounts, only the no-accounts message is shown.
					if (favoriteAccounts.isNullOrEmpty() && accounts.otherAccounts.isNullOrEmpty()) {
						val type = AccountsMessageModel.AccountsMessageType.NO_ACCOUNTS
						val message = accounts.message
						val label = message?.label?.let { label ->
							label.getSupportedLocale()
						}
						val model = AccountsMessageModel(type, label)
						widget.showMessage(model)
					} else {
						val externalGrouping = widget.externalAccountsGroupingBinding
						val externalList = widget.externalAccountsList
						val accountsList = widget.favoriteAccountsList

						// There are three layouts. With no favourites, other accounts fill the top
						// list. With no other accounts, favourites fill it. With both, favourites
						// stay on top and other accounts get their own grouped list. The last
						// `AccountCardModel` argument is true only for favourite cards.
						if (accounts.favorites.isNullOrEmpty()) {
							accountsList.visibility = View.VISIBLE
							val adapter = AccountCardAdapter(
								accounts.otherAccounts!!.mapTo(ArrayList()) {
									AccountCardModel(it, accounts.groupingVisible, false)
								},
								clickListener,
								linkClick,
								favoriteClick
							)
							accountsList.adapter = adapter

							// External accounts get a grouping row carrying their count and a
							// separate list. For example, 3 external accounts pass a size of 3.
							if(!accounts.externalAccounts.isNullOrEmpty()) {
								widget.bindGroupingRow(
									accounts.groupingExternalAcctsLabel?.let { it.getSupportedLocale() }.toString(),
									accounts.externalAccounts!!.size,
									externalGrouping,
									externalList
								)
								externalList.adapter = AccountCardAdapter(
									accounts.externalAccounts!!.mapTo(ArrayList()) {model ->
										AccountCardModel(model, accounts.groupingVisible, false)
									},
									clickListener,
									linkClick,
									favoriteClick
								)

							}
						} else if (accounts.otherAccounts.isNullOrEmpty()) {
							// This branch is the mirror case: favourites fill the top list and are
							// flagged as favourites.
							accountsList.visibility = View.VISIBLE
							val favoritesAdapter = AccountCardAdapter(
								accounts.favorites!!.mapTo(ArrayList()) {
									AccountCardModel(it, accounts.groupingVisible, true)
								},
								clickListener,
								linkClick,
								favoriteClick
							)
							accountsList.adapter = favoritesAdapter
							if(!accounts.externalAccounts.isNullOrEmpty()) {
								widget.bindGroupingRow(
									accounts.groupingExternalAcctsLabel?.let { it.getSupportedLocale() }.toString(),
									accounts.externalAccounts!!.size,
									externalGrouping,
									externalList
								)
								externalList.adapter = AccountCardAdapter(
									accounts.externalAccounts!!.mapTo(ArrayList()) {model ->
										AccountCardModel(model, accounts.groupingVisible, false)
									},
									clickListener,
									linkClick,
									favoriteClick
								)

							}
						} else {
							accountsList.visibility = View.VISIBLE
							val favoritesAdapter = AccountCardAdapter(
								accounts.favorites!!.mapTo(ArrayList()) {
									AccountCardModel(it, accounts.groupingVisible, true)
								},
								clickListener,
								linkClick,
								favoriteClick
							)
							accountsList.adapter = favoritesAdapter
							if(!accounts.externalAccounts.isNullOrEmpty()) {
								widget.bindGroupingRow(
									accounts.groupingExternalAcctsLabel?.let { it.getSupportedLocale() }.toString(),
									accounts.externalAccounts!!.size,
									externalGrouping,
									externalList
								)
								externalList.adapter = AccountCardAdapter(
									accounts.externalAccounts!!.mapTo(ArrayList()) {model ->
										AccountCardModel(model, accounts.groupingVisible, false)
									},
									clickListener,
									linkClick,
									favoriteClick
								)

							}

							// Other accounts go into a second list below the favourites, with a
							// grouping row sized by their count.
							val grouping = widget.otherAccountsGroupingBinding
							val othersList = widget.otherAccountsList
							widget.bindGroupingRow(
								accounts.groupingLabel?.let { it.getSupportedLocale() }.toString(),
								accounts.otherAccounts!!.size,
								grouping,
								othersList
							)
							val adapter = AccountCardAdapter(
								accounts.otherAccounts!!.mapTo(ArrayList()) {
									AccountCardModel(it, accounts.groupingVisible, false)
								},
								clickListener,
								linkClick,
								favoriteClick
							)
							othersList.adapter = adapter
						}
					}

					// The adapters may have changed the list contents, so the widget is redrawn
					// and laid out again.
					widget.invalidate()
					widget.requestLayout()
				}
				// In a two-pane layout the first favourite is preselected, falling back to the
				// first other account. For example, no favourites and others [A, B] selects A. The
				// card for it is built with grouping and favourite both false.
				if (!controller.singlePane) {
					val selectedAccount =
						accounts.favorites?.firstOrNull()?: accounts.otherAccounts?.firstOrNull()
					val selectedAccountCardModel =
						selectedAccount?.let { AccountCardModel(it, false, false) }
					selectedAccountCardModel?.let {
						accountCardModel ->
						controller.showAccountDetails(accountCardModel)

						if (!controller.singlePane) {
							// The additional details fragment is attached only if the controller
							// finds one.
							controller.findAdditionalDetailsFragment()?.let { additionalDetailsFragment ->
								controller.fragmentNavigator?.attachFragment(additionalDetailsFragment)
							}
						}
					}
				}
				// Each accepted update posts its own refresh on the main thread one second later,
				// whether or not a widget or detail pane was updated.
				Handler(Looper.getMainLooper()).postDelayed(
					{ controller.refreshViewPostDelayed() }, 1000L
				)
			}

			1 -> {
				val controller = target as CryptoSellController
				// Null trade configs leave the sell screen untouched.
				val tradeConfigs = value as UserTradeConfigsModel?
				if (tradeConfigs != null) {
					// The heading comes from the shared `AppState` configs, not from
					// `tradeConfigs`; a missing text gives an empty heading.
					val tradeWidgetConfigsModel = AppState.tradeWidgetConfigsModel
					controller.setSellPanelHeading(
						tradeWidgetConfigsModel.sellBitcoinPanelHeadingText ?: ""
					)

					// The watcher tracks the amount input for the SELL side, starting from 0.0.
					val presenter = AmountTextWatcher(
						CryptoTransactionSide.SELL,
						controller.view.viewBinding.etAmountInput,
						0.0
					)
					// The same instance is stored on the controller and registered as the input's
					// text listener.
					controller.checkingAccountsPresenter = presenter
					controller.view.viewBinding.etAmountInput.addTextChangedListener(controller.checkingAccountsPresenter)
					// Both observers use the controller as lifecycle owner and are registered
					// before `initialize()` is called.
					presenter.amountChanges.observe(controller, ControllerStateObserver(controller, 1))
					presenter.errorState.observe(controller, ObservedValueHandler(controller, 3))
					presenter.initialize()

					// An exact zero balance disables the amount selector; any other value leaves
					// it enabled.
					if (CryptoSellController.cryptoBalance() == 0.0) {
						controller.view.viewBinding.amountSelector.disable()
					}

					val accountId = controller.accountId
					val arguments = Bundle()

					// A new balance fragment is created on each config update and gets the account
					// id under `ACCOUNT_ID` before the transaction adds it.
					controller.tradeListener = CryptoBalanceFragment()

					arguments.putString("ACCOUNT_ID", accountId)
					controller.tradeListener.arguments = arguments

					// `replace` swaps out whatever sits in the balance container, so repeated
					// updates do not stack fragments. `commit` schedules the change rather than
					// running it at once.
					val transaction = controller.supportFragmentManager.beginTransaction()
					transaction.replace(
						controller.view.viewBinding.balanceContainer.id,
						controller.tradeListener,
						null
					)
					transaction.commit()

					// A null checking accounts list keeps the previous value on the controller.
					tradeConfigs.checkingAccounts?.let { checkingAccounts ->
						controller.checkingAccounts = checkingAccounts
					}
				}
			}

			2 -> {
				val controller = target as CryptoTradeConfirmController
				// One flag drives both the overlay visibility and the controller's own loading
				// state, keeping the two in step.
				val loading = value as Boolean
				if (loading) {
					controller.view.binding.progressOverlay.visibility = View.VISIBLE
				} else {
					controller.view.binding.progressOverlay.visibility = View.GONE
				}
				if (loading) controller.showLoading()
				else controller.hideLoading()
			}

			3 -> {
				val fragment = target as WelreLiaFragment
				val response = value as CryptoHistoricalValueResponse
				// NoValue and Error both show pricing as unavailable. NotInitialized leaves the
				// view as it is.
				when (response) {
					is CryptoHistoricalValueResponse.NoValue -> {
						fragment.showPricingUnavailable()
					}
					is CryptoHistoricalValueResponse.Error -> {
						fragment.showPricingUnavailable()
					}
					is CryptoHistoricalValueResponse.Success -> {
						val historicalData = response.cryptoHistoricalData
						fragment.binding.view.run {
							viewBinding.bitcoinPrice.visibility = View.VISIBLE
							// The price is turned into a string first, because the formatter takes
							// a string.
							val price = historicalData.currentPrice.toString()
							val formattedPrice =
								CurrencyFormatter.formatCurrency(price)
							viewBinding.bitcoinPrice.text = formattedPrice
							// The percentage is shown as given with a percent sign appended, e.g.
							// 2.5 becomes "2.5%". The colour and arrow come from comparing the
							// prices, not from this number.
							val formattedPercentage = "${historicalData.variationPercentage}%"
							viewBinding.priceVariation.text = formattedPercentage

							// The sign is made visible first so that the up and down cases show
							// it. Equal prices then hide it again with INVISIBLE, which keeps its
							// space in the layout.
							viewBinding.priceVariationSign.visibility = View.VISIBLE
							when {
								historicalData.currentPrice > historicalData.oldPrice -> {
									viewBinding.priceVariation.setTextColor(
										ContextCompat.getColorStateList(
											context,
											R.color.indicator_bar_ok
										)
									)
									viewBinding.priceVariationSign.setImageDrawable(
										ContextCompat.getDrawable(
											context,
											R.drawable.ic_possitive_trend
										)
									)
								}
								historicalData.currentPrice < historicalData.oldPrice -> {
									viewBinding.priceVariation.setTextColor(
										ContextCompat.getColorStateList(
											context,
											R.color.error_text
										)
									)
									viewBinding.priceVariationSign.setImageDrawable(
										ContextCompat.getDrawable(
											context,
											R.drawable.ic_negative_trend
										)
									)
								}
								else -> {
									// Equal current and old prices fall through to here: black
									// text and no arrow.
									viewBinding.priceVariation.setTextColor(
										ContextCompat.getColorStateList(
											context,
											android.R.color.black
										)
									)
									viewBinding.priceVariationSign.visibility = View.INVISIBLE
								}
							}
						}
					}
					is CryptoHistoricalValueResponse.NotInitialized -> {
					}
				}
			}

			4 -> {
				val controller = target as CryptoTransactionDetailController
				// A null item leaves the detail screen untouched.
				val item = value as TransactionDetailItem?
				if (item != null) {
					val detailView = controller.view
					// The void flag comes from the launching intent and defaults to false when the
					// extras or the key are absent.
					val haveTransactionIsVoid =
						controller.intent.extras?.getBoolean("TRANSACTION_IS_VOID", false)
							?: false
					val transactionConfirmation = item.confirmation

					detailView.binding.run {
						if (transactionConfirmation) {
							toolbarLayout.toolbar.setNavigationIcon(null)
						}

						confirmationBanner.visibility =
							if (transactionConfirmation) View.VISIBLE else View.GONE

						// In confirmation mode, BUY and SELL use their configured confirmation
						// texts, or an empty string when missing. Other sides, and the
						// non-confirmation case, use the generic transaction details title.
						titleText.text =
							if (transactionConfirmation) {
								when (item.transactionSide) {
									CryptoTransactionSide.BUY -> {
										AppState.tradeWidgetConfigsModel.buyConfirmationText
											?: ""
									}
									CryptoTransactionSide.SELL -> {
										AppState.tradeWidgetConfigsModel.sellConfirmationText
											?: ""
									}
									else -> Utils.getStringForId(R.string.transaction_details)
								}
							} else {
								Utils.getStringForId(R.string.transaction_details)
							}
					}

					detailView.binding.details.run {
						// Only non-empty parts are joined, one per line. For example, a name and a
						// phone number with no address give two lines.
						accountHolderName.text = listOf(
							item.accountHolderName,
							item.address?.asMultilineString(false),
							item.accountHolderPhoneNumber,
						)
							.filterNot { it.isNullOrEmpty() }
							.joinToString(separator = System.lineSeparator())

						bitcoinAmountTitle.text = Utils.getStringForId(R.string.transaction_bitcoin_amount)
						bitcoinAmount.text = AccountLabelFormatter.formatCryptoAmount(item.cryptoAmount)
						bitcoinAmountDescription.text =
							when (item.transactionSide) {
								CryptoTransactionSide.BUY -> Utils.getStringForId(
									R.string.transaction_purchase_cost
								)
								CryptoTransactionSide.SELL -> Utils.getStringForId(
									R.string.transaction_sale_proceeds
								)
								else -> ""
							}
						bitcoinTransactionType.text =
							when (item.transactionSide) {
								CryptoTransactionSide.BUY ->
									Utils.getStringForId(R.string.transaction_bitcoin_purchase)
								CryptoTransactionSide.SELL ->
									Utils.getStringForId(R.string.transaction_bitcoin_sale)
								else -> ""
							}

						// Paid and total swap by side. A BUY shows `fiatAmount` as paid and
						// `balance` as total; a SELL shows `balance` as paid and `fiatAmount` as
						// total. Any other side uses `fiatAmount` for both.
						amountPaid.text = AccountLabelFormatter.formatAmount(
							when (item.transactionSide) {
								CryptoTransactionSide.BUY -> item.fiatAmount
								CryptoTransactionSide.SELL -> item.balance
								else -> item.fiatAmount
							}.toString()
						)

						// The fee is rounded to a whole number before formatting, e.g. 1.5 becomes
						// "2". The exchange rate goes through the amount formatter.
						feeAmount.text = Utils.getFormattedStringForId(
							R.string.transaction_fee_format,
							AccountLabelFormatter.formatAmount(item.exchangeRate.toString()),
							item.fee.roundToInt().toString()
						)

						// Date and time come from the same timestamp and are split by a comma and
						// a line break.
						date.text = TransactionDetailViewBinding.dateFormatter
							.format(item.timestamp)
							.plus("," + System.lineSeparator())
							.plus(TransactionDetailViewBinding.timeFormatter.format(item.timestamp))

						paymentMethodDescription.text = item.checkingAccountNumber
						purchaseAmount.text = Utils.getFormattedStringForId(
							R.string.transaction_rate_format,
							CurrencyFormatter.formatCurrency(item.totalAmount.toString())
						)

						receiptNumber.text = item.transactionReceiptId.uppercase()

						totalPaidTitle.text =
							if (item.transactionSide == CryptoTransactionSide.SELL) {
								Utils.getStringForId(R.string.transaction_net_proceeds)
							} else {
								Utils.getStringForId(R.string.transaction_total_cost)
							}
						totalPaid.text = AccountLabelFormatter.formatAmount(
							when (item.transactionSide) {
								CryptoTransactionSide.BUY -> item.balance
								CryptoTransactionSide.SELL -> item.fiatAmount
								else -> item.fiatAmount
							}.toString()
						)
					}

					// The date and amount containers show only on confirmation. The void layout
					// follows the intent flag on its own.
					detailView.binding.run {
						transactionDateContainer.visibility =
							if (transactionConfirmation) View.VISIBLE else View.GONE
						transactionAmountContainer.visibility =
							if (transactionConfirmation) View.VISIBLE else View.GONE
						details.voidCheckLayout.visibility =
							if (haveTransactionIsVoid) View.VISIBLE else View.GONE
					}
				}
			}

			5 -> {
				val controller = target as AccountPreferencesController
				// A null value is passed through unchanged to the preferences view. The toolbar
				// title and its content description are reset on every update.
				val opts = value as DragOptions?
				val title = controller.resources.getString(com.banking.settings.R.string.account_preferences_activity_title)
				controller.activityBinding.toolbarLayout.toolbarTitle.text = title
				controller.activityBinding.toolbarLayout.toolbarTitle.contentDescription = title
				controller.activityBinding.preferencesView.dragOptions = opts
			}

		}
	}
}

/** A card click shows that account's details. */
private fun cardClickListener(c: HomePageController): (AccountCardModel) -> Unit =
	{ model -> c.showAccountDetails(model) }

/** An action or utility link opens its link the way the app opens its deep links. */
private fun actionLinkListener(c: HomePageController): (ActionUtilityModel) -> Unit =
	{ action -> action.actionModel?.url?.let { TaskQueue.handleDeepLink(c, Uri.parse(it)) } }

/** The favourite icon stores the account's new favourite state on the server. */
private fun favoriteClickListener(c: HomePageController): (IconTitleIconModel) -> Unit =
	{ model -> c.interactor.updateFavorite(model) }
