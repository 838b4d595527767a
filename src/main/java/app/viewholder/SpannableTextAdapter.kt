/*
 * Builds one padded, full-width TextView per string in code, without a layout file, and turns each
 * string's links into taps sent to the listener when the row is bound.
 */
package app.viewholder

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.core.utils.SpannableTextViewListener
import dialogsupport.TextLinkUtil

/**
 * Rows of plain texts (such as disclaimers) under a list; the links in them go to the listener.
 */
class SpannableTextAdapter(
    private val texts: List<String>,
    private val listener: SpannableTextViewListener
) : RecyclerView.Adapter<SpannableTextAdapter.TextHolder>() {

    class TextHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextHolder {
        val textView = TextView(parent.context)
        /**
         * This is 16 dp in pixels, truncated to an int. At density 2.625 it is 42, which gives 42
         * px at the sides and 21 px above and below.
         */
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return TextHolder(textView)
    }

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        holder.textView.text = texts[position]
        // This runs after the text is set so the links are made from this row's string; as in
        // applyLinkStyle, true and false give plain links rather than expandable ones.
        TextLinkUtil.setupLinks(holder.textView, listener, true, false, 0)
    }

    override fun getItemCount(): Int = texts.size
}
