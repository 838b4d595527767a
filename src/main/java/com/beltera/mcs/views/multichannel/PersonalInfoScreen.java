/*
 * Activity screen where the user picks the name and the e-mail and SMS destinations for alerts,
 * and switches each alert channel on or off. onResume starts three cursor loaders, and
 * onCreateLoader maps loader ids 0, 1 and 2 to content-provider queries scoped by the subscriber
 * credentials. onCursorLoaded parses each cursor into the shared fields (channel and opt-in flags,
 * stored names, e-mails and phones, primary name), then refreshViews rebuilds the name, e-mail and
 * SMS sections from them. The action button either confirms an opt-out first or goes straight to
 * saveChanges, which validates the name, sends a name update and then builds the contact entries
 * for submitRequest. A new phone number is sent through a workflow before submitting, and onData
 * chains follow-up requests and opens the status screen once the last relevant response arrives.
 */
package com.beltera.mcs.views.multichannel;

import com.beltera.mcs.utils.PreferenceListStore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.api.ApiProvider;
import com.beltera.mcs.assets.AssetCallbacks;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.CustomerInfoChannelProvider;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.database.UserChannelsProvider;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.dynamicworkflow.core.WorkflowManager;
import com.beltera.mcs.dynamicworkflow.core.IntentHelper;
import com.beltera.mcs.dynamicworkflow.core.model.WorkflowBuilder;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.multichannel.DestinationAddress;
import com.beltera.mcs.model.multichannel.PhoneData;
import com.beltera.mcs.sdk.internal.McsSdk;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.TextLinkUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.CustomSpinner;
import com.beltera.mcs.views.cards.CardManager;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedNormalImageView;

