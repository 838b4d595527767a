/*
 * Shows a screen where the user requests a mobile cash access code for one account and then sees
 * that code. onCreate reads the account from the arguments and gets a fragment-scoped view model.
 * onCreateView builds the binding by finding each required view, and onViewCreated subscribes
 * callbacks to the view model's order, eligible accounts and remaining time data and fills in the
 * account title. onResume asks for an open order unless a still-valid one is already held, and the
 * order callback then switches the screen between its locked, loading and code-shown states.
 */
package com.banking.bankinglibrary.activities.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.banking.helpers.AccountLabelFormatter
import app.banking.helpers.ViewFinder
import viewmodel.AccountViewModel
import databinding.MobileCashRequestCodeBinding
import events.AppSession
import tracking.AnalyticsTracker
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.MobileCashActivity
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.arch.Resource
import com.banking.bankinglibrary.arch.ResourceObserverWrapper
import com.banking.bankinglibrary.arch.ResultCallback2
import com.banking.bankinglibrary.business.MobileCashRequestCodeViewModel
import com.banking.bankinglibrary.components.AccountTitleView
import com.banking.bankinglibrary.components.IFSButton
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrderStatus

class MobileCashRequestCodeFragment : BaseBankingFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; every callback below dereferences it with !!,
     * so it must only run while the binding is set.
     */
    var binding: MobileCashRequestCodeBinding? = null
    /**
     * Assigned in onCreate from the "account" argument; onResume and onViewCreated read it, so
     * they depend on onCreate having run first.
     */
    lateinit var account: MobileCashAccount
    lateinit var viewModel: MobileCashRequestCodeViewModel
    /**
     * Observed through ResourceObserverWrapper in onViewCreated; its methods set the lock image,
     * progress bar, code container and request button for each outcome of an order request.
     */
    private val orderCallback: ResultCallback2<MobileCashOrder> =
        object : ResultCallback2<MobileCashOrder> {
            override fun onSuccess(data: MobileCashOrder) {
                binding!!.requestButton.setText(R.string.mobile_cash_request_code_btn_get_new_code)
                // The button stays disabled after a code is shown; showSnackbar, onFailure and
                // setLoading(false) are the places in this class that enable it again.
                binding!!.requestButton.isEnabled = false
                binding!!.lockImage.visibility = GONE

                binding!!.codeContainer.visibility = VISIBLE
                val accessCode = data.accessCode
                val tmp = StringBuilder()

                // Separate each character with a zero-width no-break space.
                for (ch in accessCode) {
                    // A separator is also added after the last character, so the text is twice as
                    // long: "1234" becomes 8 characters ending in a separator, and an empty code
                    // gives empty text.
                    tmp.append(ch).append("\uFEFF")
                }

                val formattedCode = tmp.toString()
                binding!!.codeText.text = formattedCode
            }

            override fun onFailure(e: Throwable) {
                // Puts the screen back in its initial state so the user can ask again: progress
                // hidden, lock shown, code hidden, button enabled with its get-code label.
                binding!!.progressBar.visibility = GONE
                binding!!.requestButton.setText(R.string.mobile_cash_request_code_btn_get_code)
                binding!!.requestButton.isEnabled = true
                binding!!.requestButton.visibility = VISIBLE
                binding!!.lockImage.visibility = VISIBLE
                binding!!.codeContainer.visibility = GONE
            }

            override fun onError(e: Throwable) {
                // Throws IllegalStateException when the fragment is detached; otherwise the error
                // is shown by the hosting activity, which must be a MobileCashActivity or the cast
                // throws ClassCastException.
                if (activity == null) {
                    throw IllegalStateException("activity is null when it was not expected to be.")
                }

                val activity = activity
                if (activity == null) {
                    throw NullPointerException("null cannot be cast to non-null type com.banking.bankinglibrary.activities.MobileCashActivity")
                }

                (activity as MobileCashActivity).showError(
                    e,
                    R.string.mobile_cash_request_code_generic_error
                )
            }

            // For example, setLoading(true) hides the lock, shows the progress bar and disables
            // the button; the code container is hidden in both cases.
            override fun setLoading(isLoading: Boolean) {
                binding!!.lockImage.visibility = if (isLoading) GONE else VISIBLE
                binding!!.progressBar.visibility = if (isLoading) VISIBLE else GONE
                binding!!.codeContainer.visibility = GONE
                binding!!.requestButton.isEnabled = !isLoading
            }
        }
    /**
     * Built by the shared function below with this fragment as the screen, so its empty-list
     * snackbar goes through this class's showSnackbar override.
     */
    private val eligibleAccountsCallback: ResultCallback2<List<MobileCashEligibleAccount>> =
        mobileCashEligibleAccountsCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        // Throws IllegalArgumentException with the message "account" when the fragment was created
        // without arguments.
        requireNotNull(args) { "account" }
        val requiredArgs = requireArguments()
        val account = requiredArgs.getParcelable<Parcelable>("account")
        // Throws NullPointerException if the "account" key is missing, or ClassCastException if it
        // holds another Parcelable type.
        this.account = account!! as MobileCashAccount
        requiredArgs.getString("existing_order_id")
        // Needed for onCreateOptionsMenu and onOptionsItemSelected below to be called.
        setHasOptionsMenu(true)
        // The view model is scoped to this fragment, so it outlives configuration changes and a
        // loaded order is still in orderLiveData when onResume runs again.
        viewModel =
            ViewModelProviders.of(this).get(MobileCashRequestCodeViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        val iFSActivity = requireIFSActivity()
        val actionBar = iFSActivity.actionBarWrapper
        val isBottometNavItem =
            intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
        // The back button is hidden only when the extra is true; a missing extra defaults to
        // false, so the button shows.
        actionBar.setBackButtonVisible(if (isBottometNavItem) false else true)
        iFSActivity.setActionBarTitle(iFSActivity.activityTitle)
        val resource: Resource<MobileCashOrder>? = viewModel.orderLiveData.value
        val mobileCashOrder = if (resource is Resource.Success) resource.data else null
        var hasOpenOrder = false
        if (mobileCashOrder != null) {
            // Milliseconds left until the code expires: with an expiry 90,000 ms ahead, remaining
            // is 90000 and an OPEN order counts as open; at or after expiry, remaining is 0 or
            // less and it does not.
            val remaining = mobileCashOrder.accessCodeExpiresTimeUtc.time - System.currentTimeMillis()
            hasOpenOrder =
                (mobileCashOrder.orderStatus == MobileCashOrderStatus.OPEN && remaining > 0L)
        }

        // A new request is made unless the last result was a success holding an OPEN, unexpired
        // order, so coming back to a screen with a valid code doesn't fetch again.
        if (!hasOpenOrder) {
            val accountId = account.institutionUserId
            viewModel.getOpenOrder(accountId)
        }

        // Tracked on each resume, not only on first display.
        AnalyticsTracker.trackState(IfsAppState.MOBILE_CASH_REQUEST_A_CODE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutInflater = layoutInflater
        val i: Int = R.layout.mobile_cash_request_code_fragment
        val parent = container
        val attachToRoot = false
        // Inflated without attaching to the container, as fragments must do; the fragment manager
        // adds the returned view itself.
        val view = layoutInflater.inflate(i, parent, attachToRoot)
        // Holds the id of the view being looked up, reported if it is missing.
        var viewId = R.id.mobileCashRequestCodeBtnRequest
        val requestButton = ViewFinder.findChildViewById(viewId, view) as IFSButton?
        if (requestButton != null) {
            viewId = R.id.mobileCashRequestCodeCard
            val card = ViewFinder.findChildViewById(viewId, view) as CardView?
            if (card != null) {
                viewId = R.id.mobileCashRequestCodeCodeContainer
                val codeContainer = ViewFinder.findChildViewById(viewId, view) as ConstraintLayout?
                if (codeContainer != null) {
                    viewId = R.id.mobileCashRequestCodeImgLock
                    val lockImage = ViewFinder.findChildViewById(viewId, view) as ImageView?
                    if (lockImage != null) {
                        viewId = R.id.mobileCashRequestCodeImgTimer
                        val timerImage = ViewFinder.findChildViewById(viewId, view) as ImageView?
                        if (timerImage != null) {
                            viewId = R.id.mobileCashRequestCodeLockContainer
                            val lockContainer =
                                ViewFinder.findChildViewById(viewId, view) as FrameLayout?
                            if (lockContainer != null) {
                                viewId = R.id.mobileCashRequestCodeProgress
                                val progressBar =
                                    ViewFinder.findChildViewById(viewId, view) as ProgressBar?
                                if (progressBar != null) {
                                    viewId = R.id.mobileCashRequestCodeTxtAccountNumber
                                    val txtAccountNumber = ViewFinder.findChildViewById(
                                        viewId,
                                        view
                                    ) as AccountTitleView?
                                    if (txtAccountNumber != null) {
                                        viewId = R.id.mobileCashRequestCodeTxtChangeAccount
                                        val txtChangeAccount = ViewFinder.findChildViewById(
                                            viewId,
                                            view
                                        ) as TextView?
                                        if (txtChangeAccount != null) {
                                            viewId = R.id.mobileCashRequestCodeTxtCode
                                            val txtCode = ViewFinder.findChildViewById(
                                                viewId,
                                                view
                                            ) as TextView?
                                            if (txtCode != null) {
                                                viewId = R.id.mobileCashRequestCodeTxtExpiresIn
                                                val txtExpiresIn = ViewFinder.findChildViewById(
                                                    viewId,
                                                    view
                                                ) as TextView?
                                                if (txtExpiresIn != null) {
                                                    viewId = R.id.mobileCashRequestCodeTxtHeader
                                                    val txtHeader = ViewFinder.findChildViewById(
                                                        viewId,
                                                        view
                                                    ) as TextView?
                                                    if (txtHeader != null) {
                                                        // The layout's root must be a ScrollView or this
                                                        // cast throws ClassCastException; the binding only
                                                        // takes ten of the views found.
                                                        this.binding = MobileCashRequestCodeBinding(
                                                            view as ScrollView,
                                                            requestButton,
                                                            codeContainer,
                                                            lockImage,
                                                            timerImage,
                                                            progressBar,
                                                            txtAccountNumber,
                                                            txtChangeAccount,
                                                            txtCode,
                                                            txtExpiresIn
                                                        )
                                                        return view
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the id's full package:type/entry name, so the message points at
        // the missing view in the layout.
        val missingId = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any callback that runs after this point fails on binding!!.
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val el = resources
        val resolver = requireContext()
        // The info icon, tinted in the action bar's text color.
        val image = androidx.core.content.res.ResourcesCompat.getDrawable(el, R.drawable.icon_info_svg, resolver.theme)
            ?.mutate()
            ?.also {
                androidx.core.graphics.drawable.DrawableCompat.setTint(
                    it,
                    androidx.core.content.ContextCompat.getColor(resolver, R.color.action_bar_text_color)
                )
            }
        // Group 0, item id 1, order 0; onOptionsItemSelected matches the id 1 given here.
        val item = menu.add(
            0,
            1,
            0,
            getString(R.string.mobile_cash_welcome_info_icon)
        ).setIcon(image)
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the icon always shows in the action bar instead
        // of the overflow menu.
        item!!.setShowAsAction(2)
        // Set to the same text as the title so that screen readers announce the icon.
        androidx.core.view.MenuItemCompat.setContentDescription(
            item,
            getString(R.string.mobile_cash_welcome_info_icon)
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so they
        // don't pile up when the view is recreated.
        viewModel.orderLiveData.observe(
            viewLifecycleOwner,
            ResourceObserverWrapper(orderCallback)
        )
        viewModel.eligibleAccountsLiveData.observe(
            viewLifecycleOwner,
            ResourceObserverWrapper(eligibleAccountsCallback)
        )
        viewModel.remainingTimeLiveData.observe(
            viewLifecycleOwner,
            ObservedValueHandler(this, 1)
        )
        val timerImage = binding!!.timerImage
        val colorPrimary = R.color.colorPrimary
        val color = ContextCompat.getColor(
            timerImage.context,
            colorPrimary
        )
        val mode = PorterDuff.Mode.SRC_ATOP
        // SRC_ATOP paints colorPrimary only over the timer image's drawn pixels, keeping its
        // transparent parts.
        timerImage.setColorFilter(color, mode)
        val requestClickListener = DispatchingClickListener(this, 4)
        binding!!.requestButton.setOnClickListener(requestClickListener)
        val changeAccountClickListener = MultiClickListener(this, 2)
        binding!!.changeAccountView.setOnClickListener(changeAccountClickListener)
        // Read before the local account declared below hides the property of the same name.
        val accountNumber = account.accountNumber
        var account: Account? = null
        // If the container is missing or no entry matches, the account title view is left unset.
        val container = AppSession.getInstance()
            .getContainer(AccountDetailsDataContainer::class.java.name) as AccountDetailsDataContainer?

        if (container != null) {
            val asAccountContainer = container
            val accounts = asAccountContainer.list

            // The first account whose formatted number equals the mobile cash account's number is
            // chosen; the rest are not compared.
            for (next in accounts) {
                val number = AccountLabelFormatter.formatAccountNumber(next)
                if (number == accountNumber) {
                    account = next
                    break
                }
            }
        }

        if (account != null) {
            val viewModel = AccountViewModel(
                account
            )
            binding!!.accountNumberView.setAccountViewModel(viewModel)
        }
    }

    /**
     * Item 1 is the info icon added in onCreateOptionsMenu; any other item is left to the parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 1) {
            val iFSActivity = requireIFSActivity()
            // The FAQ screen goes into the same container that holds this fragment's view.
            iFSActivity.addFragmentWithTransaction(
                MobileCashFAQFragment(),
                (requireView().parent as ViewGroup).id,
                true
            )
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Also enables the request button, so a snackbar, such as the one for no eligible accounts,
     * leaves the user able to try again.
     */
    override fun showSnackbar(messageId: Int) {
        super.showSnackbar(messageId)
        binding!!.requestButton.isEnabled = true
    }

    companion object Factory {
        /**
         * The "account" argument is what onCreate requires; "existing_order_id" is always stored
         * as null here.
         */
        fun newInstance(account: MobileCashAccount): MobileCashRequestCodeFragment {
            val fragment = MobileCashRequestCodeFragment()
            val args: Bundle = Bundle()
            args.putParcelable("account", account)
            args.putString("existing_order_id", null)
            fragment.setArguments(args)
            return fragment
        }
    }
}

/**
 * The callback of a mobile cash screen that loads the accounts mobile cash accepts (the request-code
 * and the welcome screens): none shows a snackbar, some open the account selection in the screen's
 * container.
 */
fun mobileCashEligibleAccountsCallback(screen: BaseBankingFragment): ResultCallback2<List<MobileCashEligibleAccount>> =
    with(screen) {
        // Inside with(screen), activity, requireIFSActivity, requireView and showSnackbar all
        // resolve on the given screen.
        object : ResultCallback2<List<MobileCashEligibleAccount>> {
            override fun onSuccess(data: List<MobileCashEligibleAccount>) {
                // An empty list shows the no-eligible-accounts snackbar and stops; no selection
                // screen is opened.
                if (data.isEmpty()) {
                    showSnackbar(R.string.mobile_cash_request_code_no_eligible_accounts)
                    return
                }

                val fragment = MobileCashSelectAccountFragment()
                val args = Bundle()
                // The list is copied into an ArrayList because putParcelableArrayList accepts only
                // that type.
                args.putParcelableArrayList("eligibleCheckingAccounts", ArrayList(data))
                fragment.setArguments(args)
                val iFSActivity = requireIFSActivity()
                // requireView throws IllegalStateException if the screen's view isn't created when
                // the result arrives.
                val parent = requireView().parent as ViewGroup
                iFSActivity.addFragmentWithTransaction(fragment, parent.id, false)
            }

            /**
             * A failure is ignored, so nothing on screen changes.
             */
            override fun onFailure(e: Throwable) {
            }

            /**
             * Same checks as the order callback's onError, but with the error message for loading
             * accounts.
             */
            override fun onError(e: Throwable) {
                if (activity == null) {
                    throw IllegalStateException("activity is null when it was not expected to be.")
                }

                val activity = activity
                if (activity == null) {
                    throw NullPointerException("null cannot be cast to non-null type com.banking.bankinglibrary.activities.MobileCashActivity")
                }

                (activity as MobileCashActivity).showError(
                    e,
                    R.string.mobile_cash_request_code_error_loading_accounts
                )
            }

            /**
             * The safe cast makes this do nothing when the activity is null or not a
             * MobileCashActivity, unlike onError, which throws.
             */
            override fun setLoading(isLoading: Boolean) {
                (activity as? MobileCashActivity)?.let { if (isLoading) it.showProgress() else it.hideProgress() }
            }
        }
    }
