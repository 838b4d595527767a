/*
 * Material card holding a single text view whose text, size and colour come from a
 * TextCardViewModel. The layout is inflated straight into the card. Each run of bindTextCardModel
 * also resets the card's elevation, padding and layout params. Corner shape and click handling are
 * set separately, through ApigeeConnectionFactory and WidgetClickListener.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.banking.R
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.banking.core.models.response.ActionModel
import com.google.android.material.card.MaterialCardView
import databinding.TextCardViewBinding
import app.banking.helpers.ViewFinder
import app.accounts.adapters.WidgetClickListener
import app.ui.model.TextCardViewModel

/**
 * A xml view portraying a text card that supports action implementation.
 */
class TextCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: TextCardViewBinding

    init {
        // Inflated with attachToRoot true, so the text view becomes a descendant of this card and
        // is looked up from this rather than from a separate root.
        LayoutInflater.from(context).inflate(R.layout.text_card_view, this)
        val materialCardText = ViewFinder.findChildViewById(R.id.materialCardText, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.materialCardText)
            )
        binding = TextCardViewBinding(materialCardText)
    }

    private companion object {
        private const val DEFAULT_VALUE = 0
    }

    fun bindTextCardModel(textCardModel: TextCardViewModel) {
        val paddingValue = context.resources.getDimensionPixelOffset(R.dimen.card_view_content_padding)

        // New LinearLayout params replace whatever params the card had, so margins or weights set
        // earlier are lost on every bind.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )

        elevation = context.resources.getDimension(R.dimen.card_view_no_elevation)
        setContentPadding(paddingValue, paddingValue, paddingValue, paddingValue)
        layoutParams.gravity = Gravity.CENTER
        setLayoutParams(layoutParams)

        // Each null field is skipped and keeps its earlier value. The size is in raw pixels, so
        // 48f is 48 px on every screen density.
        textCardModel.centralText?.let { centralText -> binding.materialCardText.text = centralText }
        textCardModel.centralTextSize?.let { centralTextSize -> binding.materialCardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, centralTextSize) }
        textCardModel.textColor?.let { textColor -> binding.materialCardText.setTextColor(textColor) }
    }

    fun setCardCornerShapeAppearance(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float,
    ) {
        ApigeeConnectionFactory.setCornerShape(this, topLeft, topRight, bottomRight, bottomLeft)
    }

    /**
     * The listener goes on the whole card, so a tap anywhere on it triggers the
     * WidgetClickListener built with utility.
     */
    fun setCardViewOnClickListener(utility: ActionModel, onAccountWidgetUtilityCardSelected: (ActionModel) -> Unit) {
        val listener = WidgetClickListener(0, onAccountWidgetUtilityCardSelected, utility)
        setOnClickListener(listener)
    }

    fun setTextGravity(gravity: Int) {
        // Replaces the text view's layout params with wrap-content FrameLayout params, dropping
        // any margins from the XML. The gravity then places the text inside the card.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        )
        layoutParams.gravity = gravity
        binding.materialCardText.layoutParams = layoutParams
    }
}
