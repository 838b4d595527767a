/*
 * Shows a card's attributes in a RecyclerView, one row per attribute model, using one of two row
 * layouts. getItemViewType marks a row as an error row when its localized error text is non-empty.
 * onCreateViewHolder inflates the layout for that view type, and onBindViewHolder picks its branch
 * by holder class, so each view type and holder class must stay paired.
 */
package app.accounts.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.banking.helpers.CurrencyFormatter
import com.banking.R
import com.banking.accounts.models.HorizontalKeyValueModel.TextStyle
import com.banking.accounts.ui.HorizontalKeyValueTextView
import com.banking.accounts.ui.HorizontalKeyValueTextView.Companion.setTextOrHide
import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.ui.widgets.IconMessageView

class AccountAttributesAdapter(val accountAttributeModels: List<AccountsResponseModel.AccountFeatureCardModel.AttributeModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null error object and an empty localized string both give TEXT_VIEW. For example, error
     * text "" gives a text row, while error text "X" gives ERROR_VIEW.
     */
    override fun getItemViewType(position: Int) = if (accountAttributeModels[position].error?.getSupportedLocale().let { !it.isNullOrEmpty() }) {
        ERROR_VIEW
    } else {
        TEXT_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ERROR_VIEW) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.account_error_view, parent, false)
                ?: throw NullPointerException("rootView")
            // The root of account_error_view must be an IconMessageView, just as
            // account_attributes_layout below must be a HorizontalKeyValueTextView; otherwise the
            // cast throws ClassCastException.
            AttributeErrorViewHolder(view as IconMessageView)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.account_attributes_layout, parent, false)
                ?: throw NullPointerException("rootView")
            AttributeTextViewHolder(view as HorizontalKeyValueTextView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attributeModel = accountAttributeModels[position]
        if (holder is AttributeErrorViewHolder) {
            val message = attributeModel.error?.getSupportedLocale()
            val binding = holder.errorView.binding
            binding.iconView.setBackgroundResource(R.drawable.error_icon)
            // Error rows exist only when this text is non-empty, so the null check guards a case
            // the view type already rules out.
            if (message != null) {
                binding.messageText.text = message
            }
            val color = ContextCompat.getColor(holder.errorView.context, R.color.error_icon_message_view_background)
            binding.cardView.setCardBackgroundColor(color)
        } else if (holder is AttributeTextViewHolder) {
            val value: String
            // A null isCurrency counts as false, and a null value becomes an empty string before
            // any currency formatting.
            value = if (attributeModel.isCurrency == true) {
                CurrencyFormatter.formatCurrency(attributeModel.value ?: "")
            } else {
                attributeModel.value ?: ""
            }
            // Only the row at position 0 uses PARAGRAPHLEVEL4, and every later row uses
            // PARAGRAPHLEVEL1. The same style goes on key and value so the two match.
            val textStyle = if (position == 0) TextStyle.PARAGRAPHLEVEL4 else TextStyle.PARAGRAPHLEVEL1
            // The key is the localized label with regdNotation appended directly, with no
            // separator between them.
            val key = attributeModel.label?.getSupportedLocale() + attributeModel.regdNotation
            val binding = holder.textView.binding
            binding.keyText.setTextAppearance(textStyle.styleResourceId)
            binding.valueText.setTextAppearance(textStyle.styleResourceId)
            binding.keyText.setTextOrHide(key)
            binding.valueText.setTextOrHide(value)
        }
    }

    override fun getItemCount() = accountAttributeModels.size

    inner class AttributeTextViewHolder(val textView: HorizontalKeyValueTextView) : RecyclerView.ViewHolder(textView)
    inner class AttributeErrorViewHolder(val errorView: IconMessageView) : RecyclerView.ViewHolder(errorView)

    companion object {
        /**
         * These are view type codes. Any two distinct values work, as long as getItemViewType and
         * onCreateViewHolder compare against the same constants.
         */
        private const val TEXT_VIEW = 1
        private const val ERROR_VIEW = 2
    }
}
