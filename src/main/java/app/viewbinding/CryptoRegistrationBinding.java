/*
 * Inflates the view_crypto_registration layout into a caller-given parent and binds its controls:
 * accept and decline buttons, two radio groups with four radio buttons, and the question, warning,
 * disclaimer and terms texts. The static inflate method attaches the root and runs thirty ID
 * lookups in a fixed sequence inside a labeled block. It builds the binding only when every lookup
 * found a view. The first null result jumps to the shared throw, which turns the ID held in id
 * into a resource name for the message. The constructor only copies its twenty-one arguments into
 * final fields.
 */
package app.viewbinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.banking.core.ui.widgets.Button;
import com.banking.nydig.R;

public final class CryptoRegistrationBinding {
    public final Button acceptButton;

    public final TextView ageQuestion;

    public final TextView ageQuestionSubtext;

    public final TextView ageWarningText;

    public final ImageView alertImage;

    public final ImageView alertImage2;

    public final TextView backupWithholdingQuestion;

    public final TextView backupWithholdingSubtext;

    public final TextView backupWithholdingWarningText;

    public final TextView cryptoRegistrationSubtitle;

    public final ConstraintLayout cryptoRegistrationTitleBackground;

    public final Button declineButton;

    public final TextView learnMoreText;

    public final RadioGroup radioGroup;

    public final RadioGroup radioGroup2;

    public final RadioButton radioNo;

    public final RadioButton radioNo2;

    public final RadioButton radioYes;

    public final RadioButton radioYes2;

    public final TextView signupDisclaimer;

    public final TextView termsText;

    /**
     * No root field is kept, so this object reaches the inflated NestedScrollView only through the
     * stored views; the root also remains a child of the parent passed to inflate.
     */
    public CryptoRegistrationBinding(Button acceptButton,  TextView ageQuestion,  TextView ageQuestionSubtext,  TextView ageWarningText,  ImageView alertImage,  ImageView alertImage2,  TextView backupWithholdingQuestion,  TextView backupWithholdingSubtext,  TextView backupWithholdingWarningText,  TextView cryptoRegistrationSubtitle,  ConstraintLayout cryptoRegistrationTitleBackground,  Button declineButton,  TextView learnMoreText,  RadioGroup radioGroup,  RadioGroup radioGroup2,  RadioButton radioNo,  RadioButton radioNo2,  RadioButton radioYes,  RadioButton radioYes2,  TextView signupDisclaimer,  TextView termsText) {
        this.acceptButton                     = acceptButton;
        this.ageQuestion                      = ageQuestion;
        this.ageQuestionSubtext               = ageQuestionSubtext;
        this.ageWarningText                   = ageWarningText;
        this.alertImage                       = alertImage;
        this.alertImage2                      = alertImage2;
        this.backupWithholdingQuestion        = backupWithholdingQuestion;
        this.backupWithholdingSubtext         = backupWithholdingSubtext;
        this.backupWithholdingWarningText     = backupWithholdingWarningText;
        this.cryptoRegistrationSubtitle       = cryptoRegistrationSubtitle;
        this.cryptoRegistrationTitleBackground= cryptoRegistrationTitleBackground;
        this.declineButton                    = declineButton;
        this.learnMoreText                    = learnMoreText;
        this.radioGroup                       = radioGroup;
        this.radioGroup2                      = radioGroup2;
        this.radioNo                          = radioNo;
        this.radioNo2                         = radioNo2;
        this.radioYes                         = radioYes;
        this.radioYes2                        = radioYes2;
        this.signupDisclaimer                 = signupDisclaimer;
        this.termsText                        = termsText;
    }