import loaders.AlertCounter;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class PersonalInfoScreen extends BaseActivity implements WorkflowCallback, View.OnClickListener {
    /** The screen is being left with the back key (not with its skip button). */
    private boolean backPressed;

    TextView emailSingleView;
    TextView alertPrefDesc;
    InfoLabelField footerLabel;
    TextView nameSingleView;
    TextView smsSingleView;
    View separatorTop;
    /**
     * Names, e-mails and phones read from the stored contact rows. The refresh methods replace
     * these with de-duplicated copies, so an adapter built on an earlier list object does not see
     * entries added later.
     */
    List<String> nameList = new ArrayList<String>();
    List<String> emailList = new ArrayList<String>();
    List<PhoneData> phoneList = new ArrayList<PhoneData>();
    List<DestinationAddress> destinationAddresses = new ArrayList<DestinationAddress>();
    /**
     * Current primary values. primaryName comes from readPrimaryName; primaryEmail and primarySms
     * come from loadPrimaryAddresses. They are used to preselect the spinners and to detect
     * whether the user picked something different.
     */
    String primaryName;
    String primaryEmail;
    String primarySms;
    /**
     * Toggle states as set when the section was last rebuilt from the server opt-ins. The
     * has*Changes and is*OptedOut checks compare them with the live toggle state.
     */
    boolean emailWasChecked;
    boolean smsWasChecked;
    /**
     * Whether each channel is offered at all, taken from the channels bitmask in
     * readSubscriptionFlags. A disabled channel hides its whole section.
     */
    boolean emailChannelEnabled;
    boolean smsChannelEnabled;
    /**
     * Opt-in bits read from the stored opt-ins. emailBitSet is the other-channel bit, which
     * computeChannelMask carries over unchanged. The two OnServer flags set the initial toggle
     * states.
     */
    boolean emailBitSet;
    boolean emailOnServer;
    boolean smsOnServer;
    /**
     * Read from the launch intent. When true, fetchContactDetails also sends a reset request, and
     * navigateAfterSave may go to the landing page instead of back.
     */
    boolean openedFromLanding;
    /**
     * When true, refreshViews shows only the name section, whatever the feature flag says.
     */
    boolean skipApiRefresh;
    /**
     * While true, a changed phone is submitted directly instead of going through launchWorkflow.
     */
    boolean emailVerificationPending;
    /**
     * Chooses which opt-in column readSubscriptionFlags uses. It also decides whether
     * submitContactChanges builds entries for channels the user did not change.
     */
    boolean alertsDisabled;
    /**
     * Set when a section has a single entry that differs from the stored primary. That entry then
     * counts as a change even though the user had nothing to pick.
     */
    boolean emailSelectionChanged;
    boolean smsSelectionChanged;
    boolean nameSelectionChanged;
    FrameLayout flNameSpinner;
    FrameLayout flEmailSpinner;
    FrameLayout flSmsSpinner;
    TextView tvSelectNameError;
    TextView tvSelectEmailError;
    TextView tvSelectSmsError;
    private LinearLayout emailLayout;
    private LinearLayout noEmailWarningLayout;
    private LinearLayout emailSpinnerLayout;
    private LinearLayout smsLayout;
    private LinearLayout smsSpinnerLayout;
    private LinearLayout noSmsWarningLayout;
    private ToggleButton emailStatus;
    private ToggleButton smsStatus;
    private OndotBrandedNormalImageView emailImgError;
    private OndotBrandedNormalImageView smsImgError;
    private TextView noEmailWarning;
    private TextView noSmsWarning;
    CustomSpinner nameSpinner;
    ArrayAdapter<String> nameAdapter;
    CustomSpinner emailSpinner;
    ArrayAdapter<String> emailAdapter;
    ArrayAdapter<PhoneData> smsAdapter;
    CustomSpinner smsSpinner;
    /**
     * Entries for the chosen e-mail and phone, rebuilt on each submitContactChanges call and sent
     * by submitRequest(false).
     */
    ArrayList<Map<String, Object>> pendingEntries;
    /**
     * State returned to this screen through onNewIntent. onResume submits the pending contact
     * changes once it reports the operation completed.
     */
    private StateModel stateModel;
    /**
     * Marks that the last submitRequest call was the reset variant, so onData stores a preference
     * flag instead of opening the status screen.
     */
    private boolean resetPending;
    /**
     * Set after launching the phone workflow so the next onResume does not restart the loaders.
     * onResume clears it every time it runs.
     */
    boolean skipNextResume = false;

    /**
     * Column projection for loader 0; readPrimaryName reads the primary name from these rows.
     */
    static final String[] subscriberProjection = {
            StringDecoder.decode("", 4),
            StringDecoder.decode("", -65),
            StringDecoder.decode("", 2475)};

    /**
     * Column projection for loader 1; readSubscriptionFlags reads the channel and opt-in data from
     * these rows.
     */
    static final String[] userChannelsProjection = {
            StringDecoder.decode("", 3),
            StringDecoder.decode("", 8),
            StringDecoder.decode("", 87),
            StringDecoder.decode("", 715),
            StringDecoder.decode("", 5),
            StringDecoder.decode("", 76),
            StringDecoder.decode("", 81)};
    /**
     * Column projection for loader 2; readStoredContacts reads the stored names, e-mails and
     * phones from these rows.
     */
    static final String[] customerInfoProjection = {
            StringDecoder.decode("", 483),
            StringDecoder.decode("", 18),
            StringDecoder.decode("", 285),
            StringDecoder.decode("", 53)};

    /**
     * All three spinner listeners follow the same pattern: on a selection they focus the spinner,
     * restyle the selected item view with a down arrow, and hide that section's "select one"
     * error.
     */
    AdapterView.OnItemSelectedListener nameSpinnerListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {

            if (nameSpinner != null) {
                nameSpinner.requestFocusFromTouch();
            }

            // Child 0 is the view showing the current selection; it can be null before the spinner
            // has laid out.
            TextView tv = (TextView) parent.getChildAt(0);
            if (tv != null && nameSpinner != null) {
                nameSpinner.setArrowDown(tv);
            }
            // The error is shown by saveChanges when no name is selected, so any pick clears it.
            tvSelectNameError.setVisibility(View.GONE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    AdapterView.OnItemSelectedListener emailSpinnerListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {

            if (emailSpinner != null) {
                emailSpinner.requestFocusFromTouch();
            }

            TextView tv = (TextView) parent.getChildAt(0);
            if (tv != null && emailSpinner != null) {
                emailSpinner.setArrowDown(tv);
            }
            // Cleared here because submitContactChanges shows this error when the e-mail toggle is
            // on but nothing is selected.
            tvSelectEmailError.setVisibility(View.GONE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    AdapterView.OnItemSelectedListener smsSpinnerListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            if (smsSpinner != null) {
                smsSpinner.requestFocusFromTouch();
            }

            TextView tv = (TextView) parent.getChildAt(0);
            if (tv != null && smsSpinner != null) {
                smsSpinner.setArrowDown(tv);
            }
            // Cleared here because submitContactChanges shows this error when the SMS toggle is on
            // and no number could be taken.
            tvSelectSmsError.setVisibility(View.GONE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Link span for the "contact us" text shown by showContactText and showContactErrors. A tap
     * opens the ContactUs screen with one int extra.
     */
    private final ClickableSpan contactUsSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            Intent contactUs = new Intent(PersonalInfoScreen.this, ContactUs.class);
            contactUs.putExtra(StringDecoder.decode("", 1505), 1);
            startActivity(contactUs);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Underlined, with font hinting turned off, so the span reads as a link inside the
            // warning text.
            ds.setUnderlineText(true);
            ds.setHinting(0);
        }
    };
    /**
     * Used by handleBackPress. Confirming the skip dialog leaves the screen without saving
     * anything.
     */
    com.beltera.mcs.interfaces.DialogCallback confirmCallback = new com.beltera.mcs.interfaces.DialogCallback() {
        @Override
        public void onConfirm() {
            continueAfterDialog(PersonalInfoScreen.this);
        }

    };

    /**
     * Static bridge so dialog callbacks can reach the private navigation method.
     */
    public static void continueAfterDialog(PersonalInfoScreen screen) {
        screen.navigateAfterSave();
    }

    /**
     * Static bridge used by the confirmDisable dialog to run the private save path.
     */
    public static void saveAfterDialog(PersonalInfoScreen screen) {
        screen.saveChanges();
    }

    /**
     * Builds pendingEntries for e-mail then SMS, stopping with an inline error when a switched-on
     * channel has no usable selection. It then either starts the phone workflow or submits
     * directly.
     */
    private void submitContactChanges() {
        pendingEntries = new ArrayList<>();

        // The e-mail entry is skipped only when alerts are disabled and e-mail is unchanged.
        // Otherwise appendEmailEntry runs, and the error shows only when it added nothing while
        // the toggle is on. For example, with alertsDisabled false, an entry is attempted even if
        // the user touched nothing.
        if (!(!hasEmailChanges() && alertsDisabled)
                && !appendEmailEntry(pendingEntries) && emailStatus.isChecked()) {
            tvSelectEmailError.setVisibility(View.VISIBLE);
            tvSelectEmailError.requestFocus();
            return;
        }

        String currentPhone = null;
        boolean smsFilled = false;
        // Unlike the e-mail case, an SMS entry is attempted when anything changed or alerts are
        // enabled.
        if (hasSmsChanges() || !alertsDisabled) {
            Pair<String, Boolean> result = appendSmsEntry(pendingEntries);
            currentPhone = result.first;
            smsFilled = result.second;

            // appendSmsEntry also returns false when the toggle is off, so the error appears only
            // for a switched-on channel lacking a selection.
            if (!smsFilled && smsStatus.isChecked()) {
                tvSelectSmsError.setVisibility(View.VISIBLE);
                tvSelectSmsError.requestFocus();
                return;
            }
        }
        // A newly chosen number that differs from the primary goes through launchWorkflow first.
        // The submission then happens when the workflow returns, via onResume or onResponse.
        // skipNextResume stops that return from reloading the screen data.
        if (smsFilled && !emailVerificationPending
                && currentPhone != null && !currentPhone.equals(primarySms)) {
            launchWorkflow();
            AlertCounter.getInstance(this).update(0);
            AlertCounter.getInstance(this).update(2);
            AlertCounter.getInstance(this).update(1);
            skipNextResume = true;
        } else {
            // Covers an unchanged phone, an SMS channel that is off, and a pending e-mail
            // verification; all of these submit the mask and entries immediately.
            submitRequest(false);
        }
    }

    /**
     * Rebuilds the e-mail section. The list is first de-duplicated keeping first-seen order, so
     * ["a","b","a"] becomes ["a","b"]. The toggle then reflects the server opt-in, and one address
     * is shown as text while several are shown in a sorted spinner.
     */
    private void refreshEmailSection() {
        emailList = new ArrayList<String>(new LinkedHashSet<String>(emailList));
        if (!emailChannelEnabled) {
            emailLayout.setVisibility(View.GONE);
            return;
        }
        emailLayout.setVisibility(View.VISIBLE);

        if (emailList.isEmpty()) {
            // An empty list replaces the toggle and spinner with the warning row and its optional
            // contact link.
            showContactText(noEmailWarning, getString(R.string.personal_info_email_alert_text));
            showNoEmailWarning();
        } else {
            resetEmailStatus();
            if (!emailOnServer) {
                emailSpinnerLayout.setVisibility(View.GONE);
                // setChecked fires the listener from initViews when the state actually changes,
                // which re-applies this visibility and refreshes the footer.
                emailStatus.setChecked(false);
                emailWasChecked = false;
            } else {
                emailSpinnerLayout.setVisibility(View.VISIBLE);
                emailStatus.setChecked(true);
                emailWasChecked = true;
            }
            if (emailList.size() == 1) {
                resetEmailStatus();
                flEmailSpinner.setVisibility(View.GONE);
                emailSingleView.setText(buildContactLabel(getString(R.string.personal_info_email_text), emailList.get(0)));
                emailSingleView.setVisibility(View.VISIBLE);
                emailSelectionChanged = TextUtils.isEmpty(primaryEmail) || !primaryEmail.equalsIgnoreCase(emailList.get(0));
            } else {
                emailSelectionChanged = false;
                // Sorted case-insensitively before the adapter is built, so spinner positions
                // follow this sorted order.
                Collections.sort(emailList, String.CASE_INSENSITIVE_ORDER);

                resetEmailStatus();
                emailSingleView.setVisibility(View.GONE);
                flEmailSpinner.setVisibility(View.VISIBLE);

                emailAdapter = new ArrayAdapter<>(this, R.layout.app_dropdown_text_personal_info, emailList);
                emailSpinner.setAdapter(emailAdapter);
                emailSpinner.setPrompt(getString(R.string.app_global_select_text));
                emailSpinner.setOnItemSelectedListener(emailSpinnerListener);

                // Returns -1 when the primary is absent. The spinner then keeps its default
                // position, and hasEmailChanges sees whatever that item is.
                int primaryEmailIndex = findPrimaryEmailIndex();
                if (!TextUtils.isEmpty(primaryEmail) && primaryEmailIndex != -1) {
                    emailSpinner.setSelection(primaryEmailIndex);
                }
            }
        }
    }

    /**
     * Sends the chosen name in a nested request map, with a bit mask built from a fixed position
     * list.
     */
    private void submitNameUpdate() {
        Map<String, Object> nameData = new HashMap<String, Object>();
        Map<String, Object> names = new HashMap<String, Object>();
        Map<String, Object> nReq = new HashMap<String, Object>();

        String selectedName;
        if (nameList.size() == 1) {
            // With one name the text view holds the label followed by the name, as built by
            // buildContactLabel.
            selectedName = nameSingleView.getText().toString();
        } else {
            selectedName = nameSpinner.getSelectedItem().toString();
        }
        // Keeps only the segment after the first line break, so "Label\nValue" gives "Value"; text
        // without a break is used whole.
        if (selectedName.contains("\n")) {
            selectedName = selectedName.split("\n")[1];
        }
        nameData.put(StringLookup.decode(-76, ""), selectedName.trim());

        int mask = OnDotApiUtils.toBitMask(new int[]{4});
        // The request is sent only when the mask is positive.
        if (mask > 0) {
            names.put(StringLookup.decode(38, ""), nameData);
            nReq.put(StringLookup.decode(1575, ""), mask);
            nReq.put(StringLookup.decode(22, ""), names);
            // Created lazily because this method can run before initViews has set the controller.
            if (requestController == null) {
                requestController = new ActivityApiController(this, this);
            }
            requestController.request(StringLookup.decode(861, ""), nReq);
        }
    }

    public Spannable buildContactLabel(String label, String value) {
        int subTitleColor = ContextCompat.getColor(this, R.color.color_list_sub_title_text);
        Spannable result = new SpannableString(label);
        if (!TextUtils.isEmpty(value)) {
            String text = label + value;
            Spannable styled = new SpannableString(text);
            styled.setSpan(new RelativeSizeSpan(0.875F), label.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styled.setSpan(new ForegroundColorSpan(subTitleColor), label.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result = styled;
        }
        return result;
    }

    /** Asks the card server for the user's contact details. */
    public void fetchContactDetails() {

        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
        }

        Map<String, Object> nReq = new HashMap<String, Object>();
        // First request carries a bit mask for position 0.
        nReq.put(StringLookup.decode(1435, ""), OnDotApiUtils.toBitMask(new int[]{0}));
        requestController.request(StringLookup.decode(43, ""), nReq);

        PreferenceListStore flags = PreferenceListStore.getInstance(getApplicationContext());

        // This request is sent only when its feature flag is enabled.
        if (flags.hasEnabledFeature(StringLookup.decode(89 + 102, ""))) {
            requestController.request(StringLookup.decode(-83, ""), null);
        }

        nReq = new HashMap<String, Object>();
        // Four low bits combined, giving 15.
        int flag =  1 | 2 | 4 | 8;

        nReq.put(StringLookup.decode(115, ""), flag);

        requestController.request(StringLookup.decode(7, ""), nReq);
        // From the landing flow, a reset request also goes out. onData then stores a preference
        // flag instead of opening the status screen.
        if (openedFromLanding)
            submitRequest(true);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews() {

        // A fresh controller per view setup; other methods only create one when this is still
        // null.
        requestController = new ActivityApiController(this, this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder.decode("", 5));
        View view = inflater.inflate(R.layout.personal_info_screen, null);
        setContentLayout(view);
        setupTitleBar(true, true, false, getString(R.string.menu_personal_info));

        // openedFromLanding stays false unless the launch intent carries the extra.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(StringDecoder.decode("", 67 - 12))) {
                openedFromLanding = getIntent().getBooleanExtra(StringDecoder.decode("", 29 * 61), false);
            }
        }

        // The title-bar action button is the save button; onClick handles it.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
        enableActionButton();

        footerLabel = findViewById(R.id.footer_text);
        alertPrefDesc = findViewById(R.id.alert_pref_desc);
        separatorTop = findViewById(R.id.saperator_name_top);
        tvSelectEmailError = findViewById(R.id.tv_select_email_error);
        // Accessibility descriptions prefix each error message with the global error title.
        String errorStr = new StringBuilder().append(getString(R.string.app_global_errorTitle_text)).append(tvSelectEmailError.getText()).toString();
        tvSelectEmailError.setContentDescription(errorStr);

        tvSelectSmsError = findViewById(R.id.tv_select_sms_error);
        String smsSelectErrorStr = new StringBuilder().append(getString(R.string.app_global_errorTitle_text)).append(" ").append(tvSelectSmsError.getText()).toString();
        tvSelectSmsError.setContentDescription(smsSelectErrorStr);

        tvSelectNameError = findViewById(R.id.tv_select_name_error);
        String nameErrorStr = new StringBuilder().append(getString(R.string.app_global_errorTitle_text)).append(" ").append(tvSelectNameError.getText()).toString();
        tvSelectNameError.setContentDescription(nameErrorStr);

        // Email
        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        emailSpinnerLayout = (LinearLayout) findViewById(R.id.email_spinner_layout);
        emailStatus = (ToggleButton) findViewById(R.id.email_status);
        emailImgError = (OndotBrandedNormalImageView) findViewById(R.id.email_img_error);
        emailSingleView = (TextView) findViewById(R.id.email_single_view);

        noEmailWarning = (TextView) findViewById(R.id.no_email_warning);
        noEmailWarningLayout = (LinearLayout) findViewById(R.id.no_email_warning_layout);

        // SMS
        smsLayout = (LinearLayout) findViewById(R.id.sms_layout);
        smsSpinnerLayout = (LinearLayout) findViewById(R.id.sms_spinner_layout);
        smsStatus = (ToggleButton) findViewById(R.id.sms_status);
        smsImgError = (OndotBrandedNormalImageView) findViewById(R.id.sms_img_error);
        smsSingleView = (TextView) findViewById(R.id.sms_single_view);

        noSmsWarning = (TextView) findViewById(R.id.no_sms_warning);
        noSmsWarningLayout = (LinearLayout) findViewById(R.id.no_sms_warning_layout);

        // Name
        nameSingleView = (TextView) findViewById(R.id.name_single_view);
        nameSpinner = (CustomSpinner) findViewById(R.id.name_spinner);
        // The initial adapters wrap the still-empty lists. The refresh methods install new
        // adapters only when a section has more than one entry.
        nameAdapter = new ArrayAdapter<>(this, R.layout.app_dropdown_text, nameList);
        nameSpinner.setAdapter(nameAdapter);
        nameSpinner.setPrompt(getString(R.string.app_global_select_text));
        nameSpinner.setOnItemSelectedListener(nameSpinnerListener);
        flNameSpinner = findViewById(R.id.fl_name_spinner);

        // Email
        emailSpinner = (CustomSpinner) findViewById(R.id.email_spinner);
        emailAdapter = new ArrayAdapter<>(this, R.layout.app_dropdown_text_personal_info, emailList);
        emailSpinner.setAdapter(emailAdapter);
        emailSpinner.setPrompt(getString(R.string.app_global_select_text));
        emailSpinner.setOnItemSelectedListener(emailSpinnerListener);
        flEmailSpinner = findViewById(R.id.fl_email_spinner);

        // SMS
        smsSpinner = (CustomSpinner) findViewById(R.id.sms_spinner);
        smsAdapter = new ArrayAdapter<>(this, R.layout.app_dropdown_text, phoneList);
        smsSpinner.setAdapter(smsAdapter);
        smsSpinner.setPrompt(getString(R.string.app_global_select_text));
        smsSpinner.setOnItemSelectedListener(smsSpinnerListener);
        flSmsSpinner = findViewById(R.id.fl_sms_spinner);

        // Warning texts are set up front so an empty section can show them without further work.
        showContactErrors();
        // Registered after the views exist; later setChecked calls made by the refresh methods
        // also reach these handlers.
        emailStatus.setOnCheckedChangeListener((buttonView, isChecked) -> updateEmailVisibility(buttonView, isChecked));
        smsStatus.setOnCheckedChangeListener((buttonView, isChecked) -> updateSmsVisibility(buttonView, isChecked));

    }

    /**
     * Shows the address picker only while the channel is switched on, then recomputes the footer,
     * which depends on both toggles.
     */
    private void updateEmailVisibility(final CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            emailSpinnerLayout.setVisibility(View.VISIBLE);
        } else {
            emailSpinnerLayout.setVisibility(View.GONE);
        }
        updateFooter();
    }

    private void updateSmsVisibility(final CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            smsSpinnerLayout.setVisibility(View.VISIBLE);
        } else {
            smsSpinnerLayout.setVisibility(View.GONE);
        }
        updateFooter();
    }

    @Override
    public void onError(McsApiResponse<?> errorResponse) {
        // Every error overload ends in onError(), which hides the progress indicator before the
        // base handling.
        onError();
    }

    @Override
    public void onError(int code, String message) {
        onError();
    }

    @Override
    public void onError() {
        hideProgress();
        super.onError();
    }

    /**
     * Reads the channel and opt-in data from every row, so the last row's values win. The channel
     * and opt-in strings must be numeric: Integer.parseInt throws NumberFormatException on null or
     * non-numeric text.
     */
    private void readSubscriptionFlags(Cursor cursor) {
        while (cursor.moveToNext()) {
            String channels = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 5)));
            String disabledOptIns = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", -72)));
            String enabledOptIns = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 1519)));
            String destinationsJson = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 120)));
            String skipApiRefreshStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 225)));
            String emailVerificationPendingStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 6)));
            if (cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 47))) != null)
                alertsDisabled = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 4))));

            // While alerts are disabled the opted-in channels are read from a different column
            String optIns = alertsDisabled ? disabledOptIns : enabledOptIns;

            // A channel is offered when its bit, at the position given by
            // MultiChannelBitPositionProvider, is set in the channels value.
            emailChannelEnabled = OnDotApiUtils.isBitSet(
                    Integer.parseInt(channels),
                    MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getEmailBitPosition()
            );

            smsChannelEnabled = OnDotApiUtils.isBitSet(
                    Integer.parseInt(channels),
                    MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getSmsBitPosition()
            );

            emailBitSet = OnDotApiUtils.isBitSet(
                    Integer.parseInt(optIns),
                    MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getOtherChannelBitPosition()
            );

            emailOnServer = OnDotApiUtils.isBitSet(
                    Integer.parseInt(optIns),
                    MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getEmailBitPosition()
            );
            smsOnServer = OnDotApiUtils.isBitSet(
                    Integer.parseInt(optIns),
                    MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getSmsBitPosition()
            );
            // Boolean.parseBoolean returns false for null or any text other than "true", ignoring
            // case.
            skipApiRefresh = Boolean.parseBoolean(skipApiRefreshStr);
            emailVerificationPending = Boolean.parseBoolean(emailVerificationPendingStr);
            // Without a JSON column value, the previously loaded destination list is kept.
            if (destinationsJson != null) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<DestinationAddress>>() {
                }.getType();
                this.destinationAddresses = gson.fromJson(destinationsJson, listType);
            }
        }
    }

    /**
     * Dispatches by loader id, matching onCreateLoader. Loaders 1 and 2 both call refreshViews, so
     * the screen is rebuilt after either one arrives. Loader 0 refreshes only the name section. A
     * null cursor is ignored.
     */
    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        super.onCursorLoaded(loader, cursor);
        if (cursor != null) {
            switch (loader.getId()) {
                case 1:
                    readSubscriptionFlags(cursor);
                    refreshViews();
                    break;
                case 0:
                    readPrimaryName(cursor);
                    refreshNameSection();
                    break;
                case 2:
                    readStoredContacts(cursor);
                    refreshViews();
                    break;
            }
        }
    }


    /**
     * Parses the stored lists from JSON with Gson. Names are appended to nameList, while e-mails
     * and phones replace their lists.
     */
    private void readStoredContacts(Cursor cursor) {
        String phonesStr = null;
        while (cursor.moveToNext()) {
            String nameStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 5)));
            String emailsStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 231)));
            phonesStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 5)));
            if (nameStr != null) {
                List<String> nameListLocal = (new Gson()).fromJson(nameStr, new TypeToken<List<String>>() {
                }.getType());
                this.nameList.addAll(nameListLocal);
            }
            if (emailsStr != null) {
                List<String> emailListLocal = (new Gson()).fromJson(emailsStr, new TypeToken<List<String>>() {
                }.getType());
                this.emailList.clear();
                this.emailList.addAll(emailListLocal);
            }
            if (phonesStr != null) {
                List<PhoneData> phoneListLocal = (new Gson()).fromJson(phonesStr, new TypeToken<List<PhoneData>>() {
                }.getType());
                this.phoneList.clear();
                for (PhoneData number : phoneListLocal) {
                    // Phones stored without display text are formatted here, so spinner rows and
                    // the single view always have a formatted number.
                    if (TextUtils.isEmpty(number.getPhoneNumberFormatted())) {
                        number.setPhoneNumberFormatted(OnDotAppUtils.formatPhoneNumber(number.getPhoneNumber(), true));
                    }
                    this.phoneList.add(number);
                }
            }
        }
    }

    /**
     * Adds an e-mail entry and returns true, or returns false when a visible spinner has no
     * selection. It does not look at the e-mail toggle; submitContactChanges decides whether a
     * false result is an error.
     */
    private boolean appendEmailEntry(ArrayList<Map<String, Object>> array) {
        String selectedEmail;

        Map<String, Object> item = new HashMap<>();

        // With one address the list value is used, unless the spinner is visible and empty.
        if (emailList.size() == 1) {
            if (flEmailSpinner.getVisibility() == View.VISIBLE) {
                if (emailSpinner.getSelectedItem() == null) {
                    return false;
                }
            }

            selectedEmail = emailList.get(0);
        } else {
            if (emailSpinner.getSelectedItem() == null) {
                return false;
            }

            selectedEmail = emailSpinner.getSelectedItem().toString();
        }

        // Strips a label line the same way submitNameUpdate does, keeping the segment after the
        // first break.
        if (selectedEmail.contains("\n")) {
            selectedEmail = selectedEmail.split("\n")[1];
        }

        // The entry holds the address, the e-mail bit position as a string, and two true flags.
        item.put(StringDecoder.decode("", 64), selectedEmail.trim());
        item.put(StringDecoder.decode("", 48), String.valueOf(MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance
                .getAppContext()).getEmailBitPosition()));
        item.put(StringDecoder.decode("", 46), true);
        item.put(StringDecoder.decode("", 3), true);

        array.add(item);
        return true;
    }

    /**
     * Asks for confirmation before saving when a channel is being switched off. If the other
     * channel stays active (enabled, opted in or checked, and has entries), the dialog shows only
     * the formatted title text as its message. Otherwise it shows a title plus the general warning
     * message. Confirming runs saveChanges.
     */
    private void confirmDisable(final boolean disableEmail, final boolean disableSms) {
        String channelLabel = null;
        String title = null;
        String message = null;
        // Both channels off always gets the title plus message form.
        if (disableEmail && disableSms) {
            channelLabel = getString(R.string.personal_info_disable_dialog_email_and_sms);
            message = getString(R.string.personal_info_disable_dialog_message);
        } else if (disableEmail) {
            channelLabel = getString(R.string.personal_info_disable_dialog_email);
            if (!(smsChannelEnabled && (smsOnServer || smsStatus.isChecked()) && !phoneList.isEmpty()))
                message = getString(R.string.personal_info_disable_dialog_message);
        } else {
            channelLabel = getString(R.string.personal_info_disable_dialog_sms);
            if (!(emailChannelEnabled && (emailOnServer || emailStatus.isChecked()) && !emailList.isEmpty()))
                message = getString(R.string.personal_info_disable_dialog_message);
        }

        // When message is null, the formatted title string becomes the message and no title is
        // shown.
        if (message != null) title = getString(R.string.personal_info_disable_dialog_title, channelLabel);
        else message = getString(R.string.personal_info_disable_dialog_title, channelLabel);

        showConfirmDialog(new com.beltera.mcs.interfaces.DialogCallback() {
            @Override
            public void onConfirm() {
                saveAfterDialog(PersonalInfoScreen.this);
            }
        }, title, message,
                getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text), null);
    }

    /**
     * Shows the text with a tappable "contact us" link when the feature flag is on, and as plain
     * text otherwise.
     */
    private void showContactText(TextView contactText, String contactValue) {
        PreferenceListStore flags = PreferenceListStore.getInstance(getApplicationContext());
        if (flags.hasEnabledFeature(StringLookup.decode(3 + 50, ""))) {
            TextLinkUtils.setClickableLink(PersonalInfoScreen.this, contactText, contactValue,
                    getString(R.string.account_disabled_contact_us), contactUsSpan);
        } else {
            contactText.setText(contactValue);
        }
    }

    /**
     * Plain string comparison of the raw numbers, so "10..." sorts before "9...".
     */
    private static int comparePhones(PhoneData object1, PhoneData object2) {
        return (object1.getPhoneNumber().compareTo(object2.getPhoneNumber()));
    }

    /**
     * De-duplicates the names keeping first-seen order. One name is shown as text, several in a
     * case-insensitively sorted spinner preselected to the primary. An empty list leaves the views
     * unchanged.
     */
    private void refreshNameSection() {
        nameList = new ArrayList<String>(new LinkedHashSet<String>(nameList));
        if (!nameList.isEmpty()) {
            if (nameList.size() == 1) {
                flNameSpinner.setVisibility(View.GONE);
                nameSingleView.setText(buildContactLabel(getString(R.string.personal_info_name_text), nameList.get(0)));
                nameSingleView.setVisibility(View.VISIBLE);
                // With a single name, an empty primary makes that name count as a change so
                // saveChanges sends it.
                nameSelectionChanged = TextUtils.isEmpty(primaryName);
            } else {
                nameSelectionChanged = false;
                Collections.sort(nameList, String.CASE_INSENSITIVE_ORDER);
                nameSingleView.setVisibility(View.GONE);

                flNameSpinner.setVisibility(View.VISIBLE);
                nameAdapter = new ArrayAdapter<>(this, R.layout.app_dropdown_text_personal_info, nameList);

                nameSpinner.setAdapter(nameAdapter);
                nameSpinner.setPrompt(getString(R.string.app_global_select_text));
                nameSpinner.setOnItemSelectedListener(nameSpinnerListener);

                if (!TextUtils.isEmpty(primaryName) && nameList.contains(primaryName)) {
                    // getPosition finds the primary by equals after sorting, so it is the index in
                    // the sorted list.
                    int primaryNameIndex = nameAdapter.getPosition(primaryName);
                    nameSpinner.setSelection(primaryNameIndex);
                }
            }
        }
    }

    /**
     * Same structure as refreshEmailSection for phones. De-duplication, sorting, contains and
     * getPosition all depend on PhoneData's equals and hashCode, and the probe object carries only
     * the primary number.
     */
    private void refreshSmsSection() {
        phoneList = new ArrayList<PhoneData>(new LinkedHashSet<PhoneData>(phoneList));
        if (!smsChannelEnabled) {
            smsLayout.setVisibility(View.GONE);
        } else {
            smsLayout.setVisibility(View.VISIBLE);
            if (phoneList.isEmpty()) {
                showContactText(noSmsWarning, getString(R.string.personal_info_sms_alert_text));
                showNoSmsWarning();
            } else {
                resetSmsStatus();
                if (!smsOnServer) {
                    smsSpinnerLayout.setVisibility(View.GONE);
                    smsStatus.setChecked(false);
                    smsWasChecked = false;
                } else {
                    smsSpinnerLayout.setVisibility(View.VISIBLE);
                    smsStatus.setChecked(true);
                    smsWasChecked = true;
                }
                if (phoneList.size() == 1) {
                    resetSmsStatus();
                    flSmsSpinner.setVisibility(View.GONE);
                    smsSingleView.setText(buildContactLabel(getString(R.string.personal_info_sms_text), phoneList.get(0).getPhoneNumberFormatted()));
                    smsSingleView.setVisibility(View.VISIBLE);
                    // Compares the raw number, not the formatted text shown in the single view.
                    smsSelectionChanged = TextUtils.isEmpty(primarySms) || !primarySms.equals(phoneList.get(0).getPhoneNumber());
                } else {
                    smsSelectionChanged = false;
                    // Sorted by raw number with comparePhones before the adapter is built.
                    Collections.sort(phoneList, (o1, o2) -> comparePhones(o1, o2));
                    resetSmsStatus();
                    smsSingleView.setVisibility(View.GONE);
                    flSmsSpinner.setVisibility(View.VISIBLE);
                    smsAdapter = new ArrayAdapter<>(this, R.layout.app_dropdown_text_personal_info, phoneList);
                    smsSpinner.setAdapter(smsAdapter);
                    smsSpinner.setPrompt(getString(R.string.app_global_select_text));
                    smsSpinner.setOnItemSelectedListener(smsSpinnerListener);

                    PhoneData primaryPhone = new PhoneData();
                    primaryPhone.setPhoneNumber(primarySms);

                    if (!TextUtils.isEmpty(primarySms) && phoneList.contains(primaryPhone)) {
                        int primarySmsIndex = smsAdapter.getPosition(primaryPhone);
                        smsSpinner.setSelection(primarySmsIndex);
                    }
                }
            }
        }
    }

    private void enableActionButton() {
        actionButton.setAlpha(1.0f);
        actionButton.setEnabled(true);
        actionButton.setClickable(true);
    }

    /**
     * Builds the opt-in mask to submit by adding one bit per channel. The other-channel bit is
     * copied from the stored opt-ins, and e-mail or SMS is included only when its toggle is
     * visible and checked. A toggle hidden by the no-entries warning contributes nothing.
     */
    private int computeChannelMask() {
        int mask = 0;
        if (emailBitSet) {
            mask += OnDotApiUtils.toBitMask(new int[]{
                    MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getOtherChannelBitPosition()});
        }
        if (emailStatus.getVisibility() == View.VISIBLE && emailStatus.isChecked()) {
            mask += OnDotApiUtils.toBitMask(new int[]{
                    MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getEmailBitPosition()});
        }
        if (smsStatus.getVisibility() == View.VISIBLE && smsStatus.isChecked()) {
            mask += OnDotApiUtils.toBitMask(new int[]{
                    MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getSmsBitPosition()});
        }
        return mask;
    }

    /**
     * The last row's value wins. A stored name is added to nameList; otherwise the name falls back
     * to a shared-preferences value and is not added to the list.
     */
    private void readPrimaryName(Cursor cursor) {
        while (cursor.moveToNext()) {
            primaryName = cursor.getString(cursor.getColumnIndex(StringLookup.decode(53, "")));
        }
        if (!TextUtils.isEmpty(primaryName)) {
            this.nameList.add(primaryName);
        } else {
            SharedPreferences preferences = getSharedPreferences(StringLookup.decode(132, ""), 0);
            primaryName = preferences.getString(StringLookup.decode(91, ""), null);
        }
    }

    /**
     * Case-insensitive search. A null primaryEmail never matches, giving -1.
     */
    private int findPrimaryEmailIndex() {
        for (int i = 0; i < this.emailList.size(); i++) {
            String email = this.emailList.get(i);
            if (email.equalsIgnoreCase(primaryEmail)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans the destinations for primary-flagged entries at the e-mail and SMS bit positions. A
     * later match overwrites an earlier one, and a missing match leaves the previous value.
     * getBitPosition must hold numeric text for parseInt.
     */
    private void loadPrimaryAddresses() {
        for (DestinationAddress address : destinationAddresses) {
            if (Integer.parseInt(address.getBitPosition()) == MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getEmailBitPosition() && address.isPrimaryFlag()) {
                primaryEmail = address.getAddress();
            }
            if (Integer.parseInt(address.getBitPosition()) == MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getAppContext()).getSmsBitPosition() && address.isPrimaryFlag()) {
                primarySms = address.getAddress();
            }
        }
    }

    /**
     * Returns the chosen trimmed number with true after adding an entry. It returns (null, false)
     * when a required selection is missing or the SMS toggle is off, and in that case nothing is
     * added.
     */
    private Pair<String, Boolean> appendSmsEntry(ArrayList<Map<String, Object>> array) {
        String selectedPhone;

        Map<String, Object> item = new HashMap<>();

        if (phoneList.size() == 1) {
            if (flSmsSpinner.getVisibility() == View.VISIBLE) {
                if (smsSpinner.getSelectedItem() == null) {
                    return new Pair<String, Boolean>(null, false);
                }
            }
            selectedPhone = phoneList.get(0).getPhoneNumber();
        } else {
            if (smsSpinner.getSelectedItem() == null) {
                return new Pair<String, Boolean>(null, false);
            }
            selectedPhone = ((PhoneData) smsSpinner.getSelectedItem()).getPhoneNumber();
        }

        // Checked after the selection test, so a switched-off channel never produces an entry even
        // when a number is selected.
        if (!smsStatus.isChecked()) {
            return new Pair<String, Boolean>(null, false);
        }

        // Same label stripping as the other pickers.
        if (selectedPhone.contains("\n")) {
            selectedPhone = selectedPhone.split("\n")[1];
        }
        item.put(StringDecoder.decode("", 68), selectedPhone.trim());
        item.put(StringDecoder.decode("", 735), String.valueOf(MultiChannelBitPositionProvider
                .getInstance(MCSApplicationInstance.getAppContext()).getSmsBitPosition()));

        item.put(StringDecoder.decode("", 27), true);
        item.put(StringDecoder.decode("", 3), true);

        array.add(item);
        return new Pair<>(selectedPhone.trim(), true);
    }

    /**
     * Uses the asset-provided footer text with a placeholder replaced by the app name. When the
     * asset text is empty it falls back to the bundled string formatted with the app name.
     */
    private String buildFooterText() {
        String template = AssetManager.getInstance().getText(this,
                StringDecoder.decode("", 46 - 10), StringDecoder.decode("", 550 / 136),
                getString(R.string.app_default_group_id));
        if (TextUtils.isEmpty(template)) {
            return getResources().getString(R.string.personal_info_sms_footer_text, OnDotAppUtils.getAppName(this));
        }
        return template.replace(StringDecoder.decode("", 6), OnDotAppUtils.getAppName(this));
    }

    /**
     * From the landing flow (unless the app skips the landing page), restarts the landing activity
     * with CLEAR_TOP. Otherwise it navigates back. This screen finishes in both cases.
     */
    private void navigateAfterSave() {
        Intent intent;
        if (openedFromLanding && !OnDotAppUtils.skipsLandingPage()) {
            // The last extra is true only when no cards exist.
            LandingPageDecider.NextPage nextPage = CardManager.hasCards() ? LandingPageDecider.NextPage.CARDS : LandingPageDecider.NextPage.NO_CARDS;
            intent = OnDotAppUtils.getLandingIntent(this);
            intent.putExtra(StringLookup.decode(177, ""), true);
            intent.putExtra(StringLookup.decode(3355, ""), true);
            intent.putExtra(StringLookup.decode(5, ""), nextPage == LandingPageDecider.NextPage.NO_CARDS);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            this.navigateBack(false);
        }
        finish();
    }

    /**
     * Restores the normal toggle row and hides the warning; the refresh methods call it before
     * choosing single or spinner mode.
     */
    private void resetEmailStatus() {
        emailStatus.setVisibility(View.VISIBLE);
        emailImgError.setVisibility(View.GONE);
        noEmailWarningLayout.setVisibility(View.GONE);
    }

    private void resetSmsStatus() {
        smsStatus.setVisibility(View.VISIBLE);
        smsImgError.setVisibility(View.GONE);
        noSmsWarningLayout.setVisibility(View.GONE);
    }

    /**
     * True when leaving should be confirmed. While alerts are enabled, any enabled channel with
     * entries counts even without edits. Example: alertsDisabled false, e-mail enabled with one
     * address, nothing touched, gives true, so back shows the skip dialog.
     */
    private boolean hasPendingChanges() {
        boolean changes = (!alertsDisabled && ((emailChannelEnabled && !this.emailList.isEmpty()) || (smsChannelEnabled && !this.phoneList.isEmpty())));
        if (hasNameChanges()) {
            changes = true;
        }

        // E-mail and SMS edits count only when at least one channel is offered.
        if (emailChannelEnabled || smsChannelEnabled) {
            if (hasEmailChanges()) {
                changes = true;
            }
            if (hasSmsChanges()) {
                changes = true;
            }
        }

        return changes;
    }

    private boolean isEmailOptedIn() {
        return this.emailChannelEnabled && (this.emailStatus.isChecked() && !this.emailList.isEmpty());
    }

    /**
     * An opt-out means the toggle was on when the section was built and is now off; onClick routes
     * it through confirmDisable.
     */
    private boolean isEmailOptedOut() {
        return this.emailChannelEnabled && !this.emailList.isEmpty() && this.emailWasChecked && !this.emailStatus.isChecked();
    }

    /**
     * A change is a flipped toggle. With the toggle on, it is also a spinner pick that differs
     * from the primary (case-insensitive), any pick when there is no primary, or a single entry
     * flagged by emailSelectionChanged. Example: was on, still on, primary "a@x", selection "b@x"
     * gives true.
     */
    private boolean hasEmailChanges() {
        return this.emailChannelEnabled && !this.emailList.isEmpty() && (
                this.emailWasChecked != this.emailStatus.isChecked()
                        || (this.emailStatus.isChecked() && (
                        (!TextUtils.isEmpty(this.primaryEmail) && this.emailSpinner.getSelectedItem() != null && !this.primaryEmail.equalsIgnoreCase(this.emailSpinner.getSelectedItem().toString()))
                                || (TextUtils.isEmpty(this.primaryEmail) && this.emailSpinner.getSelectedItem() != null)
                                || this.emailSelectionChanged))
        );
    }

    /**
     * Same pick-versus-primary rule as the channels, plus the single-name flag set in
     * refreshNameSection.
     */
    private boolean hasNameChanges() {
        return (!TextUtils.isEmpty(this.primaryName) && this.nameSpinner.getSelectedItem() != null && !this.primaryName.equalsIgnoreCase(this.nameSpinner.getSelectedItem().toString())) ||
                (TextUtils.isEmpty(this.primaryName) && this.nameSpinner.getSelectedItem() != null) ||
                nameSelectionChanged;
    }

    private boolean isSmsOptedIn() {
        return smsChannelEnabled && smsStatus.isChecked() && !phoneList.isEmpty();
    }

    private boolean isSmsOptedOut() {
        return smsChannelEnabled && !phoneList.isEmpty() && smsWasChecked && !smsStatus.isChecked();
    }

    /**
     * Mirrors hasEmailChanges using the raw phone number of the selected PhoneData.
     */
    private boolean hasSmsChanges() {
        return this.smsChannelEnabled && !this.phoneList.isEmpty() && (
                this.smsWasChecked != this.smsStatus.isChecked()
                        || (this.smsStatus.isChecked() && (
                        (!TextUtils.isEmpty(this.primarySms) && this.smsSpinner.getSelectedItem() != null && !this.primarySms.equalsIgnoreCase(((PhoneData) this.smsSpinner.getSelectedItem()).getPhoneNumber()))
                                || (TextUtils.isEmpty(this.primarySms) && this.smsSpinner.getSelectedItem() != null)
                                || this.smsSelectionChanged))
        );
    }

    /**
     * A single name is valid unless its spinner is visible with nothing selected; several names
     * need a spinner selection.
     */
    private boolean isNameValid() {
        if (nameList.size() == 1) {
            return flNameSpinner.getVisibility() != View.VISIBLE || nameSpinner.getSelectedItem() != null;
        }

        return nameSpinner.getSelectedItem() != null;
    }

    /**
     * Passes openedFromLanding on to the status screen and finishes this one.
     */
    private void openStatusScreen() {
        Intent intent = new Intent(this, PersonalInfoStatusScreen.class);
        intent.putExtra(StringLookup.decode(1911, ""), openedFromLanding);
        startActivity(intent);
        finish();
    }

    private void showContactErrors() {
        PreferenceListStore flags = PreferenceListStore.getInstance(getApplicationContext());
        // The feature flag decides whether both warnings get the tappable contact link or plain
        // text.
        if (flags.hasEnabledFeature(StringLookup.decode(39 * 47, ""))) {
            TextLinkUtils.setClickableLink(PersonalInfoScreen.this, noEmailWarning, getString(R.string.personal_info_email_alert_text),
                    getString(R.string.account_disabled_contact_us), contactUsSpan);
            TextLinkUtils.setClickableLink(PersonalInfoScreen.this, noSmsWarning, getString(R.string.personal_info_sms_alert_text),
                    getString(R.string.account_disabled_contact_us), contactUsSpan);
        } else {
            noEmailWarning.setText(getString(R.string.personal_info_email_alert_text));
            noSmsWarning.setText(getString(R.string.personal_info_sms_alert_text));
        }
    }

    /**
     * The footer shows while either channel is opted in. The SMS footer text takes precedence when
     * both are on.
     */
    private void updateFooter() {
        if (isSmsOptedIn() || isEmailOptedIn()) {
            footerLabel.setVisibility(View.VISIBLE);
            if (isSmsOptedIn()) {
                footerLabel.setValue(buildFooterText());
            } else {
                footerLabel.setValue(getResources().getString(R.string.personal_info_footer_text, OnDotAppUtils.getAppName(this)));
            }
        } else {
            footerLabel.setVisibility(View.GONE);
        }
    }

    /**
     * With applyImmediateReset, the request carries no mask or entries and resetPending is set for
     * onData. Otherwise it sends computeChannelMask and the pendingEntries built by
     * submitContactChanges. One true flag is added in both cases.
     */
    private void submitRequest(boolean applyImmediateReset) {
        Map<String, Object> params = new HashMap<>();

        if (applyImmediateReset) {
            resetPending = true;
        } else {
            params.put(StringDecoder.decode("", 4), computeChannelMask());
            params.put(StringDecoder.decode("", 5), pendingEntries);
        }

        params.put(StringDecoder.decode("", 1665), true);
        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
        }
        requestController.request(StringDecoder.decode("", 1301 / 192), params);
    }

    /**
     * Shows the preference heading, separator and footer; updateFooter may hide the footer again
     * right after.
     */
    private void showFooter() {
        footerLabel.setVisibility(View.VISIBLE);
        alertPrefDesc.setVisibility(View.VISIBLE);
        separatorTop.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding the toggle also removes e-mail from computeChannelMask, which only counts visible
     * toggles.
     */
    private void showNoEmailWarning() {
        emailStatus.setVisibility(View.GONE);
        emailSpinnerLayout.setVisibility(View.GONE);
        emailImgError.setVisibility(View.VISIBLE);
        noEmailWarningLayout.setVisibility(View.VISIBLE);
    }

    private void showNoSmsWarning() {
        smsStatus.setVisibility(View.GONE);
        smsSpinnerLayout.setVisibility(View.GONE);
        smsImgError.setVisibility(View.VISIBLE);
        noSmsWarningLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the phone workflow for the selected number. Any workflow already active is cleared
     * first. The number is chosen the same way as in appendSmsEntry, and the workflow returns to
     * this class when done. Progress stays visible until progressedToNextState or an error.
     */
    private void launchWorkflow() {
        if (WorkflowManager.isActive()) {
            WorkflowManager.clear();
        }
        // With several phones this casts the spinner selection. submitContactChanges calls this
        // only after appendSmsEntry succeeded, so a selection exists.
        String phone = phoneList.size() == 1 ? phoneList.get(0).getPhoneNumber()
                : ((PhoneData) smsSpinner.getSelectedItem()).getPhoneNumber();

        if (phone.contains("\n")) {
            phone = phone.split("\n")[1];
        }

        HashMap<String, Object> dataBundle = new HashMap<>();
        dataBundle.put(StringDecoder.decode("", 3), MultiChannelBitPositionProvider
                .getInstance(MCSApplicationInstance.getAppContext()).getSmsBitPosition());
        dataBundle.put(StringDecoder.decode("", 1323), phone);

        WorkflowBuilder workflow = WorkflowBuilder.builder(this)
                .workflowId(StringDecoder.decode("", 46 - (-31)))
                .stepId(StringDecoder.decode("", 486 / 101))
                .groupId(getString(R.string.app_default_group_id))
                .appToken(McsSdk.getInstance().getConfiguration().getAppToken())
                .fiToken(McsSdk.getInstance().getConfiguration().getFiToken())
                .callerClass(PersonalInfoScreen.class)
                .returnToCaller(true).inputData(dataBundle).build();

        WorkflowManager.create(this.getApplication(), this, workflow, new com.beltera.mcs.api.ResponseForwarder(this, ApiProvider.getInstance()),
                new AssetCallbacks(this, AssetManager.getInstance()), this).start(null);

        showProgress(this);
    }

    /**
     * Stops with an inline error when a name must be picked. It sends the name update when the
     * name changed or when no channel is offered, then submits contact changes when any channel is
     * offered.
     */
    private void saveChanges() {
        if (!nameList.isEmpty() && !isNameValid()) {
            tvSelectNameError.setVisibility(View.VISIBLE);
            tvSelectNameError.requestFocus();
            return;
        }

        if (hasNameChanges() || !(emailChannelEnabled || smsChannelEnabled)) {
            submitNameUpdate();
        }

        if (emailChannelEnabled || smsChannelEnabled) {
            submitContactChanges();
        }
    }

    /**
     * The full layout appears only when API refresh is allowed, the feature flag is on, and a
     * channel is offered. Primary addresses are loaded before the sections are rebuilt so the
     * spinners can preselect them. In every other case the channel parts are hidden and only the
     * name section is rebuilt.
     */
    private void refreshViews() {
        if (!skipApiRefresh) {
            PreferenceListStore flags = PreferenceListStore.getInstance(getApplicationContext());
            if (flags.hasEnabledFeature(StringLookup.decode(299 / 58, "")) && (smsChannelEnabled || emailChannelEnabled)) {
                showFooter();
                updateFooter();
                loadPrimaryAddresses();
                refreshNameSection();
                refreshEmailSection();
                refreshSmsSection();
                return;
            }
        }

        alertPrefDesc.setVisibility(View.GONE);
        separatorTop.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        smsLayout.setVisibility(View.GONE);
        footerLabel.setVisibility(View.GONE);

        refreshNameSection();
    }

    @Override
    public void onBackPressed() {
        handleBackPress(false);
    }

    @Override
    public void onClick(View v) {
        // Any channel being switched off goes through the confirmation dialog, whose confirm
        // action runs saveChanges.
        if (v.getId() == R.id.action_button) {
            boolean smsDisabled = isSmsOptedOut();
            boolean emailDisabled = isEmailOptedOut();

            if (smsDisabled || emailDisabled) {
                confirmDisable(emailDisabled, smsDisabled);
            } else {
                saveChanges();
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        // Each loader queries its provider URI with the subscriber credentials appended as the
        // last path segment. An unknown id returns null.
        switch (arg0) {
            case 0:
                return new CursorLoader(this, Uri.withAppendedPath(SubscriberProvider.CONTENT_URI, MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials()),
                        subscriberProjection, null, null, null);
            case 1:
                return new CursorLoader(this, Uri.withAppendedPath(UserChannelsProvider.CONTENT_URI, MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials()),
                        userChannelsProjection, null, null, null);
            case 2:
                return new CursorLoader(this, Uri.withAppendedPath(CustomerInfoChannelProvider.CONTENT_URI, MCSUserModel.getSharedInstance(this).getUniqueSubscriberCredentials()),
                        customerInfoProjection, null, null, null);
            default:
                break;
        }

        return null;
    }


    @Override
    public void onData(Map<String, Object> data) {
        // Handles request results. An error shows its message and, for one request, clears
        // resetPending. Each success triggers a follow-up request. The status screen opens once no
        // contact submission is still expected. A third response is saved to shared preferences.
        if (data == null) return;
        String apiName = getApiName(data);
        if (handleCommonResponse(apiName)) return;
        Map<String, Object> response = getResponseData(data);
        if (response == null) return;
        int errorCode = getStatusCode(response);
        String message = getMessage(response, "");
        if (errorCode != 0) {
            if (message.length() > 0) showErrorDialog(message, false);
            if (apiName.equalsIgnoreCase(StringDecoder.decode("", 161))) {
                if (resetPending) {
                    resetPending = false;
                }
            }
        } else if (apiName.equalsIgnoreCase(StringDecoder.decode("", 40))) {
            requestController.request(StringDecoder.decode("", 19 * 51), null);
            // If contact changes were also submitted, that response opens the status screen
            // instead of this one.
            if ((!emailChannelEnabled && !smsChannelEnabled)
                    || (!hasEmailChanges() && !hasSmsChanges())) {
                openStatusScreen();
            }
        } else if (apiName.equalsIgnoreCase(StringDecoder.decode("", 194))) {
            requestController.request(StringDecoder.decode("", 39 * 23), null);
            // A reset response stores a preference flag and stays on the screen; a normal
            // submission opens the status screen.
            if (resetPending) {
                resetPending = false;
                SharedPreferences preferences = getSharedPreferences(StringDecoder.decode("", 855), 0);
                preferences.edit().putBoolean(StringDecoder.decode("", 27 * 39), true).commit();
            } else {
                openStatusScreen();
            }
        } else if (apiName.equalsIgnoreCase(StringDecoder.decode("", 5))) {
            SharedPreferences contactDetails = MCSApplicationInstance.getAppContext().getSharedPreferences(StringDecoder.decode("", 1131), 0);
            OnDotAppUtils.saveResponse(data, contactDetails);
        }
    }

    @Override
    public void onLoadFinished(Loader<android.database.Cursor> objectLoader, android.database.Cursor object) {
        // Loader results go through onCursorLoaded so the base class also sees them.
        onCursorLoaded(objectLoader, object);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The workflow returns here; the captured state is checked by onResume.
        stateModel = IntentHelper.getStateModelFromIntent(intent);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        super.scheduleFocus(1500L);
    }

    @Override
    public void onResponse(Map<String, Object> data) {
        // On success the pending contact changes are submitted; on failure any message is shown.
        hideProgress();
        Map<String, Object> response = getResponseData(data);
        int errorCode = getStatusCode(response);
        String apiName = getApiName(data);
        if (handleCommonResponse(apiName)) return;
        if (errorCode == 0) {
            submitRequest(false);
        } else {
            String message = getMessage(response, "");
            if (message.length() > 0) showErrorDialog(message, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A completed returned operation submits the changes. Otherwise the data is reloaded
        // unless the workflow was just launched. Loader ids 0, 2 and 1 are the subscriber, contact
        // and channel queries.
        if (stateModel != null && stateModel.isOperationCompleted()) {
            submitRequest(false);
        } else if (!skipNextResume) {
            initLoaders(new int[]{0, 2, 1});
        }
        skipNextResume = false;
    }

    @Override
    public void progressedToNextState(String state) {
        // Only hides the progress shown by launchWorkflow.
        hideProgress();
    }

    public void handleBackPress(boolean isBackPress) {
        this.backPressed = isBackPress;
        // With pending changes the user must confirm skipping, and confirmCallback then leaves
        // through navigateAfterSave; otherwise the screen leaves at once.
        if (hasPendingChanges()) {
            showConfirmDialog(confirmCallback, null,
                    getString(R.string.personal_info_skip_alerts_desc_text),
                    getString(R.string.app_global_ok_text),
                    getString(R.string.app_global_cancel_text), null);
        } else {
            navigateAfterSave();
        }
    }

    /** The channel switches: the e-mail switch shows or hides the e-mail address, any other the phone. */
    public static void onPersonalInfoToggle(PersonalInfoScreen screen, CompoundButton button, boolean checked) {
        // Identity check against this screen's own e-mail toggle.
        if (button == screen.emailStatus) {
            screen.updateEmailVisibility(button, checked);
        } else {
            screen.updateSmsVisibility(button, checked);
        }
    }
}
