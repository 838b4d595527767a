/*
 * Builds a dialog from a fixed layout and fills it from fragment arguments; the dialog cannot be
 * cancelled and spans the full width. create packs the texts and icon choices into a Bundle and
 * sets the listener and button style directly on the instance. onCreateView inflates the layout
 * and builds viewBinding, and onViewCreated then calls configureViews, which reads the Bundle back
 * and shows, hides or styles each view. Subclasses can change only configureViews, because the
 * other lifecycle overrides are final. This fragment is passed as ActionHandler to TextLinkUtil
 * and to the button click listeners, and any action that reaches onAction is forwarded to
 * listener.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.banking.bankinglibrary.activities.fragment.ActionClickListener2
import com.banking.bankinglibrary.activities.fragment.ViewActionClickListener
import com.banking.core.R
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.core.ui.widgets.Button
import databinding.RoundedCornerDialogBinding
import dialogsupport.ActionHandler
import buttons.ButtonStyleProvider
import dialogsupport.TextLinkUtil
import layouts.ViewUtils

/**
 * Shows a dialog with an icon, a title, a summary, a subtext and up to two buttons.
 *
 * You should create the dialog using [create].
 */
open class MessageDialogFragment : DialogFragment(), ActionHandler {

    /**
     * If an action is triggered inside the dialog, this listener will be notified with it.
     */
    var listener: SelectionListener? = null

    /**
     * Dialogs can be shown for different purposes, this [dialogId] lets the caller identify
     * which dialog is shown.
     */
    var dialogId = DEFAULT_DIALOG_FLAG

    /** The style for the primary and secondary buttons, the default style is kept if it is null */
    var buttonAction: ButtonStyleProvider? = null

    /** UI Binding for each of the views in the layout */
    lateinit var viewBinding: RoundedCornerDialogBinding

    /**
     * Keys and defaults shared by create and configureViews; DEFAULT_DIALOG_FLAG and KEY_DIALOG_ID
     * are internal so that ErrorDialogFragment can read the same dialog id argument.
     */
    companion object Factory {
        internal const val DEFAULT_DIALOG_FLAG = 0

        internal const val KEY_DIALOG_ID = "KEY_DIALOG_ID"
        private const val KEY_ICON_ID = "KEY_ICON_ID"
        private const val KEY_CUSTOM_ICON_RES_ID = "KEY_CUSTOM_ICON_RES_ID"
        private const val KEY_CUSTOM_ICON_SIZE_RES_ID = "KEY_CUSTOM_ICON_SIZE_RES_ID"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_SUMMARY = "KEY_SUMMARY"
        private const val KEY_SUBTEXT = "KEY_SUBTEXT"
        private const val KEY_PRIMARY_BUTTON_TEXT = "KEY_PRIMARY_BUTTON_TEXT"
        private const val KEY_SECONDARY_BUTTON_TEXT = "KEY_SECONDARY_BUTTON_TEXT"

        /**
         * Create [MessageDialogFragment]
         *
         * @param dialogId: Dialog ID
         * @param listener: Notified with the action triggered inside the dialog
         * @param iconDrawableType: Dialog icon drawable ID used when NOT using custom icon drawable
         * @param customIconDrawableResId: Dialog icon drawable ID used when using custom icon drawable
         * @param iconSizeResId: Dialog icon size ID used when using custom icon drawable
         * @param title: Dialog title
         * @param summary: Dialog summary description
         * @param subtext: Dialog sub description
         * @param primaryButtonText: Primary button text
         * @param buttonAction: Style for the buttons
         * @param secondaryButtonText: Secondary button text
         * @return The MessageDialogFragment
         */
        fun create(
            dialogId: Int = DEFAULT_DIALOG_FLAG,
            listener: SelectionListener,
            iconDrawableType: IconDrawableType? = null,
            customIconDrawableResId: Int? = null,
            iconSizeResId: Int? = null,
            title: String? = null,
            summary: String? = null,
            subtext: String? = null,
            primaryButtonText: String? = null,
            buttonAction: ButtonStyleProvider? = null,
            secondaryButtonText: String? = null
        ): MessageDialogFragment {

            // Only the Bundle is restored when the framework recreates a fragment; listener and
            // buttonAction are set on the instance further down, not stored here.
            val args = Bundle().apply {
                putInt(KEY_DIALOG_ID, dialogId)
                // Icon keys are written only when a value is given, and an absent key reads back
                // as 0 in configureViews.
                iconDrawableType?.let { icon ->
                    putInt(KEY_ICON_ID, icon.resourceId)
                }
                customIconDrawableResId?.let {
                    putInt(KEY_CUSTOM_ICON_RES_ID, it)
                }
                iconSizeResId?.let {
                    putInt(KEY_CUSTOM_ICON_SIZE_RES_ID, it)
                }
                // Null texts go through orEmpty, so these four keys are always present; the
                // secondary text below is stored only when it is non-null.
                putString(KEY_TITLE, title.orEmpty())
                putString(KEY_SUMMARY, summary.orEmpty())
                putString(KEY_SUBTEXT, subtext.orEmpty())
                putString(KEY_PRIMARY_BUTTON_TEXT, primaryButtonText.orEmpty())
                secondaryButtonText?.let {
                    putString(KEY_SECONDARY_BUTTON_TEXT, it)
                }
            }

            return MessageDialogFragment().apply {
                arguments = args
                this.listener = listener
                this.buttonAction = buttonAction
            }
        }
    }

