/*
 * Compound view in which an inflated MaterialCardView holds an icon, a title and a description,
 * laid out in an inner ConstraintLayout. The constructor resolves the four children into a binding
 * and keeps the card in cardView. It then rounds all the card's corners and passes a ConstraintSet
 * cloned from the inner layout to ApigeeConnectionFactory. setCardCornerShapeAppearance can be
 * called again later to replace the default corners.
 */
package com.banking.accounts.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.banking.R
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.google.android.material.card.MaterialCardView
import databinding.VerticalIconTitleDescriptionBinding
import app.banking.helpers.ViewFinder

/**
 * A xml view displaying an icon with title and description
 */
class VerticalIconTitleDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: VerticalIconTitleDescriptionBinding
    private val cardView: MaterialCardView

    init {
        val inner =
            LayoutInflater.from(context).inflate(R.layout.vertical_icon_title_description_view, this, false)
        addView(inner)
        binding = run {
            // Children are checked in this order: description, titleIcon, titleText, layout. The
            // exception names the first one missing, and the inflated root must be a
            // MaterialCardView.
            var missingId = R.id.description
            val description = ViewFinder.findChildViewById(R.id.description, inner) as TextView?
            if (description != null) {
                missingId = R.id.titleIcon
                val titleIcon = ViewFinder.findChildViewById(R.id.titleIcon, inner) as ImageView?
                if (titleIcon != null) {
                    missingId = R.id.titleText
                    val titleText = ViewFinder.findChildViewById(R.id.titleText, inner) as TextView?
                    if (titleText != null) {
                        missingId = R.id.verticalIconTitleDescriptionLayout
                        val layout = ViewFinder.findChildViewById(R.id.verticalIconTitleDescriptionLayout, inner) as ConstraintLayout?
                        if (layout != null) {
                            return@run VerticalIconTitleDescriptionBinding(
                                inner as MaterialCardView,
                                description,
                                titleIcon,
                                titleText,
                                layout,
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + inner.resources.getResourceName(missingId))
        }
        cardView = binding.rootView
        // Must run after cardView is assigned above, because setCardCornerShapeAppearance reads
        // it. All four corners get 40.
        setCardCornerShapeAppearance(40.toFloat(), 40.toFloat(), 40.toFloat(), 40.toFloat())
        val cs = ConstraintSet()
        with(cs) {
            // Cloned from the inner layout rather than the root, because the root here is a card,
            // not a ConstraintLayout.
            clone(binding.verticalIconTitleDescriptionLayout)
            ApigeeConnectionFactory.applyConstraintSet(
                this,
                binding.verticalIconTitleDescriptionLayout,
                this@VerticalIconTitleDescriptionView,
            )
        }
    }

    fun setCardCornerShapeAppearance(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float,
    ) {
        // Acts on the inner card, not on this ConstraintLayout.
        ApigeeConnectionFactory.setCornerShape(cardView, topLeft, topRight, bottomRight, bottomLeft)
    }
}