    /**
     * parent must be non-null because addView is called on it. The root is attached before the
     * lookups, so a missing view leaves it attached when the exception is thrown.
     */
    public static CryptoRegistrationBinding inflate( LayoutInflater inflater,  ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_crypto_registration, parent, false);
        parent.addView(root);
        int id;
        // Each lookup writes its ID to id first, so a break from any check leaves id holding the
        // view that was not found. For instance, if question_1 and terms_text are both missing,
        // the sequence stops at question_1, the nineteenth lookup, and terms_text is never
        // checked.
        requiredMissing: {
            id = R.id.accept_button;
            // Button here is the core widgets class, not the platform one. If the view under
            // accept_button is some other class, this cast throws ClassCastException rather than
            // reaching the missing-view message.
            Button acceptButton = (Button) ViewFinder.findChild(id, root);
            if (acceptButton == null) break requiredMissing;

            id = R.id.age_question;
            TextView ageQuestion = (TextView) ViewFinder.findChild(id, root);
            if (ageQuestion == null) break requiredMissing;

            id = R.id.age_question_subtext;
            TextView ageQuestionSubtext = (TextView) ViewFinder.findChild(id, root);
            if (ageQuestionSubtext == null) break requiredMissing;

            id = R.id.age_warning_text;
            TextView ageWarningText = (TextView) ViewFinder.findChild(id, root);
            if (ageWarningText == null) break requiredMissing;

            // These two IDs are camelCase, unlike most here. R.id fields mirror the layout names
            // exactly, so the layout must keep the spelling alertImage and alertImage2.
            id = R.id.alertImage;
            ImageView alertImage = (ImageView) ViewFinder.findChild(id, root);
            if (alertImage == null) break requiredMissing;

            id = R.id.alertImage2;
            ImageView alertImage2 = (ImageView) ViewFinder.findChild(id, root);
            if (alertImage2 == null) break requiredMissing;

            id = R.id.backup_withholding_question;
            TextView backupWithholdingQuestion = (TextView) ViewFinder.findChild(id, root);
            if (backupWithholdingQuestion == null) break requiredMissing;

            id = R.id.backup_withholding_subtext;
            TextView backupWithholdingSubtext = (TextView) ViewFinder.findChild(id, root);
            if (backupWithholdingSubtext == null) break requiredMissing;

            id = R.id.backup_withholding_warning_text;
            TextView backupWithholdingWarningText = (TextView) ViewFinder.findChild(id, root);
            if (backupWithholdingWarningText == null) break requiredMissing;

            // Views like this guideline are required even though the binding drops them. If
            // bottom_guideline, guideline2, learn_more_container, learn_more_image, obsarix_layout,
            // question_1, question_2, section_header or title_icon is absent, the method throws.
            // That is 9 of the 30 lookups.
            id = R.id.bottom_guideline;
            Guideline bottomGuideline = (Guideline) ViewFinder.findChild(id, root);
            if (bottomGuideline == null) break requiredMissing;

            id = R.id.crypto_registration_subtitle;
            TextView cryptoRegistrationSubtitle = (TextView) ViewFinder.findChild(id, root);
            if (cryptoRegistrationSubtitle == null) break requiredMissing;

            id = R.id.crypto_registration_title_background;
            ConstraintLayout cryptoRegistrationTitleBackground = (ConstraintLayout) ViewFinder.findChild(id, root);
            if (cryptoRegistrationTitleBackground == null) break requiredMissing;

            id = R.id.decline_button;
            Button declineButton = (Button) ViewFinder.findChild(id, root);
            if (declineButton == null) break requiredMissing;

            id = R.id.guideline2;
            Guideline guideline2 = (Guideline) ViewFinder.findChild(id, root);
            if (guideline2 == null) break requiredMissing;

            id = R.id.learn_more_container;
            ConstraintLayout learnMoreContainer = (ConstraintLayout) ViewFinder.findChild(id, root);
            if (learnMoreContainer == null) break requiredMissing;

            id = R.id.learn_more_image;
            ImageView learnMoreImage = (ImageView) ViewFinder.findChild(id, root);
            if (learnMoreImage == null) break requiredMissing;

            id = R.id.learn_more_text;
            TextView learnMoreText = (TextView) ViewFinder.findChild(id, root);
            if (learnMoreText == null) break requiredMissing;

            id = R.id.obsarix_layout;
            ConstraintLayout obsarixLayout = (ConstraintLayout) ViewFinder.findChild(id, root);
            if (obsarixLayout == null) break requiredMissing;

            id = R.id.question_1;
            ConstraintLayout question1 = (ConstraintLayout) ViewFinder.findChild(id, root);
            if (question1 == null) break requiredMissing;

            id = R.id.question_2;
            ConstraintLayout question2 = (ConstraintLayout) ViewFinder.findChild(id, root);
            if (question2 == null) break requiredMissing;

            // Both radio groups and all four radio buttons are kept as separate fields. Nothing in
            // this class ties a button to its group; that is left to the layout hierarchy.
            id = R.id.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChild(id, root);
            if (radioGroup == null) break requiredMissing;

            id = R.id.radioGroup2;
            RadioGroup radioGroup2 = (RadioGroup) ViewFinder.findChild(id, root);
            if (radioGroup2 == null) break requiredMissing;

            id = R.id.radio_no;
            RadioButton radioNo = (RadioButton) ViewFinder.findChild(id, root);
            if (radioNo == null) break requiredMissing;

            id = R.id.radio_no2;
            RadioButton radioNo2 = (RadioButton) ViewFinder.findChild(id, root);
            if (radioNo2 == null) break requiredMissing;

            id = R.id.radio_yes;
            RadioButton radioYes = (RadioButton) ViewFinder.findChild(id, root);
            if (radioYes == null) break requiredMissing;

            id = R.id.radio_yes2;
            RadioButton radioYes2 = (RadioButton) ViewFinder.findChild(id, root);
            if (radioYes2 == null) break requiredMissing;

            id = R.id.section_header;
            ConstraintLayout sectionHeader = (ConstraintLayout) ViewFinder.findChild(id, root);
            if (sectionHeader == null) break requiredMissing;

            id = R.id.signup_disclaimer;
            TextView signupDisclaimer = (TextView) ViewFinder.findChild(id, root);
            if (signupDisclaimer == null) break requiredMissing;

            id = R.id.terms_text;
            TextView termsText = (TextView) ViewFinder.findChild(id, root);
            if (termsText == null) break requiredMissing;

            id = R.id.title_icon;
            ImageView titleIcon = (ImageView) ViewFinder.findChild(id, root);
            // title_icon is the last lookup, so a missing title_icon shows up only when every
            // earlier view exists, and the binding is built only after all thirty checks pass.
            if (titleIcon == null) break requiredMissing;

        // The root view must be a NestedScrollView
        NestedScrollView rootLayout = (NestedScrollView) root;
        // Arguments must follow the constructor's parameter order. Runs of them share a type, such
        // as the three backup withholding TextViews, so swapping two still compiles but binds the
        // wrong views to the fields.
        return new CryptoRegistrationBinding(acceptButton,  ageQuestion,  ageQuestionSubtext,  ageWarningText,  alertImage,  alertImage2,  backupWithholdingQuestion,  backupWithholdingSubtext,  backupWithholdingWarningText,  cryptoRegistrationSubtitle,  cryptoRegistrationTitleBackground,  declineButton,  learnMoreText,  radioGroup,  radioGroup2,  radioNo,  radioNo2,  radioYes,  radioYes2,  signupDisclaimer,  termsText);
        }

        // getResourceName returns the full name with package, type and entry. A missing
        // terms_text, the second-last lookup, therefore yields a message ending in id/terms_text.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
