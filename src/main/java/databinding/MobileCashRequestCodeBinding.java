/*
 * Holds the views of the mobile cash request code screen under a scroll view root, exactly as
 * passed in. It neither inflates nor checks any view, so a null argument stays null in its field.
 */
package databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.components.IFSButton;

/**
 * The views of mobile_cash_request_code_fragment: the request button, the code with its lock and
 * timer, the progress, the account and its change link, and the expiry label.
 */
public final class MobileCashRequestCodeBinding {

    /**
     * Kept as a ScrollView, so getRoot gives the scrolling container itself.
     */
    public final ScrollView rootView;
    public final IFSButton requestButton;
    public final ConstraintLayout codeContainer;
    public final ImageView lockImage;
    public final ImageView timerImage;
    public final ProgressBar progressBar;
    public final AccountTitleView accountNumberView;
    public final TextView changeAccountView;
    public final TextView codeText;
    public final TextView expiresLabel;

    /**
     * Several arguments share a type: two ImageViews and three TextViews. Swapping them still
     * compiles and binds the wrong views, so the order must match the parameter list.
     */
    public MobileCashRequestCodeBinding(ScrollView rootView, IFSButton requestButton,
            ConstraintLayout codeContainer, ImageView lockImage, ImageView timerImage,
            ProgressBar progressBar, AccountTitleView accountNumberView, TextView changeAccountView,
            TextView codeText, TextView expiresLabel) {
        this.rootView = rootView;
        this.requestButton = requestButton;
        this.codeContainer = codeContainer;
        this.lockImage = lockImage;
        this.timerImage = timerImage;
        this.progressBar = progressBar;
        this.accountNumberView = accountNumberView;
        this.changeAccountView = changeAccountView;
        this.codeText = codeText;
        this.expiresLabel = expiresLabel;
    }

    public ScrollView getRoot() {
        return rootView;
    }
}
