/*
 * Holds the rounded corner dialog's views under a frame layout root, stored exactly as passed in;
 * it inflates and checks nothing.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.banking.core.ui.widgets.Button;

/**
 * The views of rounded_corner_dialog: an icon, a title, a summary, a subtext and two buttons.
 */
public final class RoundedCornerDialogBinding {

    public final FrameLayout rootView;
    public final AppCompatImageView dialogIcon;
    /**
     * These use the Button type imported from the core UI widgets package, not
     * android.widget.Button.
     */
    public final Button dialogPrimaryButton;
    public final Button dialogSecondaryButton;
    public final TextView dialogSubtext;
    public final TextView dialogSummary;
    public final TextView dialogTitle;

    /**
     * The three TextView arguments come in the order subtext, summary, title; swapping them still
     * compiles and puts text in the wrong view.
     */
    public RoundedCornerDialogBinding(FrameLayout rootView, AppCompatImageView dialogIcon,
            Button dialogPrimaryButton, Button dialogSecondaryButton, TextView dialogSubtext,
            TextView dialogSummary, TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogIcon = dialogIcon;
        this.dialogPrimaryButton = dialogPrimaryButton;
        this.dialogSecondaryButton = dialogSecondaryButton;
        this.dialogSubtext = dialogSubtext;
        this.dialogSummary = dialogSummary;
        this.dialogTitle = dialogTitle;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
