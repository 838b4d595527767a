/*
 * Compound view that shows a key label next to a value label. It inflates a layout into itself and
 * exposes the two TextViews through a public binding for callers to fill. The companion adds
 * setTextOrHide, which callers can use on these or any other TextViews to show a value or collapse
 * the view.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.banking.R
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import databinding.HorizontalKeyValueTextViewBinding
import app.banking.helpers.ViewFinder

/**
 * A xml view displaying a key-value text pair
 */
class HorizontalKeyValueTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: HorizontalKeyValueTextViewBinding

    init {
        val inner =
            LayoutInflater.from(context).inflate(R.layout.horizontal_key_value_text_view, this, false)
        addView(inner)
        binding = run {
            // Checks keyText, then valueText, and the exception names whichever is missing first.
            // The inflated root must be a ConstraintLayout, or the cast throws.
            var missingId = R.id.keyText
            val keyText = ViewFinder.findChildViewById(R.id.keyText, inner) as TextView?
            if (keyText != null) {
                val rootLayout = inner as ConstraintLayout
                val valueText = ViewFinder.findChildViewById(R.id.valueText, inner) as TextView?
                if (valueText != null) {
                    return@run HorizontalKeyValueTextViewBinding(keyText, rootLayout, valueText)
                }
                missingId = R.id.valueText
            }
            throw NullPointerException("Missing required view with ID: " + inner.resources.getResourceName(missingId))
        }
        val cs = ConstraintSet()
        with(cs) {
            clone(binding.rootView)
            ApigeeConnectionFactory.applyConstraintSet(this, binding.rootView, this@HorizontalKeyValueTextView)
        }
    }

    companion object {
        /** Shows the text, or hides the view when the text is null or empty. */
        @JvmStatic
        fun TextView?.setTextOrHide(value: String?) {
            if (this != null) {
                // Uses GONE rather than INVISIBLE, so an empty value frees its space. A null
                // receiver makes the whole call do nothing.
                if (value.isNullOrEmpty()) setVisibility(View.GONE)
                else {
                    setVisibility(View.VISIBLE)
                    text = value
                }
            }
        }
    }
}
