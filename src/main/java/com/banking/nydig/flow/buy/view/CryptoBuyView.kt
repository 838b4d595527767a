/*
 * Inflates the crypto buy layout, looks up each required child view and packs them into an
 * ActivityCryptoBuyBinding, which the rest of the screen reads through binding or viewBinding. Any
 * missing view throws during construction, so later code can use the binding's fields without null
 * checks. Trading texts come from AppState on first read, and the controller passed in is exposed
 * under three names.
 */
package com.banking.nydig.flow.buy.view

import dialogsupport.ActionHandler
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.banking.bankinglibrary.activities.AppState
import com.banking.core.ui.widgets.Button
import com.banking.core.ui.widgets.IconMessageView
import com.banking.nydig.R
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.viewbinding.ActivityCryptoBuyBinding
import app.viewbinding.CryptoToolbarBinding
import app.viewbinding.ShimmerLayoutBinding
import app.banking.helpers.ViewFinder
import obsarix.livedata.observers.CryptoBuyObserver

class CryptoBuyView(
    val context: Context,
    val listener: ActionHandler,
    val controllerViewObserver: CryptoBuyObserver,
    inflater: LayoutInflater
) {

    val binding: ActivityCryptoBuyBinding

    /** The binding under the name the screen reads it by. */
    val viewBinding: ActivityCryptoBuyBinding get() = binding

    // Binds the layout's views, failing on the first required view that is missing.
    init {
        // Inflated without a parent and not attached, so the returned view is the layout's own
        // root and gets no layout params from a container.
        val view = inflater.inflate(R.layout.activity_crypto_buy, null, false)
        // Amount container, bottom nav, guidelines and separator are only checked for presence and
        // type. The binding has no fields for them, but a layout missing one still fails here.
        requireView(view, R.id.amount_container) as ConstraintLayout
        val amountSection = requireView(view, R.id.amount_section) as ConstraintLayout
        val availableBalance = requireView(view, R.id.available_balance) as TextView
        val balanceContainer = requireView(view, R.id.balance_container) as FrameLayout
        requireView(view, R.id.bottom_nav_include) as BottomNavigationView
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        val checkingAccount = requireView(view, R.id.checking_account) as TextView
        val checkingAccountSection = requireView(view, R.id.checking_account_section) as ConstraintLayout
        val disclosure = requireView(view, R.id.disclosure) as TextView
        val errorMessageView = requireView(view, R.id.error_message_view) as IconMessageView
        val amountInput = requireView(view, R.id.et_amount_input) as EditText
        requireView(view, R.id.guideline_bottom) as Guideline
        requireView(view, R.id.guideline_end) as Guideline
        requireView(view, R.id.guideline_start) as Guideline
        val maxBalanceAllowedErrorItem = requireView(view, R.id.max_balance_allowed_error_item) as TextView
        val maxErrorItem = requireView(view, R.id.max_error_item) as TextView
        val minErrorItem = requireView(view, R.id.min_error_item) as TextView
        val nextButton = requireView(view, R.id.next_button) as Button
        requireView(view, R.id.separator)
        // Shimmer and toolbar are included layouts, so they are wrapped in their own binding
        // classes rather than cast.
        val shimmer = ShimmerLayoutBinding.bind(requireView(view, R.id.shimmer_frame_layout))
        val toolbar = CryptoToolbarBinding.bind(requireView(view, R.id.toolbar_layout))
        val amount = requireView(view, R.id.tv_amount) as TextView
        val amountError = requireView(view, R.id.tv_amount_error) as TextView
        val from = requireView(view, R.id.tv_from) as TextView
        // Arguments are positional and must follow ActivityCryptoBuyBinding's constructor order.
        // Swapping two TextViews would still compile but would bind the wrong view.
        binding = ActivityCryptoBuyBinding(
            root, amountSection, availableBalance, balanceContainer,
            checkingAccount, checkingAccountSection, disclosure, errorMessageView, amountInput,
            maxBalanceAllowedErrorItem, maxErrorItem, minErrorItem, nextButton, shimmer, toolbar,
            amount, amountError, from
        )
    }

    /**
     * Read once on first access and then kept, so later changes to
     * AppState.tradeWidgetConfigsModel are not seen by this view.
     */
    val tradeWidgetConfigsModel: TradingWidgetModel by lazy { AppState.tradeWidgetConfigsModel }

    /** The screen's texts, under the name the screen setup reads them by. */
    val widgetConfig: TradingWidgetModel get() = tradeWidgetConfigsModel

    /** The controller behind the buttons (the next button's onBuyClicked). */
    val controllerListener: CryptoBuyObserver get() = controllerViewObserver
    /**
     * controllerViewObserver, controllerListener and callback all return this same object.
     */
    val callback: CryptoBuyObserver get() = controllerViewObserver

    /**
     * Returns the child with that id or throws NullPointerException naming the id's resource. For
     * example, a layout without tv_amount fails with a message naming that resource.
     */
    private fun requireView(root: View, id: Int): View =
        ViewFinder.findChildView(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * The three limit messages become INVISIBLE, so they keep their space and the layout does not
     * shift. The error message view becomes GONE and frees its space.
     */
    fun hideErrors() {
        binding.minErrorItem.visibility = View.INVISIBLE
        binding.maxErrorItem.visibility = View.INVISIBLE
        binding.maxBalanceAllowedErrorItem.visibility = View.INVISIBLE
        binding.errorMessageView.visibility = View.GONE
    }

    fun setLoading(loading: Boolean) {
        if (loading) binding.nextButton.enable() else binding.nextButton.disable()
    }
}
