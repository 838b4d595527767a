/*
 * Toggles the favourite state of the right icon in an IconTitleIconView each time it is clicked.
 * The model's isRightIconSelected flag decides the direction. Selecting tints the icon with the
 * button colour in SRC_IN mode; deselecting clears the tint. The accessibility description is
 * switched to match in both cases.
 */
package app.accounts.adapters

import android.graphics.PorterDuff
import android.view.View
import app.theme.ColorResources
import app.ui.model.IconTitleIconModel
import com.banking.R
import com.banking.accounts.ui.IconTitleIconView
import feed.FeedViewModel

/**
 * Handles click events for IconTitleIconView right-icon toggle behavior.
 */
class IconToggleClickListener(
    val model: IconTitleIconModel,
    val iconView: IconTitleIconView,
    val listener: (IconTitleIconModel) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val model = model
        val iconView = iconView
        val listener = listener
        if (model.isRightIconSelected) {
            iconView.binding.icon.clearColorFilter()
            iconView.binding.icon.contentDescription =
                iconView.resources.getString(R.string.unfavorited_account_label)
            model.isRightIconSelected = false
        } else {
            iconView.binding.icon.setColorFilter(
                ColorResources.getButtonColor(),
                PorterDuff.Mode.SRC_IN,
            )
            iconView.binding.icon.contentDescription =
                iconView.resources.getString(R.string.favorited_account_label)
            model.isRightIconSelected = true
        }
        // The callback runs after the flag has been flipped, so it receives the model in its new
        // state.
        listener.invoke(model)
    }
}