    /**
     * Does nothing while listener is null.
     */
    final override fun onAction(action: String) {
        listener?.onCustomAction(action)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the layout's root size attributes are not applied here;
        // onStart sets the window size instead.
        val view = layoutInflater.inflate(R.layout.rounded_corner_dialog, null, false)

        // Bind every child view, failing with the id of the first one that is missing
        var id = R.id.dialog_icon
        // Lookups run in the order icon, primary button, secondary button, subtext, summary,
        // title, and a missing view skips all later ones.
        val dialogIcon = ViewUtils.findChildView(id, view) as AppCompatImageView?
        if (dialogIcon != null) {
            id = R.id.dialog_primary_button
            val primaryButton = ViewUtils.findChildView(id, view) as Button?
            if (primaryButton != null) {
                id = R.id.dialog_secondary_button
                val secondaryButton = ViewUtils.findChildView(id, view) as Button?
                if (secondaryButton != null) {
                    id = R.id.dialog_subtext
                    val dialogSubtext = ViewUtils.findChildView(id, view) as TextView?
                    if (dialogSubtext != null) {
                        id = R.id.dialog_summary
                        val dialogSummary = ViewUtils.findChildView(id, view) as TextView?
                        if (dialogSummary != null) {
                            id = R.id.dialog_title
                            val dialogTitle = ViewUtils.findChildView(id, view) as TextView?
                            if (dialogTitle != null) {
                                // viewBinding is assigned only on this path, and it must be set
                                // before onViewCreated runs configureViews, which uses it
                                // throughout.
                                viewBinding = RoundedCornerDialogBinding(
                                    view as FrameLayout,
                                    dialogIcon,
                                    primaryButton,
                                    secondaryButton,
                                    dialogSubtext,
                                    dialogSummary,
                                    dialogTitle
                                )

                                // Back presses and touches outside the dialog do not dismiss it.
                                isCancelable = false

                                // Clears the window's own background so that only the layout's
                                // background shows.
                                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                                return viewBinding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; id still holds the id that failed, and
        // getResourceName turns it into a readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    final override fun onStart() {
        super.onStart()
        // Runs once the dialog window exists, making it match the parent's width and wrap its
        // content in height.
        dialog?.window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so viewBinding is already set when subclasses' configureViews
        // implementations use it.
        configureViews()
    }

    open fun configureViews() {
        // A missing key gives 0 from getInt, which equals DEFAULT_DIALOG_FLAG, so both absent
        // cases end with the same id.
        dialogId = arguments?.getInt(KEY_DIALOG_ID) ?: DEFAULT_DIALOG_FLAG

        // The style is applied to the primary button whatever its text; the secondary button gets
        // it only when that button is shown.
        buttonAction?.let { viewBinding.dialogPrimaryButton.setStyleProvider(it) }

        // 0 means no custom icon, both when the key is missing and when there are no arguments.
        val customIconResourceId: Int = arguments?.getInt(KEY_CUSTOM_ICON_RES_ID, 0) ?: 0
        // Null only when there are no arguments; a missing key gives 0.
        val iconResourceId: Int? = arguments?.getInt(KEY_ICON_ID)

        // Maps the stored resourceId back to its IconDrawableType so that its tint can be read; if
        // nothing matches, defaultIcon stays null and the icon is hidden.
        val defaultIcon = IconDrawableType.values().find { icon ->
            icon.resourceId == iconResourceId
        }

        when {
            // A custom icon wins over an icon type when create was given both.
            customIconResourceId != 0 -> {
                viewBinding.dialogIcon.setImageResource(customIconResourceId)
                viewBinding.dialogIcon.visibility = View.VISIBLE
                viewBinding.dialogIcon.contentDescription = null

                // Holds a dimension resource id, not a pixel count; 0 keeps the size from the
                // layout.
                val iconSizeInPx: Int = arguments?.getInt(KEY_CUSTOM_ICON_SIZE_RES_ID, 0) ?: 0

                if (iconSizeInPx != 0) {
                    // getDimension converts the resource to pixels for this screen and toInt
                    // truncates the result, so 48.75 becomes 48; width and height are set to the
                    // same value.
                    val newSize = resources.getDimension(iconSizeInPx).toInt()

                    viewBinding.dialogIcon.layoutParams.height = newSize
                    viewBinding.dialogIcon.layoutParams.width = newSize
                }
            }

            defaultIcon != null -> {
                viewBinding.dialogIcon.setImageResource(defaultIcon.resourceId)
                viewBinding.dialogIcon.visibility = View.VISIBLE

                // tintColor is converted with toInt and used as a color resource id; with no tint,
                // the drawable keeps its own colors.
                defaultIcon.tintColor?.let { tintColor ->
                    val colorStateList = ContextCompat.getColorStateList(requireContext(), tintColor.toInt())
                    viewBinding.dialogIcon.imageTintList = colorStateList
                }
            }

            else -> viewBinding.dialogIcon.visibility = View.GONE
        }

        // let runs even when getString returns null, and then the title text is set to null.
        arguments?.getString(KEY_TITLE).let {
            viewBinding.dialogTitle.text = it
            TextLinkUtil.setupLinks(viewBinding.dialogTitle, this, false, false, 6)
        }

        arguments?.getString(KEY_SUMMARY).let {
            viewBinding.dialogSummary.text = it
            TextLinkUtil.setupLinks(viewBinding.dialogSummary, this, false, false, 6)
        }

        // Inside apply, this is the subtext string, so this@MessageDialogFragment is needed to
        // pass the fragment; whitespace-only text also hides the view.
        arguments?.getString(KEY_SUBTEXT).apply {
            if (isNullOrBlank()) {
                viewBinding.dialogSubtext.visibility = View.GONE
            } else {
                viewBinding.dialogSubtext.text = this
                TextLinkUtil.setupLinks(viewBinding.dialogSubtext, this@MessageDialogFragment, false, false, 6)
            }
        }

        // With blank text, the primary button keeps whatever visibility and click handling the
        // layout gives it.
        arguments?.getString(KEY_PRIMARY_BUTTON_TEXT).apply {
            if (!isNullOrBlank()) {
                viewBinding.dialogPrimaryButton.text = this
                viewBinding.dialogPrimaryButton.visibility = View.VISIBLE
                viewBinding.dialogPrimaryButton.enable()
                viewBinding.dialogPrimaryButton.setOnClickListener(ViewActionClickListener(this@MessageDialogFragment, 3))
            }
        }

        // The secondary button is shown only for non-blank text, and create stores that text only
        // when it is non-null.
        arguments?.getString(KEY_SECONDARY_BUTTON_TEXT).apply {
            if (!isNullOrBlank()) {
                viewBinding.dialogSecondaryButton.text = this
                viewBinding.dialogSecondaryButton.visibility = View.VISIBLE

                // The same style provider as the primary button, applied only once the button is
                // visible.
                buttonAction?.let { viewBinding.dialogSecondaryButton.setStyleProvider(it) }

                viewBinding.dialogSecondaryButton.setOnClickListener(ActionClickListener2(this@MessageDialogFragment, 5))
            }
        }
    }
}
