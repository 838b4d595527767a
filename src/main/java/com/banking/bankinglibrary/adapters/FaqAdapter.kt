/*
 * Feeds a RecyclerView from a flat list of FAQView rows, using one layout for headers and another
 * for question/answer items. isHeaderPosition lets StickyHeaderDecoration tell which positions are
 * headers. When an item is bound, its HTML text is set and its expanded state is restored. A
 * ClickActionListener is then attached; it changes isExpanded and animates the answer, using
 * rotateArrow for the arrow.
 */
package com.banking.bankinglibrary.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.StickyHeaderDecoration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration

class FaqAdapter(private val faqs: List<FAQView>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyHeaderDecoration.HeaderPositionListener {


    // Phone number from the FI-specific configuration, substituted for FI_PHONE_NUMBER in answers.
   private val phoneText =  app.banking.helpers.ConfigurationProvider.getConfiguration(FISpecificConfiguration::class.java).phone?.phoneNumber?.let { "+1 $it" }

    override fun isHeaderPosition(position: Int): Boolean {
        // Indexes faqs directly, so the position must be within 0 until getItemCount().
        return faqs[position] is FAQView.Header
    }

    override fun getItemCount(): Int {
        return faqs.size
    }

    override fun getItemViewType(position: Int): Int {
        // Rows that are neither Header nor Item are typed as FAQ. Binding such a row would fail at
        // the cast to FAQView.Item.
        return when (faqs[position]) {
            is FAQView.Header -> FAQViewType.HEADER.value
            is FAQView.Item -> FAQViewType.FAQ.value
            else -> FAQViewType.FAQ.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val header = faqs[position] as FAQView.Header
            holder.headerText.text = header.title
        } else if (holder is ItemViewHolder) {
            // Bind FAQ item

            val faqItem = faqs[position] as FAQView.Item
            val qa = Html.fromHtml(faqItem.question, 0)
            holder.questionText.text = qa
            val answer = Html.fromHtml(faqItem.answer, 0)
            holder.answerText.text = answer
            // Views are recycled, so visibility and arrow angle are set from isExpanded on every
            // bind, not left from a previous row.
            holder.answerLayout.visibility = if (faqItem.isExpanded) View.VISIBLE else View.GONE
            holder.arrowImage.rotation = if (faqItem.isExpanded) 180f else 0f


            // Only one placeholder is handled per answer. If EXPIRY_TIME is present,
            // FI_PHONE_NUMBER is not checked. The replacement works on toString(), so any HTML
            // styling from fromHtml is dropped from that answer.
            if(holder.answerText.getText().contains("EXPIRY_TIME")){
                holder.answerText.text = holder.answerText.getText().toString().replace("EXPIRY_TIME",holder.answerText.context.getString(R.string.mobile_cash_faq_max_time_visa))
            }else if(holder.answerText.getText().contains("FI_PHONE_NUMBER")){

                if(phoneText != null){
                    holder.answerText.text = holder.answerText.getText().toString().replace("FI_PHONE_NUMBER",phoneText)
                }else{
                    // With no configured phone, the whole answer is replaced by the fallback
                    // string, not just the placeholder.
                    holder.answerText.text = holder.answerText.context.getString(R.string.mobile_cash_faq_null_phone)
                }

            }

            // A new listener is made on each bind with the current item and holder, so a recycled
            // view acts on the row it now shows.
            holder.itemView.setOnClickListener(ClickActionListener(this,faqItem,holder,0))
        }
    }
    companion object {

        /**
         * Animates to 180 degrees when the answer is being shown and back to 0 when it is hidden,
         * matching the fixed angles set in onBindViewHolder.
         */
        fun rotateArrow(arlowImage : ImageView, shouldRotateDown: Boolean) {
            if (shouldRotateDown) {
                arlowImage.animate().rotation(180f).start()
            } else {
                arlowImage.animate().rotation(0f).start()
            }
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than HEADER gets the item layout and ItemViewHolder.
        return if (viewType == FAQViewType.HEADER.value) {
            val headerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_mobile_cash_faq_header, parent, false)
            HeaderViewHolder(headerView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_mobile_cash_faq, parent, false)
            ItemViewHolder(itemView)
        }
    }



    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerText: com.banking.bankinglibrary.tab.components.TextView

        init {
            headerText = itemView.findViewById<com.banking.bankinglibrary.tab.components.TextView>(R.id.mobileCashFAQTxtHeader)!!
        }
    }

   class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionText: com.banking.bankinglibrary.tab.components.TextView
        val answerText: TextView

       val arrowImage: ImageView
       val answerLayout: ConstraintLayout

       init {
           questionText = itemView.findViewById<com.banking.bankinglibrary.tab.components.TextView>(R.id.mobileCashFAQTxtQuestion)!!
           answerText = itemView.findViewById<TextView>(R.id.mobileCashFAQTxtAnswer)!!
           arrowImage = itemView.findViewById<ImageView>(R.id.mobileCashFAQImgArrow)!!
           answerLayout = itemView.findViewById<ConstraintLayout>(R.id.mobileCashFAQLayoutAnswer)!!
        }
    }
}
