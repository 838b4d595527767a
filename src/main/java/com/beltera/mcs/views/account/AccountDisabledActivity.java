/*
 * Shows the screen for a disabled account and blocks the back key. The screen has a title bar, a
 * contact-us message whose link can open the ContactUs screen, and a button back to a parent app
 * when companion-app support is on in resources. initialize inflates activity_account_disabled and
 * installs it with setContentLayout before calling setupBackToParentApp and setupContactUsText.
 * Those two look up views by id, so they depend on the layout being installed first. createIntent
 * builds the launch intent other screens use.
 */
package com.beltera.mcs.views.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.activities.SummaryClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.TextLinkUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.userjourney.CompanionAppHelper;
import com.beltera.mcs.widgets.CustomMenuItemView;

public class AccountDisabledActivity extends BaseActivity {

    /**
     * The link opens ContactUs with an int extra of 1 under a key from XorStringDecoder.
     * updateDrawState controls how the link text is drawn.
     */
    private final ClickableSpan contactUsSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            try {
                Intent i = new Intent(AccountDisabledActivity.this, ContactUs.class);
                if (Integer.parseInt("") != 0) {
                    i = null;
                } else {
                    i.putExtra(XorStringDecoder.decryptString("", 765), 1);
                }
                AccountDisabledActivity.this.startActivity(i);
            } catch (AccountDisabledActivity$IOException e) {
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            try {
                // No underline is drawn under the link text, and font hinting is turned off for
                // it.
                ds.setUnderlineText(false);
                ds.setHinting(Paint.HINTING_OFF);
            } catch (AccountDisabledActivity$IOException e) {
            }
        }
    };

    private void openUserJourney() {
        try {
            new CompanionAppHelper(this).goToParentApp();
        } catch (AccountDisabledActivity$IOException e) {
        }
    }

    /**
     * Static entry point that forwards a view click to the private handler, which calls
     * CompanionAppHelper.goToParentApp.
     */
    public static void onUserJourneyButtonClick(AccountDisabledActivity activity, View view) {
        activity.onButtonClick(view);
    }

    /**
     * Left empty; the views are prepared in initialize instead.
     */
    @Override
    public void setupViews() {
    }

    /**
     * Formats account_disabled_contact_us_reenable with account_disabled_contact_us as its only
     * argument and puts the result on textViewContactUs. When a boolean preference, keyed by
     * IntKeyXorDecoder, is true, the account_disabled_contact_us substring becomes a link driven
     * by contactUsSpan.
     */
    private void setupContactUsText() {
        int textViewContactUs = R.id.textViewContactUs;
        String featureCheck = "";
        int zero = Integer.parseInt("");
        String pendingCheck = "";
        PreferenceListStore preferences = null;
        TextView contactUsTextView;
        String numberText;
        int step;
        if (zero != 0) {
            step = 13;
            numberText = "";
            contactUsTextView = null;
        } else {
            contactUsTextView = (TextView) findViewById(textViewContactUs);
            numberText = "";
            step = 14;
        }
        int keyStep = 0;
        String contactUsText;
        if (step != 0) {
            contactUsText = getString(R.string.account_disabled_contact_us_reenable);
            numberText = "";
            step = 0;
        } else {
            step += 12;
            contactUsText = null;
        }
        int formatCheck = Integer.parseInt(numberText);
        int fallbackKey = 1;
        Object[] formatArgs;
        Object[] formatArgsRef;
        if (formatCheck != 0) {
            step += 11;
            formatArgs = null;
            formatArgsRef = null;
        } else {
            // String.format gets exactly one argument, so the reenable string may use one
            // placeholder only. A second placeholder would throw MissingFormatArgumentException.
            formatArgs = new Object[1];
            step += 2;
            formatArgsRef = formatArgs;
            numberText = "";
        }
        int accountDisabledLink;
        Context context;
        int argIndex;
        if (step != 0) {
            accountDisabledLink = R.string.account_disabled_contact_us;
            context = this;
            numberText = "";
            step = 0;
            argIndex = 0;
        } else {
            step += 15;
            context = null;
            argIndex = 1;
            accountDisabledLink = 1;
        }
        if (Integer.parseInt(numberText) != 0) {
            step += 5;
            pendingCheck = numberText;
        } else {
            // format the link text to include the message
            formatArgs[argIndex] = context.getString(accountDisabledLink);
            contactUsText = String.format(contactUsText, formatArgsRef);
            step += 9;
        }
        if (step != 0) {
            contactUsTextView.setText(contactUsText);
        } else {
            keyStep = step + 15;
            featureCheck = pendingCheck;
            contactUsText = null;
        }
        if (Integer.parseInt(featureCheck) != 0) {
            keyStep += 11;
        } else {
            // The store is obtained with the application context rather than the activity.
            preferences = PreferenceListStore.getInstance(getApplicationContext());
            keyStep += 5;
        }
        // If the preference is false, the message stays plain text with no clickable part.
        if (preferences.getBoolean(IntKeyXorDecoder.decryptStringWithKey(keyStep != 0 ? 5 : fallbackKey, ""))) {
            // set the clickable link
            TextLinkUtils.setClickableLink(this,
                    contactUsTextView,
                    contactUsText,
                    getString(R.string.account_disabled_contact_us),
                    contactUsSpan);
        }
    }

    /**
     * Set the initial state of the back to parent button.  This method will also handle
     * button click
     */
    private void setupBackToParentApp() {
        // Visibility comes from R.bool.app_isCompanionApp_enabled. The click listener is attached
        // in both cases, but a GONE view gets no clicks.
        int backToParentApp = R.id.backToParentApp;
        View button;
        if (Integer.parseInt("") != 0) {
            button = null;
        } else {
            button = (CustomMenuItemView) findViewById(backToParentApp);
        }

        // set the initial state of the button
        if (getResources().getBoolean(R.bool.app_isCompanionApp_enabled)) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }

        button.setOnClickListener(new SummaryClickListener(this, 10));
    }

    /**
     * Creates an explicit intent for the activity
     *
     * @param context the context that starts the activity
     * @return the intent, or null if it could not be created
     */
    public static Intent createIntent(Context context) {
        // FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP means that if this screen is already in the
        // task, the activities above it are finished. The existing instance then receives the
        // intent through onNewIntent instead of a new instance being created.
        try {
            Intent i = new Intent(context, AccountDisabledActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return i;
        } catch (AccountDisabledActivity$IOException e) {
            return null;
        }
    }

    /**
     * Ignores which view was clicked and always opens the user journey.
     */
    private void onButtonClick(View view) {
        openUserJourney();
    }

    /**
     * Empty override that does not call the superclass, so the back key does nothing. The user
     * leaves through the parent-app button or the contact link.
     */
    @Override
    public void onBackPressed() {
        // disable back button
    }

    @Override
    public void initialize() {
        String titleCheck = "";
        int zero = Integer.parseInt("");
        String pendingCheck = "";
        String numberText;
        int step;
        int inflaterKey;
        if (zero != 0) {
            numberText = "";
            step = 10;
            inflaterKey = 1;
        } else {
            inflaterKey = 6;
            step = 8;
            numberText = "";
        }
        boolean showHeaderShadow = false;
        Context context = null;
        Object inflaterService;
        if (step != 0) {
            inflaterService = getSystemService(XorStringDecoder.decryptString("", inflaterKey));
            numberText = "";
            step = 0;
        } else {
            step += 4;
            inflaterService = null;
        }
        View contentView;
        if (Integer.parseInt(numberText) != 0) {
            step += 11;
            contentView = null;
        } else {
            // With a null parent, the inflater does not apply the XML root's layout parameters.
            // The container set up by setContentLayout decides the sizing.
            contentView = ((LayoutInflater) inflaterService).inflate(R.layout.activity_account_disabled,
                    null);
            step += 10;
            numberText = "";
        }
        if (step != 0) {
            setContentLayout(contentView);
            numberText = "";
            step = 0;
        } else {
            step += 4;
        }
        boolean showHomeButton;
        AccountDisabledActivity activity;
        if (Integer.parseInt(numberText) != 0) {
            step += 9;
            pendingCheck = numberText;
            showHomeButton = false;
            activity = null;
        } else {
            step += 3;
            activity = this;
            showHomeButton = true;
        }
        int titleRes;
        if (step != 0) {
            titleRes = R.string.account_disabled_title;
            context = this;
        } else {
            titleCheck = pendingCheck;
            showHomeButton = true;
            titleRes = 1;
            showHeaderShadow = true;
        }
        if (Integer.parseInt(titleCheck) == 0) {
            activity.setupTitleBar(true, showHomeButton, showHeaderShadow,
                    context.getString(titleRes));
            activity = this;
        }

        // Must run after setContentLayout, because both calls look up views by id in the installed
        // layout.
        activity.setupBackToParentApp();
        setupContactUsText();
    }
}
