/*
 * Compound view with a left image loaded from a URL, a title, and a right icon drawn from a
 * resource and tinted when selected. The constructor inflates the layout, resolves the three
 * children into a binding and passes a cloned ConstraintSet to ApigeeConnectionFactory.
 * bindIconTitleIconModel maps one IconTitleIconModel onto the children. setRightIconClickListener
 * hands the same model and this view to IconToggleClickListener for clicks on the right icon.
 */
package com.banking.accounts.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.banking.R
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.banking.bankinglibrary.utils.Utils
import com.bumptech.glide.Glide
import databinding.IconTitleIconViewBinding
import app.banking.helpers.ViewFinder
import app.accounts.adapters.IconToggleClickListener
import app.ui.model.IconTitleIconModel
import app.theme.ColorResources

/**
 * A xml view displaying two icons and a text between them.
 * It supports an external url for one of the icons.
 */
class IconTitleIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: IconTitleIconViewBinding

    init {
        val inner =
            LayoutInflater.from(context).inflate(R.layout.icon_title_icon_view, this, false)
        addView(inner)
        binding = run {
            // The root cast happens before any lookup. A layout whose root is not a
            // ConstraintLayout therefore fails with ClassCastException before the missing-view
            // check runs.
            val rootLayout = inner as ConstraintLayout
            var missingId = R.id.leftIcon
            val leftIcon = ViewFinder.findChildViewById(R.id.leftIcon, inner) as ImageView?
            if (leftIcon != null) {
                missingId = R.id.rightIcon
                val rightIcon = ViewFinder.findChildViewById(R.id.rightIcon, inner) as ImageView?
                if (rightIcon != null) {
                    missingId = R.id.title
                    val title = ViewFinder.findChildViewById(R.id.title, inner) as TextView?
                    if (title != null) {
                        return@run IconTitleIconViewBinding(rootLayout, leftIcon, rightIcon, title)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + inner.resources.getResourceName(missingId))
        }
        val cs = ConstraintSet()
        with(cs) {
            clone(binding.rootView)
            ApigeeConnectionFactory.applyConstraintSet(this, binding.rootView, this@IconTitleIconView)
        }
    }

    private companion object {
        private const val DEFAULT_VALUE = 0
    }

    fun bindIconTitleIconModel(iconTitleIconModel: IconTitleIconModel) {
        // A null or empty URL hides the left icon. Otherwise Glide loads it asynchronously, using
        // Utils.context rather than this view's context.
        iconTitleIconModel.iconUrl.let { iconUrl ->
            if (iconUrl.isNullOrEmpty()) {
                binding.leftIcon.visibility = View.GONE
            } else {
                binding.leftIcon.visibility = View.VISIBLE
                Glide.with(Utils.context).load(iconUrl)
                    .into(binding.leftIcon)
            }
        }

        // A null title leaves the text set earlier, so a reused view keeps its old title.
        iconTitleIconModel.title?.let { title -> binding.title.text = title }

        // Any id of zero or below counts as no icon and hides the right icon; for example, 0 gives
        // GONE.
        iconTitleIconModel.iconResourceId.let { iconResourceId ->
            if (iconResourceId > 0) {
                binding.rightIcon.visibility = View.VISIBLE
                with(binding.rightIcon) {
                    setImageResource(iconResourceId)

                    // The selected state tints the drawable with the button colour in SRC_IN mode
                    // and sets the favourited description. The unselected state clears the tint,
                    // so a view bound earlier as selected does not stay tinted.
                    if (iconTitleIconModel.isRightIconSelected) {
                        setColorFilter(
                            ColorResources.getButtonColor(),
                            PorterDuff.Mode.SRC_IN,
                        )
                        contentDescription = this@IconTitleIconView.resources.getString(R.string.favorited_account_label)
                    } else {
                        clearColorFilter()
                        contentDescription = this@IconTitleIconView.resources.getString(R.string.unfavorited_account_label)
                    }
                }
            } else {
                binding.rightIcon.visibility = View.GONE
            }
        }
    }

    fun setRightIconClickListener(iconTitleIconModel: IconTitleIconModel, onRightIconSelected: (IconTitleIconModel) -> Unit) {
        binding.rightIcon.setOnClickListener(IconToggleClickListener(iconTitleIconModel, this, onRightIconSelected))
    }
}
