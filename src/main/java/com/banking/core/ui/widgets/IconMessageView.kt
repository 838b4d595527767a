/*
 * A card-style message row. The constructor inflates a layout and adds it as the only child, then
 * finds its inner layout, message text, start icon and vertical divider and holds them in a
 * binding. bind() fills the icon, text and card color from an IconMessageModel, and
 * setVerticalDividerColor() recolors the divider.
 */
package com.banking.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.banking.core.R
import com.google.android.material.card.MaterialCardView
import androidx.core.content.ContextCompat
import databinding.IconMessageBinding
import app.messages.IconMessageModel
import app.banking.helpers.ViewFinder

class IconMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    val binding: IconMessageBinding

    init {
        // Inflated with attachToRoot false and then added by hand, so root is the layout's own top
        // view. That view is later cast to MaterialCardView for the binding.
        val root = LayoutInflater.from(context).inflate(R.layout.icon_message_view, this, false)
        addView(root)
        // Each required child is looked up under root. A missing one throws a NullPointerException
        // naming the resource ID.
        val iconMessageLayout = ViewFinder.findChildViewById(R.id.iconMessageLayout, root) as ConstraintLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.iconMessageLayout)
            )
        val message = ViewFinder.findChildViewById(R.id.message, root) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.message)
            )
        val startIcon = ViewFinder.findChildViewById(R.id.startIcon, root) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.startIcon)
            )
        val verticalDivider = ViewFinder.findChildViewById(R.id.verticalDivider, root)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.verticalDivider)
            )
        binding = IconMessageBinding(root as MaterialCardView, iconMessageLayout, message, startIcon, verticalDivider)
        // Starts from the inner layout's current constraints, ties its four edges to this view's
        // id and writes the result back to the inner layout.
        val constraintSet = ConstraintSet()
        constraintSet.clone(iconMessageLayout)
        constraintSet.connect(iconMessageLayout.id, ConstraintSet.TOP, this.id, ConstraintSet.TOP)
        constraintSet.connect(iconMessageLayout.id, ConstraintSet.START, this.id, ConstraintSet.START)
        constraintSet.connect(iconMessageLayout.id, ConstraintSet.END, this.id, ConstraintSet.END)
        constraintSet.connect(iconMessageLayout.id, ConstraintSet.BOTTOM, this.id, ConstraintSet.BOTTOM)
        constraintSet.applyTo(iconMessageLayout)
    }

    fun bind(message: IconMessageModel) = with(binding) {
        startIcon.setBackgroundResource(message.image)
        // A null message leaves the previous text in place.
        message.message?.let { message ->
            this.message.text = message
        }
        // backgroundColor is a color resource ID and is resolved to a color int before it is
        // applied.
        val color =
            ContextCompat.getColor(context, message.backgroundColor)
        cardView.setCardBackgroundColor(color)
    }

    /**
     * Takes a color resource ID, not a color value, and resolves it before setting the divider's
     * background.
     */
    fun setVerticalDividerColor(@ColorRes viewColor: Int) = with(binding) {
        val color = ContextCompat.getColor(context, viewColor)
        verticalDivider.setBackgroundColor(color)
    }
}
