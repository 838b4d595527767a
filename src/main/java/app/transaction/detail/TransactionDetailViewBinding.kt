/*
 * Builds a typed binding for the transaction detail screen by inflating its layout and finding
 * each child view by resource ID. The init block looks up every view, wraps the detail section's
 * views in a DetailViewBinding, then passes that and the root-level views into
 * TransactionDetailBinding, which is exposed as binding. Each lookup goes through findView, so
 * building fails at once, naming the missing ID. The listener and observer are kept as public
 * properties and are not used while building.
 */
package app.transaction.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView

import app.banking.helpers.ViewFinder
import app.viewbinding.CryptoToolbarBinding
import app.viewbinding.DetailViewBinding
import app.viewbinding.TransactionDetailBinding

import com.banking.bankinglibrary.utils.Utils
import com.banking.core.ui.widgets.Button
import com.banking.core.ui.widgets.IconMessageView
import com.banking.nydig.R
import com.google.android.material.bottomnavigation.BottomNavigationView

import app.transaction.observer.TransactionDetailObserver

import app.transaction.action.ActionHandler

import java.time.format.DateTimeFormatter

/**
 * Inflation and every lookup happen in the constructor, so an instance either has all required
 * views bound or is never created.
 */
@Suppress("SpellCheckingInspection")
class TransactionDetailViewBinding(
    val listener: ActionHandler,
    val controllerViewObserver: TransactionDetailObserver,
    inflater: LayoutInflater
) {

    /**
     * Assigned once, as the last step of init, after every lookup and cast has succeeded.
     */
    val binding: TransactionDetailBinding

    companion object {
        /**
         * Shared by all instances and created once with the companion: abbreviated month,
         * two-digit day and four-digit year, in the locale from Utils.getSupportedLocale().
         */
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM dd, yyyy", Utils.getSupportedLocale())
        /**
         * Uses a 12-hour hour without padding, minutes and an AM/PM marker. The quoted ET is
         * literal text only; the formatter does no time-zone conversion.
         */
        val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a 'ET'", Utils.getSupportedLocale())
    }

    init {
        // Inflating with a null parent and attachToRoot false leaves the root unattached. Layout
        // params from the XML root element are ignored until a caller adds it to a parent.
        val root = inflater.inflate(R.layout.activity_transaction_detail, null, false)
        // Results that are thrown away still serve a purpose: the call only checks that the view
        // exists and throws if it is absent.
        root.findView<BottomNavigationView>(R.id.bottom_nav_include)
        val detailView = root.findView<View>(R.id.detail_view)
        // Each divider and label lookup below is an existence check in the same way. These are
        // searched under detailView, so they must sit inside that subtree.
        detailView.findView<View>(R.id.divider_1)
        detailView.findView<View>(R.id.divider_10)
        detailView.findView<View>(R.id.divider_2)
        detailView.findView<View>(R.id.divider_3)
        detailView.findView<View>(R.id.divider_4)
        detailView.findView<View>(R.id.divider_5)
        detailView.findView<View>(R.id.divider_7)
        detailView.findView<View>(R.id.divider_8)
        detailView.findView<View>(R.id.divider_9)
        detailView.findView<TextView>(R.id.tv_account_holder_label)
        val tvInfoAccountHolder = detailView.findView<TextView>(R.id.tv_info_account_holder)
        val tvInfoTransactionAccount = detailView.findView<TextView>(R.id.tv_info_transaction_account)
        val tvInfoTransactionAmount = detailView.findView<TextView>(R.id.tv_info_transaction_amount)
        val tvInfoTransactionDateAndTime = detailView.findView<TextView>(R.id.tv_info_transaction_date_and_time)
        val tvInfoTransactionFee = detailView.findView<TextView>(R.id.tv_info_transaction_fee)
        val tvInfoTransactionId = detailView.findView<TextView>(R.id.tv_info_transaction_id)
        val tvInfoTransactionRate = detailView.findView<TextView>(R.id.tv_info_transaction_rate)
        val tvInfoTransactionTotal = detailView.findView<TextView>(R.id.tv_info_transaction_total)
        val tvInfoTransactionType = detailView.findView<TextView>(R.id.tv_info_transaction_type)
        val tvInfoTransactionUsdAmount = detailView.findView<TextView>(R.id.tv_info_transaction_usd_amount)
        detailView.findView<TextView>(R.id.tv_transaction_account_label)
        val tvTransactionAmountLabel = detailView.findView<TextView>(R.id.tv_transaction_amount_label)
        detailView.findView<TextView>(R.id.tv_transaction_date_and_time_label)
        detailView.findView<TextView>(R.id.tv_transaction_fee_label)
        detailView.findView<TextView>(R.id.tv_transaction_id_label)
        detailView.findView<TextView>(R.id.tv_transaction_rate_label)
        val tvTransactionTotalLabel = detailView.findView<TextView>(R.id.tv_transaction_total_label)
        detailView.findView<TextView>(R.id.tv_transaction_type_label)
        val tvTransactionUsdAmountLabel = detailView.findView<TextView>(R.id.tv_transaction_usd_amount_label)
        val tvVoidWatermark = detailView.findView<TextView>(R.id.tv_void_watermark)
        // The cast needs detail_view to be a ConstraintLayout, or it throws ClassCastException.
        // Arguments are positional, so their order must match DetailViewBinding's constructor.
        val detailViewBinding = DetailViewBinding(
            detailView as ConstraintLayout,
            tvInfoAccountHolder,
            tvInfoTransactionAccount,
            tvInfoTransactionAmount,
            tvInfoTransactionDateAndTime,
            tvInfoTransactionFee,
            tvInfoTransactionId,
            tvInfoTransactionRate,
            tvInfoTransactionTotal,
            tvInfoTransactionType,
            tvInfoTransactionUsdAmount,
            tvTransactionAmountLabel,
            tvTransactionTotalLabel,
            tvTransactionUsdAmountLabel,
            tvVoidWatermark
        )
        val error = root.findView<IconMessageView>(R.id.error_message_view)
        val goToAccounts = root.findView<Button>(R.id.go_to_accounts)
        root.findView<Guideline>(R.id.guideline_end)
        root.findView<Guideline>(R.id.guideline_start)
        val scrollView = root.findView<NestedScrollView>(R.id.main_content)
        val toolbarView = root.findView<View>(R.id.toolbar_layout)
        // bind runs its own lookups on the toolbar subtree, so a missing toolbar child fails there
        // and not in findView.
        val toolbarLayout = CryptoToolbarBinding.bind(toolbarView)
        val tradeMore = root.findView<Button>(R.id.trade_more)
        // The layout's root element must be a ConstraintLayout for this cast to succeed.
        val rootLayout = root as ConstraintLayout
        val transactionIcon = root.findView<AppCompatImageView>(R.id.transaction_icon)
        val transactionTitle = root.findView<TextView>(R.id.transaction_title)
        val tvDisclosure = root.findView<TextView>(R.id.tv_disclosure)
        val whiteBorder = root.findView<View>(R.id.white_background)
        // Arguments are positional, so their order must follow TransactionDetailBinding's
        // constructor. Two adjacent views of the same type could be swapped without any compile
        // error.
        binding = TransactionDetailBinding(
            rootLayout,
            detailViewBinding,
            error,
            goToAccounts,
            scrollView,
            toolbarLayout,
            tradeMore,
            transactionIcon,
            transactionTitle,
            tvDisclosure,
            whiteBorder
        )
    }

    // looks up a required child view; a missing one fails with its resource name
    private inline fun <reified T : View> View.findView(id: Int): T =
        ViewFinder.findChildViewById(id, this) as T?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

}
