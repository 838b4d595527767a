/*
 * ListAdapter diffs each submitted list off the main thread with DIFF, so only rows whose models
 * changed are bound again. Each bind sets every view of the row from one model, the void note's
 * text and visibility included, because a recycled row keeps whatever its last trade put there.
 * Each bind also asks the factory for a fresh click listener for that model.
 */
package app.crypto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.accounts.adapters.TransactionClickListener
import app.viewbinding.CryptoTransactionBinding
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.network.models.response.CryptoTransactionSummaryModel
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The crypto trades of the transactions tab: the side and the total, the quantity and the time,
 * and for a void a note naming it. A tap on a row opens the trade's receipt.
 */
class TransactionsAdapter(private val summaryFactory: SummaryItemFactory) :
    ListAdapter<CryptoTransactionSummaryModel, CryptoTransactionViewHolder>(DIFF) {

    /** Makes the click handler of a row. */
    interface SummaryItemFactory {
        fun create(model: CryptoTransactionSummaryModel): TransactionClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CryptoTransactionViewHolder =
        CryptoTransactionViewHolder(CryptoTransactionBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: CryptoTransactionViewHolder, position: Int) {
        val model = getItem(position)
        val binding = holder.binding
        // Only the first character is raised, so a side of buy shows as Buy and the rest of the
        // text stays as the server sent it.
        binding.headerTitleText.text = model.side.replaceFirstChar { it.uppercase() }
        binding.headerValueText.text = Utils.formatAmount(model.total)
        // Eight decimal places in the default locale: a quantity of 0.5 shows as 0.50000000 BTC
        // where the locale uses a decimal point.
        binding.bodyPrimaryText.text = String.format("%.8f BTC", model.quantity)
        binding.bodySecondaryText.text = model.created?.let {
            try {
                // The instant is shown in New York time whatever the device's zone; parse needs an
                // ISO date-time that carries an offset or zone.
                ZonedDateTime.parse(it).withZoneSameInstant(ZoneId.of("America/New_York"))
                    .format(CryptoTransactionViewHolder.DATE_FORMAT)
            } catch (e: Exception) {
                // Text that does not parse is shown as it came instead of failing the bind; a null
                // created leaves the line empty.
                it
            }
        }.orEmpty()
        binding.noteText.visibility = if (model.isVoid) View.VISIBLE else View.GONE
        binding.noteText.text = if (model.isVoid) model.status.replaceFirstChar { it.uppercase() } else ""
        holder.applyRowStyle(binding, model.isVoid)
        binding.root.setOnClickListener(summaryFactory.create(model))
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<CryptoTransactionSummaryModel>() {
            override fun areItemsTheSame(a: CryptoTransactionSummaryModel, b: CryptoTransactionSummaryModel) = a.id == b.id
            override fun areContentsTheSame(a: CryptoTransactionSummaryModel, b: CryptoTransactionSummaryModel) = a == b
        }
    }
}
