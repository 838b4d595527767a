/*
 * Routes a click to one of many screen actions picked by the integer actionType, casting target to
 * the type fixed for that code. Codes 0 to 5 act inline. They open a date picker, show the amount
 * input with the keyboard, request mobile-cash accounts, go back, report a chosen user, or dismiss
 * an error dialog. Codes 6 to 9 call a method on the target's listener, while 11 to 24 and the
 * else branch pass target and view to static helpers. A target of the wrong type for its code
 * throws ClassCastException when clicked.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ChooseUserBottomSheet
import com.banking.bankinglibrary.components.DateDialogFragment
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.buy.view.CryptoBuyView
import com.banking.nydig.flow.registration.view.CryptoRegistrationView
import com.banking.nydig.flow.tradedashboard.view.CryptoWelreLiaView
import com.beltera.mcs.model.OndotCard
import com.beltera.mcs.views.AccountDetailActivity
import com.beltera.mcs.views.AppSettingsActivity
import com.beltera.mcs.views.CardDetailActivity
import com.beltera.mcs.views.InternationalTravelPlan
import com.beltera.mcs.views.LocationAlertActivity
import com.beltera.mcs.views.TellMeMoreRegistration
import com.beltera.mcs.views.controlsalerts.ControlsAlertsFragment
import com.beltera.mcs.views.fragment.CardDetailFragment
import com.beltera.mcs.widgets.CustomPageIndicator
import com.beltera.mcs.widgets.TextViewWithClickableSpans
import app.dialogs.ErrorDialogFragment
import app.dialogs.SelectionListener
import app.transaction.detail.TransactionDetailViewBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class MultiClickListener(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {

            0 -> {
                val approvalFragment = target as ApprovalDetailFragment
                val date = Date()

                // The picker range runs from this moment to the same moment one year later, sent
                // as MIN_DATE_KEY and MAX_DATE_KEY.
                val startTime = date.time
                val calendar = GregorianCalendar()
                calendar.add(Calendar.YEAR, 1)
                val endTime = calendar.time.time
                // Stays as now when the date text is blank.
                var defaultDate = Date()

                val text = approvalFragment.dateTxtView.text
                if (!text.isNullOrBlank()) {
                    val value = approvalFragment.dateTxtView.text.toString()
                    // The text must be in MM/dd/yyyy form; parse throws ParseException on text it
                    // cannot read.
                    val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
                    defaultDate = sdf.parse(value)

                    val today = GregorianCalendar()
                    val defaultCalendar = GregorianCalendar()
                    defaultCalendar.time = defaultDate
                    // True when now is later than the parsed date. Parsing yields midnight, so a
                    // field holding today's date also counts as past. A parsed date still in the
                    // future is kept as the initial date, even if it falls on a weekend.
                    if (today.compareTo(defaultCalendar) > 0) {
                        // Weekdays leave today as it is.
                        val day = today[Calendar.DAY_OF_WEEK]
                        if (day != Calendar.SUNDAY) {
                            if (day == Calendar.SATURDAY) {
                                today.add(Calendar.DAY_OF_MONTH, 2)
                            }
                        } else {
                            today.add(Calendar.DAY_OF_MONTH, 1)
                        }
                        defaultDate = today.time // today, moved past a weekend to Monday
                    }
                }


                // The picked date comes back through a DatePickerListener bound to this fragment.
                val dateListener = DatePickerListener(approvalFragment)
                val weekEndErrorMsg = Utils.getStringForId(R.string.week_end_default_error_msg)
                val dialogFragment = DateDialogFragment()
                dialogFragment.dateChangedListener = dateListener

                val args = Bundle()
                args.putLong("MIN_DATE_KEY", startTime)
                args.putLong("MAX_DATE_KEY", endTime)
                args.putSerializable("INITIAL_DATE_KEY", defaultDate)
                args.putBoolean("ALLOW_WEEK_END_KEY", true)
                args.putString("WEEK_END_ERROR_MSG_KEY", weekEndErrorMsg)

                dialogFragment.setArguments(args)

                // Shown through the activity's support fragment manager and tagged with
                // DateDialogFragment's simple class name.
                dialogFragment.show(
                    approvalFragment.requireActivity().getSupportFragmentManager(),
                    DateDialogFragment::class.java.getSimpleName()
                )
                return
            }

            1 -> {
                val transferFragment = target as TransferAmountFragment
                transferFragment.amountInput.visibility = View.VISIBLE
                // Focus is requested first so that showSoftInput applies to the input that was
                // just made visible. "input_method" is the value of Context.INPUT_METHOD_SERVICE,
                // and flag 0 asks for no extra behaviour.
                transferFragment.amountInput.requestFocus()
                (transferFragment.requireActivity().getSystemService("input_method") as InputMethodManager).showSoftInput(transferFragment.amountInput, 0)
                return
            }

            2 -> {
                val cashRequestFragment = target as MobileCashRequestCodeFragment
                cashRequestFragment.viewModel.getEligibleAccountsForMobileCash()
                return
            }

            3 -> {
                val ssoBrowserFragment = target as SsoBrowserFragment
                // getActivity is null when the fragment is not attached; in that case the click
                // does nothing.
                val activity = ssoBrowserFragment.getActivity()
                if (activity != null) {
                    activity.onBackPressed()
                }
                return
            }

            4 -> {
                val chooseUserBottomSheet = target as ChooseUserBottomSheet
                // A null label is passed on as an empty string. The callback runs before the sheet
                // is dismissed.
                val businessLabel: String = chooseUserBottomSheet.businessLabel ?: ""
                chooseUserBottomSheet.onUserSelected.invoke(businessLabel)
                chooseUserBottomSheet.dismiss()
                return
            }

            5 -> {
                val errorDialogFragment = target as ErrorDialogFragment
                // The dialog is dismissed first, and then the optional listener receives the
                // dialog's id; with no listener, the click only dismisses.
                errorDialogFragment.dismiss()
                val saveRecordListener: SelectionListener? = errorDialogFragment.listener
                if (saveRecordListener != null) {
                    saveRecordListener.onDialogResult(errorDialogFragment.dialogId)
                }
                return
            }

            6 -> {
                val cryptoBuyView = target as CryptoBuyView
                // Codes 6 to 9 only forward the click to the listener held by the target view or
                // binding.
                cryptoBuyView.controllerListener.onBuyClicked()
                return
            }

            7 -> {
                val cryptoRegistrationView = target as CryptoRegistrationView
                cryptoRegistrationView.controllerListener.createCryptoUser()
                return
            }

            8 -> {
                val cryptoWelreLiaView = target as CryptoWelreLiaView
                cryptoWelreLiaView.controllerListener.onWelreLiaClicked()
                return
            }

            9 -> {
                val transactionDetailViewBinding = target as TransactionDetailViewBinding
                transactionDetailViewBinding.listener.onTransactionClicked()
                return
            }


            11 -> {
                // From here through code 24, each branch passes the cast target and the clicked
                // view to a static handler on the target's class or a related class.
                com.beltera.mcs.adapters.FundingAccountsAdapter.onAccountClicked(target as com.beltera.mcs.adapters.FundingAccountsAdapter, view)
                return
            }

            12 -> {
                com.beltera.mcs.dynamicworkflow.views.adapters.RadioListAdapter.ItemViewHolder.handleClick(
                    target as com.beltera.mcs.dynamicworkflow.views.adapters.RadioListAdapter.ItemViewHolder,
                    view
                )
                return
            }

            13 -> {
                com.beltera.mcs.spendinsights.view.SpendCategoryFragment.onInfoIconClick(target as com.beltera.mcs.spendinsights.view.SpendCategoryFragment, view)
                return
            }

            14 -> {
                AccountDetailActivity.onButtonClick(target as AccountDetailActivity, view)
                return
            }

            15 -> {
                AppSettingsActivity.onRowClicked(target as AppSettingsActivity, view)
                return
            }

            16 -> {
                CardDetailActivity.onRefreshClicked(target as CardDetailActivity, view)
                return
            }

            17 -> {
                InternationalTravelPlan.onClearClicked(target as InternationalTravelPlan, view)
                return
            }

            18 -> {
                LocationAlertActivity.dispatchTravelPlanClick(target as LocationAlertActivity, view)
                return
            }

            19 -> {
                TellMeMoreRegistration.relayContactUsLinkClick(target as TellMeMoreRegistration, view)
                return
            }

            20 -> {
                // Unlike the codes around it, this target is the card model itself, not a screen
                // or widget.
                com.beltera.mcs.views.carddetail.CardDetailFrontView.onFragmentClick(target as OndotCard, view)
                return
            }

            21 -> {
                ControlsAlertsFragment.onAdditionalAlertsClick(target as ControlsAlertsFragment, view)
                return
            }

            22 -> {
                CardDetailFragment.onRefreshClicked(target as CardDetailFragment, view)
                return
            }

            23 -> {
                com.beltera.mcs.views.transaction.TransactionDetailsFragment.dispatchViewClick(target as com.beltera.mcs.views.transaction.TransactionDetailsFragment, view)
                return
            }

            24 -> {
                CustomPageIndicator.dispatchPreviousClick(target as CustomPageIndicator, view)
                return
            }

            else -> {
                // Every code not matched above, including 10, ends up here, so its target must be
                // a TextViewWithClickableSpans.
                TextViewWithClickableSpans.forwardAccessibilityFocus(target as TextViewWithClickableSpans, view)
                return
            }
        }
    }
}
