package com.beltera.mcs.views.paymentpayoff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.adapters.PaymentHistoryAdapter;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.api.ApiProvider;
import com.beltera.mcs.assets.AssetCallbacks;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.PaymentHistoryProvider;
import com.beltera.mcs.database.PaymentPortfolioProvider;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.dynamicworkflow.core.WorkflowManager;
import com.beltera.mcs.dynamicworkflow.core.model.WorkflowBuilder;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;
import com.beltera.mcs.dynamicworkflow.views.widgets.InfoLabelField;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.ResponseListener;
import com.beltera.mcs.model.paymentpayoff.AutoPayConfiguration;
import com.beltera.mcs.model.paymentpayoff.AutoPayDetailsModel;
import com.beltera.mcs.model.paymentpayoff.FundingAccountModel;
import com.beltera.mcs.model.paymentpayoff.PaymentHistoryModel;
import com.beltera.mcs.model.paymentpayoff.PaymentProfileModel;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.internal.McsSdk;
import com.beltera.mcs.utils.DateFormatter;
import com.beltera.mcs.utils.DeviceInfo;
import com.beltera.mcs.utils.JsonParser;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkComponent;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffSupport;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.os.Handler;
import android.os.Looper;

public class PaymentPortfolioActivity extends BaseActivity implements WorkflowCallback,View.OnClickListener,ResponseListener {

    /**
     * Value and label views on the balance and entry cards: txtPayoff gets the current balance,
     * txtBalance the statement balance, txtAutoPayAttr1 and txtAutoPayAttr2 the minimum due amount
     * and date, txtAutoPayAttr3 the auto-pay on/off text, and txtOneTimeAttr1 and txtOneTimeAttr2
     * the one-time card's title and subtitle; all are assigned in bindViews.
     */
    private TextView txtPayoff;
    private TextView txtBalance;
    private TextView txtOneTimeAttr1;
    private TextView txtOneTimeAttr2;
    private TextView txtAutoPayAttr1;
    private TextView txtAutoPayAttr2;
    private TextView txtAutoPayAttr3;
    private TextView autoPayPayoffTitle;
    private LinearLayout frontAutoPayCard;
    private LinearLayout oneTimePaymentCard;
    private LinearLayout frontManageCard;
    /**
     * Made visible only by updateBalances, when auto-pay is on and both an amount and a scheduled
     * date are available.
     */
    private InfoLabelField payoffInfoLabel;
    private ImageView onetimePaymentIcon;
    private ImageView autopayPaymentIcon;
    /**
     * Shown by showHistory when the parsed history list is empty.
     */
    private TextView noHistoryLabel;


    /**
     * Read from the launching intent; it keys every request, the loader selection and the card
     * summary lookup, and loadPaymentPlan parses it as a BigInteger, so it must be a decimal
     * number there.
     */
    private String accountId;
    private String groupId;
    /**
     * May be empty; getCurrencySymbol then substitutes the default_currency string.
     */
    private String currencySymbol;

    /**
     * Replaced by a fresh instance each time showHistory receives a non-empty list.
     */
    private PaymentHistoryAdapter historyAdapter;

    /**
     * Icon containers made visible only when just one of the two payment capabilities is enabled.
     */
    private LinearLayout icnLayout1;
    private LinearLayout icnLayout2;

    /**
     * Parent for both the server-configured link groups and the static sections;
     * renderDynamicSections clears and refills it.
     */
    private ViewGroup dynamicContainer;

    private RecyclerView historyList;

    /**
     * Single-column projection for loader 0, the cached payment profile; onLoadFinishedCursor
     * reads the JSON text from a column of that cursor.
     */
    static final String[] portfolioProjection = {
            StringLookup.decode(6, "")
    };

    /**
     * Projection for loader 1, the cached payment history.
     */
    static final String[] historyProjection = {
            StringLookup.decode(-20, "")
    };

    /**
     * Static section views keyed by the name of their PAYMENT_PAYOFF_STATIC_SECTIONS constant; the
     * map is passed to the UI helper in setupViews and looked up when a configured group is
     * disabled.
     */
    private HashMap<String, View> dynamicViews = new HashMap<>();
    /**
     * Null until the link groups arrive; renderDynamicSections falls back to findDynamicLinks when
     * it is null or empty.
     */
    private List<DynamicLinkPageGroup> dynamicSections = null;

    /**
     * Route chosen by the last one-time or auto-pay tap; reset to null at the start of every click
     * and handed to the shared model by openFundingAccounts when no funding accounts exist.
     */
    private String pendingRoute;

    /**
     * Order matters here: the currency must be resolved before balances are formatted, the
     * container must be found before it is handed to the helper, and bindViews must assign the
     * view fields before updateBalances writes into them.
     */
    @Override
    public void setupViews(){

        // The balance layout is inflated without a parent; setContentLayout below installs it as
        // the screen's content.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.decode(1947, ""));
        View balanceLayout = inflater.inflate(R.layout.layout_payment_payoff_balanceview,null);
        // Starts from the default currency; the intent extra and then the card summary may
        // override it.
        currencySymbol = getString(R.string.default_currency);

        Intent intent = getIntent();
        accountId = intent.getStringExtra(StringLookup.decode(-47, ""));
        setGroupId(intent.getStringExtra(StringLookup.decode(49, "")));
        // The currency is replaced only when the launching intent carries a currency extra.
        if(intent.getStringExtra(StringLookup.decode(-39, ""))!=null)
            setCurrency(intent.getStringExtra(StringLookup.decode(3, "")));
        // getCurrencySymbol falls back to the default when the field is empty, so the shared model
        // gets a symbol for later formatting.
        if(getCurrencySymbol()!=null)
            PaymentProfileModel.getInstance().setCurrencySymbol(getCurrencySymbol());

        setContentLayout(balanceLayout);

        setupTitleBar(true, true, true, getString(R.string.app_text_payment_payoff_title));

        // The title bar is made focusable and focused, and a focus event is sent so accessibility
        // services announce it first.
        titleBarView.setFocusable(true);

        titleBarView.requestFocus();
        titleBarView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        titleBarView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // Removes any click handler from the title bar action view; loadPaymentPlan clears it the
        // same way.
        titleBarActionView.setOnClickListener(null);
        // Sets screen-reader traversal order: the right link follows the title text and the action
        // view follows the left icon.
        titleBarRightLink.setAccessibilityTraversalAfter(R.id.titlebar_text);
        titleBarActionView.setAccessibilityTraversalAfter(R.id.titlebar_icon_left);
        // Runs after the account and group ids are set, since the card summary lookup needs both,
        // and may replace the currency symbol.
        loadCardSummary();

        findDynamicContainer();
        // The container lookup must precede this call, which receives the container and the shared
        // dynamicViews map.
        PaymentPortfolioUiHelper.getInstance().createStaticSections(this, dynamicContainer, dynamicViews);

        bindViews();

        // Balances are drawn immediately only if the singleton already holds them from an earlier
        // load; otherwise the loaders or network responses draw them later.
        if(PaymentProfileModel.getInstance().getPaymentBalances()!=null) {
            updateBalances(PaymentProfileModel.getInstance(), false);
        }

        // Requested last because rendering the link groups may clear the container and re-add the
        // static sections in their configured order.
        loadDynamicSections();

    }

    /**
     * Asks requestByReference for the link groups of this screen and account; the callback's
     * screen name, list and error flag go to onSectionsLoaded.
     */
    private void loadDynamicSections() {
        final String screenName = StringDecoder.decode("", 13);

        requestByReference(this, screenName, accountId, (state, sections, error) -> onSectionsLoaded(state, sections, error));
    }

    private void onSectionsLoaded(String screen, List sections,boolean error) {
        // Callbacks for any other screen name are ignored, leaving dynamicSections untouched.
        if (!screen.equalsIgnoreCase(StringLookup.decode(103, ""))) return;

        // The raw list is stored as received; renderDynamicSections handles null and empty values.
        dynamicSections = sections;

        renderDynamicSections();
    }

    /**
     * Renders the dynamic link sections and the static sections in their configured order
     */
    private void renderDynamicSections() {
        // When no groups were delivered, the links found locally for this account are used
        // instead.
        List<DynamicLinkPageGroup> sections = dynamicSections;
        if (sections == null || sections.isEmpty()) {
            dynamicSections = findDynamicLinks(StringLookup.decode(369, ""), StringLookup.decode(146, ""), accountId);
        }

        List<DynamicLinkPageGroup> loadedSections = dynamicSections;
        // The container is cleared only when there is something to render, so the static sections
        // added in setupViews stay when both sources are empty.
        if (loadedSections != null && !loadedSections.isEmpty()) {
            dynamicContainer.removeAllViews();
            // Groups are appended in list order and null entries are skipped. Enabled groups are
            // drawn by DynamicLinkComponent; a disabled group stands for a static section and
            // re-adds its prebuilt view, which is how configuration places the static sections
            // among the links.
            for (DynamicLinkPageGroup section : dynamicSections) {
                if (section != null) {
                    if (section.isEnabled()) {
                        DynamicLinkComponent.getInstance().renderGroup(this, section.getGroupOrder(), false, false,
                                (LinearLayout) dynamicContainer, section, dynamicLinkView);
                        // The container's last child is taken as the group just rendered; its link
                        // icon is resized to 25 dp square with a 16 dp right margin, converted by
                        // dpToPx so the size follows screen density.
                        View childAt = dynamicContainer.getChildAt(dynamicContainer.getChildCount() - 1);
                        if (childAt != null) {
                            View linkIcon = childAt.findViewById(R.id.icon_link);
                            if (linkIcon != null) {
                                int iconSize = (int) ViewUtils.dpToPx(25.0F, getResources());
                                int rightMargin = (int) ViewUtils.dpToPx(16.0F, getResources());
                                // The cast requires the icon's parent to be a RelativeLayout;
                                // requestLayout applies the changed parameters.
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linkIcon.getLayoutParams();
                                params.height = iconSize;
                                params.width = iconSize;
                                params.setMargins(0, 0, rightMargin, 0);
                                linkIcon.requestLayout();
                            }
                        }
                        // Skips the static-section lookup below, which is only for disabled
                        // groups.
                        continue;
                    }
                    String sectionName = section.getGroupName();
                    // The group name must map through fromValue to a constant whose name is a key
                    // in dynamicViews, since addView throws on a null view; each static group may
                    // appear at most once per pass, because adding a view that already has a
                    // parent throws IllegalStateException.
                    View view = dynamicViews.get(PaymentPortfolioUiHelper.PAYMENT_PAYOFF_STATIC_SECTIONS.fromValue(sectionName).name());
                    dynamicContainer.addView(view);
                }
            }
        }
    }

    /**
     * Leaves dynamicContainer null if the current layout has no view with this id; the rendering
     * code needs it set.
     */
    private void findDynamicContainer() {
        try {
            dynamicContainer = (ViewGroup) findViewById(R.id.dynamic_sections);
        } catch (NullPointerException e) {
        }
    }

    private void bindViews() {

        // The history list uses the layout manager below, so the RecyclerView does not scroll
        // vertically on its own.
        historyList = (RecyclerView)findViewById(R.id.payment_history_list);


        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(mLayoutManager);

        // An empty adapter is attached now; showHistory swaps in a new one when data arrives.
        historyAdapter = new PaymentHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);
        noHistoryLabel = (TextView)findViewById(R.id.no_history_label);


        frontManageCard = (LinearLayout) findViewById(R.id.layout_manage_funding_account);
        oneTimePaymentCard = (LinearLayout) findViewById(R.id.layout_one_time_payment);
        // Both entry cards start hidden; updateProfile shows them according to the account's
        // capabilities.
        oneTimePaymentCard.setVisibility(View.GONE);


        frontAutoPayCard = (LinearLayout) findViewById(R.id.layout_auto_pay);
        frontAutoPayCard.setVisibility(View.GONE);


        txtOneTimeAttr1 = (TextView)findViewById(R.id.card_front_balance_value);
        txtOneTimeAttr2 = (TextView)findViewById(R.id.card_front_balance_title);
        txtAutoPayAttr3 = (TextView)findViewById(R.id.card_front_payoff_value);

        autoPayPayoffTitle = (TextView)findViewById(R.id.card_front_payoff_title);


        // All three cards share onClick, which tells them apart by view identity.
        frontAutoPayCard.setOnClickListener(this);
        oneTimePaymentCard.setOnClickListener(this);
        frontManageCard.setOnClickListener(this);
        txtPayoff = (TextView) findViewById(R.id.card_attribute_bal_value1);
        txtBalance = (TextView) findViewById(R.id.card_attribute_bal_value2);
        txtAutoPayAttr1 = (TextView)findViewById(R.id.card_attribute_bal_value3);
        txtAutoPayAttr2 = (TextView)findViewById(R.id.card_attribute_bal_value4);


        payoffInfoLabel = (InfoLabelField) findViewById(R.id.payment_payoff_info);


        icnLayout1 = (LinearLayout) findViewById(R.id.layout_icon_1);
        icnLayout2 = (LinearLayout)findViewById(R.id.layout_icon_2);


        onetimePaymentIcon = (ImageView)findViewById(R.id.onetime_payment_icon);

        autopayPaymentIcon = (ImageView)findViewById(R.id.autopay_payment_icon);


    }

    /**
     * Returns focus to the title bar, but only when accessibility is enabled; onPostResume
     * schedules this 1500 ms after each resume.
     */
    private void focusHistoryAccessibility() {

        if(OnDotAppUtils.isAccessibilityEnabled(getApplicationContext())) {
            titleBarView.requestFocus();
            titleBarView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }

    }

    /**
     * Update balances
     */
    private void updateBalances(PaymentProfileModel model, boolean isFundingResponse) {

        //Current balance
        if(model.getPaymentBalances()!=null){

            // Each balance field is filled only when the model supplies a non-empty value, so a
            // missing value leaves the previous text. The values are numeric strings, and
            // Double.parseDouble throws on anything else.
            if(model.getPaymentBalances().getCurrentBalance()!=null && !model.getPaymentBalances().getCurrentBalance().isEmpty()){

                double currentBalance =Double.parseDouble(model.getPaymentBalances().getCurrentBalance());
                // A negative balance is shown as its absolute value inside the neg_balance_amount
                // string: for example "-125.50" becomes 125.5, is formatted with the currency
                // symbol, and is then wrapped by that string resource.
                if (currentBalance < 0) {
                    currentBalance = currentBalance * -1;
                    txtPayoff.setText(getApplicationContext().getString(R.string.neg_balance_amount,OnDotAppUtils.formatAmount(PaymentPortfolioActivity.this,currentBalance,getCurrencySymbol())));
                }
                else
                    txtPayoff.setText(OnDotAppUtils.formatAmount(PaymentPortfolioActivity.this,currentBalance,getCurrencySymbol()));

            }

            //Statement balance
            if(model.getPaymentBalances().getStatementBalance()!=null && !model.getPaymentBalances().getStatementBalance().isEmpty()){
                double stmtBalance = Double.parseDouble(model.getPaymentBalances().getStatementBalance());
                if (stmtBalance < 0) {
                    stmtBalance = stmtBalance * -1;
                    txtBalance.setText(getApplicationContext().getString(R.string.neg_balance_amount,OnDotAppUtils.formatAmount(PaymentPortfolioActivity.this,stmtBalance,getCurrencySymbol())));
                }
                else
                    txtBalance.setText(OnDotAppUtils.formatAmount(PaymentPortfolioActivity.this,stmtBalance,getCurrencySymbol()));
            }
            //Min due amount
            if(model.getPaymentBalances().getMinDueAmount()!=null && !model.getPaymentBalances().getMinDueAmount().isEmpty())
                txtAutoPayAttr1.setText(OnDotAppUtils.formatAmount(PaymentPortfolioActivity.this,Double.valueOf(model.getPaymentBalances().getMinDueAmount()),getCurrencySymbol()));
            // The minimum due date is a whole-number string parsed with Long.parseLong and
            // formatted by DateFormatter with a fixed pattern.
            if(model.getPaymentBalances().getMinDueDate()!=null && !model.getPaymentBalances().getMinDueDate().isEmpty())
                txtAutoPayAttr2.setText(DateFormatter.format(Long.parseLong(model.getPaymentBalances().getMinDueDate()), StringLookup.decode(73, ""), ""));
        }


        // The info message needs auto-pay on, payment details present, and both a displayable
        // amount and a formatted scheduled date.
        if(model.getAutoPayConfiguration()!=null){
            if(model.getAutoPayConfiguration().isAutoPayOn()){

                if(model.getAutoPayConfiguration().getAutoPayPaymentDetails()!=null){
                    String amount = model.getAutoPayConfiguration().getAutoPayPaymentDetails().getPaymentAmount();
                    // A blank amount stays blank and later blocks the message.
                    if(!TextUtils.isEmpty(amount))
                        amount = OnDotAppUtils.formatAmount(this,Double.valueOf(amount),getCurrencySymbol());
                    String date = model.getAutoPayConfiguration().getAutoPayPaymentDetails().getPaymentScheduledDate();


                    if(model.getAutoPayConfiguration()!=null){

                        String paymentAmountType = model.getAutoPayConfiguration().getCurrentPaymentAmountType();
                        // For one particular amount type, the numeric amount is replaced by that
                        // type's label from PaymentPayoffSupport.
                        if(paymentAmountType!=null && paymentAmountType.equalsIgnoreCase(StringLookup.decode(93, ""))) {
                            amount = PaymentPayoffSupport.getAmountTypeLabel(this, paymentAmountType);
                        }
                    }


                    // Stays null when no scheduled date exists, which suppresses the message
                    // below.
                    String scheduledDate = null;
                    if(model.getAutoPayConfiguration().getAutoPayPaymentDetails().getPaymentScheduledDate()!=null){

                        scheduledDate= DateFormatter.format(Long.parseLong
                                        (date),
                                StringLookup.decode(6, ""),"");

                    }

                    if(!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(scheduledDate)) {

                        // The amount and the date fill the
                        // app_text_payment_profile_additional_message format, in that order.
                        String message = String.format(getString(R.string.app_text_payment_profile_additional_message), amount, scheduledDate);

                        payoffInfoLabel.setVisibility(View.VISIBLE);
                        payoffInfoLabel.setValue(message);

                    }
                }

            }
        }
        // The entry cards are refreshed even when the model has no balances.
        updateProfile(model,isFundingResponse);


    }

    /**
     * Method to update the profile
     */

    private void updateProfile(PaymentProfileModel model,boolean isFundingResponse){

        // Every call starts from both entry cards hidden and the default one-time title, so a
        // capability that disappears also hides its card.
        oneTimePaymentCard.setVisibility(View.GONE);
        frontAutoPayCard.setVisibility(View.GONE);
        txtOneTimeAttr1.setText(getString(R.string.app_text_one_time_payment_option));

        // isAutoPayEnabled is true only when a configuration exists and reports auto-pay on.
        AutoPayConfiguration autoPayConfiguration = model.getAutoPayConfiguration();
        boolean isAutoPayEnabled = false;
        if(autoPayConfiguration!=null){
            if(model.getAutoPayConfiguration().isAutoPayOn())
                isAutoPayEnabled = true;
        }

        // There are four capability combinations. With both enabled, both cards show with the
        // pay-now subtitle. With one-time only, that card shows with its icon and the
        // one-time-only title in normal weight. With auto-pay only, the auto-pay card shows with
        // its icon. With neither, both cards stay hidden. The payoff title is hidden first, and
        // updateAutoPayLabels may show it again.
        if(model.isOneTimePaymentCapabilityEnabled() && model.isAutoPayCapabilityEnabled()){

            oneTimePaymentCard.setVisibility(View.VISIBLE);
            frontAutoPayCard.setVisibility(View.VISIBLE);
            txtOneTimeAttr2.setVisibility(View.VISIBLE);
            txtOneTimeAttr2.setText(getString(R.string.app_paynow_subtitle_text));

            autoPayPayoffTitle.setVisibility(View.GONE);
            updateAutoPayLabels(model, isAutoPayEnabled);

        }
        else if(model.isOneTimePaymentCapabilityEnabled() && !model.isAutoPayCapabilityEnabled()){

            oneTimePaymentCard.setVisibility(View.VISIBLE);
            txtOneTimeAttr2.setVisibility(View.VISIBLE);
            txtOneTimeAttr2.setText(getString(R.string.app_paynow_subtitle_text));
            icnLayout1.setVisibility(View.VISIBLE);
            onetimePaymentIcon.setVisibility(View.VISIBLE);
            onetimePaymentIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.payment_payoff_onetime_icon));
            txtOneTimeAttr1.setText(R.string.app_text_one_time_payment_only);
            txtOneTimeAttr1.setTypeface(null, Typeface.NORMAL);
        }
        else if(!model.isOneTimePaymentCapabilityEnabled() && model.isAutoPayCapabilityEnabled()){

            frontAutoPayCard.setVisibility(View.VISIBLE);
            oneTimePaymentCard.setVisibility(View.GONE);
            icnLayout2.setVisibility(View.VISIBLE);
            autopayPaymentIcon.setVisibility(View.VISIBLE);
            autopayPaymentIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.payment_payoff_autopay_icon));
            txtAutoPayAttr3.setTypeface(null, Typeface.NORMAL);

            autoPayPayoffTitle.setVisibility(View.GONE);
            updateAutoPayLabels(model, isAutoPayEnabled);
        }
        // The manage card shows only when the model asks for funding-account navigation and
        // external funding account verification is off.
        frontManageCard.setVisibility(View.GONE);
        if(model.isDisplayManageFundingAcctsNavigation() && !model.isExternalFundingAccountVerificationEnabled())
            frontManageCard.setVisibility(View.VISIBLE);

        // The no-funding-accounts dialog needs non-empty messages in both the auto-pay and
        // one-time configurations. It is raised only when isFundingResponse is true, which here
        // comes only from handleFundingAccounts, and it shows the auto-pay message.
        boolean shouldShowDialog = PaymentProfileModel.getInstance().getAutoPayConfiguration()!=null && !TextUtils.isEmpty(PaymentProfileModel.getInstance().getAutoPayConfiguration().getNoFundingAccountsMessage())
                && PaymentProfileModel.getInstance().getOneTimePaymentConfiguration()!=null && !TextUtils.isEmpty(PaymentProfileModel.getInstance().getOneTimePaymentConfiguration().getNoFundingAccountsMessage());
        if(shouldShowDialog && isFundingResponse ) {
            showDialog((DialogCallback) null, getString(R.string.app_appName_value), PaymentProfileModel.getInstance().getAutoPayConfiguration().getNoFundingAccountsMessage(), getString(R.string.app_global_ok_text), (String) null, (String) null);
        }


    }

    /**
     * Method to update auto pay label
     */
    private void updateAutoPayLabels(PaymentProfileModel model, boolean isAutoPayEnabled) {

        // With auto-pay on, the card shows the on text plus the current amount type's label if one
        // is set, otherwise the title stays hidden as updateProfile left it; with auto-pay off, it
        // shows the off text and the pay-on-a-schedule prompt.
        if (isAutoPayEnabled) {
            txtAutoPayAttr3.setText( getString(R.string.app_text_autopay_option_on));
            if (!TextUtils.isEmpty(model.getAutoPayConfiguration().getCurrentPaymentAmountType())) {
                autoPayPayoffTitle.setText(formatAmountType(model.getAutoPayConfiguration().getCurrentPaymentAmountType()));
                autoPayPayoffTitle.setVisibility(View.VISIBLE);
            }
        } else {
            txtAutoPayAttr3.setText( getString(R.string.app_text_autopay_option));
            autoPayPayoffTitle.setVisibility(View.VISIBLE);
            autoPayPayoffTitle.setText(getString(R.string.app_text_pay_on_a_sechedule));
        }
    }

    /**
     * Method to format the amount type
     */
    private String formatAmountType(String paymentAmountType) {

        // Returns null when the label lookup throws NullPointerException.
        try {
            return PaymentPayoffSupport.getAmountTypeLabel(this, paymentAmountType);
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Layout manager for the history list whose canScrollVertically returns false, so the
     * RecyclerView never scrolls vertically itself.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout){
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The shared flag is cleared before refetching, so later resumes do not fetch again until
        // the flag is set once more; both the profile and the history are requested.
        if (PaymentProfileModel.getInstance().shouldReloadHistory()) {
            PaymentProfileModel.getInstance().shouldReloadHistory(false);
            fetchPaymentProfile();
            fetchHistory();
        }

    }

    /**
     * Registers loaders 0 and 1, which onCreateLoader maps to the cached profile and the cached
     * history.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // loader ids handled in onCreateLoader
        initLoaders(new int[]{0, 1});
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Posted on the main looper after every resume, so each return to the screen re-focuses
        // the title bar 1.5 seconds later when accessibility is on.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                focusHistoryAccessibility();
            }
        }, 1500);
    }

    private void startWorkflow(String workflowType){

        // Any active workflow is cleared first so this one replaces it.
        if(WorkflowManager.isActive()){
            WorkflowManager.clear();
        }

        // Passed as the workflow's request parameters; it is empty here.
        HashMap<String, Object> requestParam = new HashMap<>();

        WorkflowBuilder.Initializer builder = WorkflowBuilder.with(this);
        WorkflowBuilder.WorkflowApp workFlowApp = builder.workflowType(workflowType).workflowName(workflowType);

        // The workflow uses the app's default group id from resources, not the group id from the
        // intent.
        String customGroupId = getString(R.string.app_default_group_id);
        WorkflowBuilder.WorkflowConfig configBuilder = workFlowApp.groupId(customGroupId);

        CardAppDeploymentConfiguration workflowData = McsSdk.getInstance().getConfiguration();

        // The app and FI tokens come from the SDK's deployment configuration.
        WorkflowBuilder.TokenHolder tokenHolder = configBuilder.appToken(workflowData.getAppToken());
        WorkflowBuilder.TokenBinder tokenBinder = tokenHolder.fiToken(McsSdk.getInstance().getConfiguration().getFiToken());

        // PaymentPayoffResultActivity receives the workflow's result; the request is tied to this
        // account and is not cancellable.
        WorkflowBuilder.WorkflowRequestBuilder requestBuilderBuilder = tokenBinder
                .resultActivity(PaymentPayoffResultActivity.class);

        WorkflowBuilder.WorkflowRequestBuilder finalRequestBuilder = requestBuilderBuilder.accountId(getAccountId())
                .cancellable(false).requestParams(requestParam);

        WorkflowBuilder workflowBuilder = finalRequestBuilder.build();

        // This activity is the workflow callback, so progressedToNextState hides the progress
        // shown right after start.
        WorkflowManager manager = WorkflowManager.create(this.getApplication(),PaymentPortfolioActivity.this, workflowBuilder,
                new com.beltera.mcs.api.ResponseForwarder(this, ApiProvider.getInstance()), new AssetCallbacks(this,AssetManager.getInstance()), this);

        manager.start(null);

        showProgress(this);

    }

    @Override
    public void onBackPressed(){
        try {
            // RESULT_OK is set before the base class handles back, so the caller sees success on
            // every back press.
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onClick(View v) {

        // Each tap clears the route, the pay-navigation target and the selected tab in the shared
        // model before choosing a new action.
        pendingRoute = null;
        PaymentProfileModel.getInstance().isNavigateToPaymentPay(null);
        PaymentProfileModel.getInstance().setCurrentSelectedTab(null);

        if(v == oneTimePaymentCard){
            // The route is recorded even when the dialog is shown instead of the workflow.
            pendingRoute  = StringLookup.decode(-35, "");
            DialogCallback callback = null;


            // A non-empty no-funding-accounts message means the dialog replaces the workflow; the
            // callback is null, so dismissing it triggers nothing further.
            if(PaymentProfileModel.getInstance().getOneTimePaymentConfiguration()!=null && !TextUtils.isEmpty(PaymentProfileModel.getInstance().getOneTimePaymentConfiguration().getNoFundingAccountsMessage())){
                showDialog(callback, getString(R.string.app_appName_value), PaymentProfileModel.getInstance().getOneTimePaymentConfiguration().getNoFundingAccountsMessage(), getString(R.string.app_global_ok_text), null, null);
            }else {
                startWorkflow(StringLookup.decode(129, ""));
            }
        }else  if(v == frontAutoPayCard){
            pendingRoute  =StringLookup.decode(-91, "");
            DialogCallback callback = null;


            // The same check, made against the auto-pay configuration's message.
            if(PaymentProfileModel.getInstance().getAutoPayConfiguration()!=null && !TextUtils.isEmpty(PaymentProfileModel.getInstance().getAutoPayConfiguration().getNoFundingAccountsMessage())){
                showDialog(callback, getString(R.string.app_appName_value), PaymentProfileModel.getInstance().getAutoPayConfiguration().getNoFundingAccountsMessage(), getString(R.string.app_global_ok_text), null, null);
            }else {
                startAutoPayFlow();
            }

        }else if(v == frontManageCard){
            onManageFundingClicked();
        }

    }

    /**
     * Method to start auto pay flow
     */
    private void startAutoPayFlow() {

        // There are three outcomes. Auto-pay on with a non-empty setup id fetches its details. No
        // configuration, auto-pay off or a null id starts a workflow. Auto-pay on with an empty id
        // does nothing.
        try {
            AutoPayConfiguration autoPayConfiguration = PaymentProfileModel.getInstance().getAutoPayConfiguration();
            if (autoPayConfiguration != null && autoPayConfiguration.isAutoPayOn() && autoPayConfiguration.getAutoPaySetupId() != null) {
                if (!TextUtils.isEmpty(autoPayConfiguration.getAutoPaySetupId())) {
                    // Progress is shown here and hidden in onResponse or onError.
                    showProgress(this);
                    fetchAutoPayDetails(autoPayConfiguration.getAutoPaySetupId());
                }
            } else {
                startWorkflow(StringDecoder.decode("", 297));
            }
        } catch (NullPointerException e) {
        }

    }


    /**
     * Requests the payment profile for this account; the reply comes back through the
     * ResponseListener methods of this activity.
     */
    private void fetchPaymentProfile() {

        // The controller is created on first use and shared by every request method here.
        if (requestController == null)
            requestController = new ActivityApiController(this, this);

        Map<String,Object> req = new HashMap();
        req.put(StringDecoder.decode("", -9), getAccountId());
        requestController.sendRequest(StringDecoder.decode("", 147), req);
    }

    /**
     * Requests the payment history for this account.
     */
    private void fetchHistory() {

        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
            requestController.init();
        }

        Map<String,Object> req = new HashMap();
        req.put(StringDecoder.decode("", 159), getAccountId());
        requestController.sendRequest(StringDecoder.decode("", 6), req);
    }


    /**
     * Method to fetch auto pay details
     */
    public void fetchAutoPayDetails(String autoPaySetupId) {

        // Requests one auto-pay setup by account id and setup id.
        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
            requestController.init();
        }

        Map<String,Object> req = new HashMap();
        req.put(StringDecoder.decode("", 3599), getAccountId());
        req.put(StringDecoder.decode("", 3), autoPaySetupId);
        requestController.sendRequest(StringDecoder.decode("", 94), req);
    }
    @Override
    public void onResponse(Map<String, Object> networkResponse) {
        try {
            // Progress is hidden before dispatch, pairing with the showProgress made before a
            // request.
            hideProgress();
            handleResponseMap(networkResponse);
        } catch (NullPointerException e) {
        }
    }
    @Override
    public void onError() {
        // Base error handling runs, then the progress dialog is hidden.
        super.onError();
        hideProgress();
    }
    /**
     * Refetches both the profile and the history.
     */
    public void onRetry() {
        try {
            fetchPaymentProfile();
            fetchHistory();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Method to request the funding accounts
     */
    public void onManageFundingClicked() {

        // Progress shows until onResponse or an error hides it.
        showProgress(this);

        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
            requestController.init();
        }

        Map<String,Object> req = new HashMap();
        req.put(StringDecoder.decode("", 135), getAccountId());
        requestController.sendRequest(StringDecoder.decode("", 77), req);
    }



    @Override

    public void onData(Map<String, Object> parsedResponse) {
        try {
            // Parsed data follows the same path as a raw response.
            onResponse(parsedResponse);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onError(int i, String s) {
        // Hides progress, then applies the base error handling.
        try {
            hideProgress();
            super.onError();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Method to start payment details
     */
    private void openAutoPayDetails(AutoPayDetailsModel autoPayDetailsModel) {

        // Opens the auto-pay details screen with the account, setup id, parsed model and group id;
        // request code 4002 lets onReceiveActivityResult reload the profile when that screen
        // returns 100.
        Intent intent = new Intent(this, PaymentAutoPayoffDetailsActivity.class);
        intent.putExtra(StringLookup.decode(1395, ""), getAccountId());
        intent.putExtra(StringLookup.decode(645, ""), autoPayDetailsModel.getAutoPaySetupId());
        intent.putExtra(StringLookup.decode(56, ""), autoPayDetailsModel);
        intent.putExtra(StringLookup.decode(54, ""), getGroupId());


        getNavigator().startForResult(intent,4002, this);
    }




    /**
     * Method to handle the response from the funding
     */
    private void handleFundingAccounts(Map responseObj) {

        // Each non-null element is parsed into the shared model with isFundingResponse true, so
        // the last element's values stay on screen and the no-funding-accounts dialog may be
        // raised. A missing list throws NullPointerException on iteration, which onResponse's
        // catch absorbs.
        ArrayList arrayList = (ArrayList) responseObj.get(StringDecoder.decode("", 3));

        for (Object profileObj : arrayList) {
            if (profileObj != null)
                handleProfileResponse(profileObj, true);
        }

    }

    private AutoPayDetailsModel parseAutoPayDetails(Object obj) {

        // The argument must be a HashMap. Each setter runs only when its checked entry is
        // non-null, and the value is taken with toString, so absent fields keep the model's
        // defaults.
        HashMap map = (HashMap) obj;
        AutoPayDetailsModel autoPayDetailsModel = new AutoPayDetailsModel();

        if (map.get(StringDecoder.decode("", 6)) != null) {
            autoPayDetailsModel.setPaymentAmount(map.get(StringDecoder.decode("", 1)).toString());
        }

        if (map.get(StringDecoder.decode("", 17)) != null) {
            autoPayDetailsModel.setFundingAccountNickName(map.get(StringDecoder.decode("", 100)).toString());
        }

        if (map.get(StringDecoder.decode("", 67)) != null) {
            autoPayDetailsModel.setFundingAccountFiName(map.get(StringDecoder.decode("", 23)).toString());
        }

        if (map.get(StringDecoder.decode("", -6)) != null) {
            autoPayDetailsModel.setFundingAccountLast4(map.get(StringDecoder.decode("", 22)).toString());
        }

        if (map.get(StringDecoder.decode("", 799)) != null) {
            autoPayDetailsModel.setFrequency(map.get(StringDecoder.decode("", 1161)).toString());
        }

        if (map.get(StringDecoder.decode("", 295)) != null) {
            autoPayDetailsModel.setDayOfWeek(map.get(StringDecoder.decode("", 2065)).toString());
        }

        if (map.get(StringDecoder.decode("", 4)) != null) {
            autoPayDetailsModel.setDayOfMonth(map.get(StringDecoder.decode("", -24)).toString());
        }

        if (map.get(StringDecoder.decode("", 68)) != null) {
            autoPayDetailsModel.setDaysBeforeDueDate(map.get(StringDecoder.decode("", 5)).toString());
        }

        if (map.get(StringDecoder.decode("", 49)) != null) {
            autoPayDetailsModel.setPlanStartDate(map.get(StringDecoder.decode("", 130)).toString());
        }

        if (map.get(StringDecoder.decode("", 129)) != null) {
            autoPayDetailsModel.setPlanEndDate(map.get(StringDecoder.decode("", 4)).toString());
        }

        if (map.get(StringDecoder.decode("", 30)) != null) {
            autoPayDetailsModel.setStatus(map.get(StringDecoder.decode("", 161)).toString());
        }

        if (map.get(StringDecoder.decode("", 351)) != null) {
            autoPayDetailsModel.setPaymentAmountTypes(map.get(StringDecoder.decode("", 451)).toString());
        }

        if (map.get(StringDecoder.decode("", 14)) != null) {
            autoPayDetailsModel.setAutoPaySetupId(map.get(StringDecoder.decode("", -32)).toString());
        }

        return autoPayDetailsModel;

    }

    /**
     * Method to parse the response from payment profile
     */
    private void handleProfileResponse(Object responseObj, boolean isFundingResponse) {

        // A null response is ignored; the cursor path passes null after a JSON parse failure.
        if (responseObj == null)
            return;

        HashMap dataMap = (HashMap) responseObj;

        PaymentProfileModel model = PaymentProfileModel.getInstance();
        // The singleton is updated in place, then stamped with this screen's group id and
        // currency, so every reader of it sees the same data.
        model.parseResponseDataList(dataMap);
        model.setGroupId(getGroupId());
        model.setCurrencySymbol(getCurrencySymbol());

        updateBalances(model, isFundingResponse);


    }

    /**
     * Method to parse the payment history
     */
    private PaymentHistoryModel parsePaymentHistory(Object obj) {
        // A null element still yields an empty model, which handleHistoryResponse adds to the list
        // as a row.
        PaymentHistoryModel paymentHistoryModel = new PaymentHistoryModel();

        if (obj == null)
            return paymentHistoryModel;

        // Each field is set only when its checked entry is non-null, using toString for the value.
        HashMap dataMap = (HashMap) obj;


        if (dataMap.get(StringDecoder.decode("", 56)) != null) {
            paymentHistoryModel.setPaymentId(dataMap.get(StringDecoder.decode("", -18)).toString());
        }

        if (dataMap.get(StringDecoder.decode("", 3)) != null) {
            paymentHistoryModel.setPaymentPostedDate(dataMap.get(StringDecoder.decode("", 51)).toString());
        }
        if (dataMap.get(StringDecoder.decode("", -91)) != null) {
            paymentHistoryModel.setPaymentScheduledDate(dataMap.get(StringDecoder.decode("", 65)).toString());
        }

        if (dataMap.get(StringDecoder.decode("", 76)) != null) {
            paymentHistoryModel.setPaymentCancelDate(dataMap.get(StringDecoder.decode("", -57)).toString());
        }
        if (dataMap.get(StringDecoder.decode("", 205)) != null) {
            paymentHistoryModel.setPaymentAmount(dataMap.get(StringDecoder.decode("", 99)).toString());
        }
        if (dataMap.get(StringDecoder.decode("", 621)) != null) {
            paymentHistoryModel.setPaymentStatus(dataMap.get(StringDecoder.decode("", 3)).toString());
        }
        if (dataMap.get(StringDecoder.decode("", 64)) != null) {
            paymentHistoryModel.setPaymentTransactionType(dataMap.get(StringDecoder.decode("", 1121)).toString());
        }

        if (dataMap.get(StringDecoder.decode("", 163)) != null) {
            // Boolean.parseBoolean yields true only for the text true in any letter case; anything
            // else means cancelling is not allowed.
            paymentHistoryModel.setCancelPaymentAllowed(Boolean.parseBoolean(dataMap.get(StringDecoder.decode("", -42)).toString()));
        }

        if (dataMap.get(StringDecoder.decode("", 4)) != null) {
            paymentHistoryModel.setFundingAccountNickName(dataMap.get(StringDecoder.decode("", 86)).toString());
        }
        if (dataMap.get(StringDecoder.decode("", -122)) != null) {
            paymentHistoryModel.setConfirmationNumber(dataMap.get(StringDecoder.decode("", -23)).toString());
        }
        if (dataMap.get(StringDecoder.decode("", 114)) != null) {
            paymentHistoryModel.setPaymentMemo(dataMap.get(StringDecoder.decode("", -17)).toString());
        }
        if (dataMap.get(StringDecoder.decode("", -14)) != null) {
            paymentHistoryModel.setFiName(dataMap.get(StringDecoder.decode("", 189)).toString());
        }

        // Every row carries the resolved currency symbol for formatting.
        paymentHistoryModel.setCurrencySymbol(getCurrencySymbol());


        return paymentHistoryModel;

    }

    /**
     * Asks for confirmation before cancelling the selected payment
     */
    public void showConfirmDialog(Object obj, final Object historyModel) {
        // Nothing happens for a null model; on confirm, the model is cast to PaymentHistoryModel
        // and cancelled.
        if(historyModel!=null) {
            DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public void onConfirm() {
                    try {
                        cancelPayment((PaymentHistoryModel) historyModel);
                    } catch (NullPointerException e) {
                    }
                }
            };

            showDialog(dialogCallback, getString(R.string.app_appName_value),

                    getString(R.string.app_text_cancel_payment_dialog_desc),
                    getString(R.string.app_global_yes_text),getString(R.string.app_global_no_text),null);
        }

    }

    /**
     * Method to cancel the payment
     */
    private void cancelPayment(PaymentHistoryModel historyModel){
        // Cancels by account id, payment id and confirmation number; progress stays up until a
        // response or an error hides it.
        showProgress(this);
        if (requestController == null)
            requestController = new ActivityApiController(this, this);
        Map<String,Object> paramMap = new HashMap();
        paramMap.put(StringDecoder.decode("", 94), getAccountId());
        paramMap.put(StringDecoder.decode("", -42), historyModel.getPaymentId());
        paramMap.put(StringDecoder.decode("", 2223), historyModel.getConfirmationNumber());


        requestController.sendRequest(StringDecoder.decode("", 134), paramMap);

    }


    /**
     * Method to parse the payment history
     */
    private void handleHistoryResponse(Object responseObj) {



        // Builds a fresh list on every call; a non-map response, or a map without the payments
        // entry, yields an empty list, which shows the no-history label.
        if (responseObj == null)
            return;
        try {
            ArrayList<PaymentHistoryModel> paymentHistoryModelList = new ArrayList<PaymentHistoryModel>();
            if (responseObj instanceof Map) {
                HashMap dataMap = (HashMap) responseObj;
                if (dataMap.get(StringLookup.decode(12, "")) != null) {
                    // Each element, null included, becomes one row in arrival order.
                    List listOfPayments = (List) dataMap.get(StringLookup.decode(4, ""));
                    for (Object data : listOfPayments) {
                        PaymentHistoryModel historyModel = parsePaymentHistory(data);
                        paymentHistoryModelList.add(historyModel);
                    }
                }
            }
            showHistory(paymentHistoryModelList);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Method to update the adapter for payment history
     */
    private void showHistory(List<PaymentHistoryModel> paymentHistoryModelList) {


        // A non-empty list gets a brand-new adapter; an empty or null list only shows the
        // no-history label and leaves the current adapter as it is.
        if (paymentHistoryModelList != null && !paymentHistoryModelList.isEmpty()) {
            noHistoryLabel.setVisibility(View.GONE);

            historyAdapter = new PaymentHistoryAdapter(this);
            historyAdapter.setItems(paymentHistoryModelList);
            historyList.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        } else {
            noHistoryLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to open the funding account list
     */
    private void openFundingAccounts(ArrayList<FundingAccountModel> fundingAccounts) {

        // When the shared model reports no funding accounts, the pending route is stored in the
        // model instead of the list being passed.
        Intent intent = new Intent(this, PaymentFundingAccountListActivity.class);
        intent.putExtra(StringDecoder.decode("", 3), getAccountId());
        if (!PaymentProfileModel.getInstance().isFundingAccountsExists()) {
            PaymentProfileModel.getInstance().isNavigateToPaymentPay(pendingRoute);
        } else {
            intent.putExtra(StringDecoder.decode("", 3), fundingAccounts);
        }

        startActivity(intent);
    }


    private void handleResponseMap(Map<String, Object> responseMap) {

        // Null responses are ignored.
        if (responseMap == null)
            return;


        // Stays -1 when the response has no status, which sends it to the error branch.
        int statusCode = -1;

        Object stateObj = responseMap.get(StringLookup.decode(765, ""));
        Map state = stateObj instanceof Map ? (Map) stateObj : null;


        // Defaults to empty, which matches none of the names below and so also falls through to
        // the status check.
        String state_name = "";
        if (responseMap.containsKey(StringLookup.decode(99, "")) && responseMap.get(StringLookup.decode(45, "")) != null) {
            state_name = responseMap.get(StringLookup.decode(-27, "")).toString();
        }

        // One state name only hides progress, and two others need no handling. Every other name
        // must carry a zero status to be handled and otherwise produces an error message.
        if (state_name.equalsIgnoreCase(StringLookup.decode(-25, ""))) {

            handleStateChange(false);

        } else if (state_name.equalsIgnoreCase(StringLookup.decode(6, "")) ||
                        state_name.equalsIgnoreCase(StringLookup.decode(1323, ""))) {
            // these states need no handling here
        } else {

            if ((state != null) && state.containsKey(StringLookup.decode(44, ""))) {
                statusCode = Integer.parseInt(state.get(StringLookup.decode(83, "")).toString());
            }
            // Status 0 means success; the name then selects funding-account parsing, the funding
            // list screen, the history list or a history refetch.
            if (statusCode == 0) {

                if (state_name.equalsIgnoreCase(StringLookup.decode(1517, ""))) {
                    handleFundingAccounts(responseMap);
                } else if (state_name.equalsIgnoreCase(StringLookup.decode(-6, ""))) {
                    openAutoPayList(responseMap);
                } else if (state_name.equalsIgnoreCase(StringLookup.decode(231, ""))) {
                    parseHistoryList(responseMap);
                } else if (state_name.equalsIgnoreCase(StringLookup.decode(6, ""))) {
                    fetchHistory();
                }

                // Checked separately from the chain above. The list's last element wins; an empty
                // list leaves the model null and shows the server-unreachable message.
                if (state_name.equalsIgnoreCase(StringLookup.decode(48, ""))) {
                    Object autoPayDetailsObj = responseMap.get(StringLookup.decode(45, ""));
                    List<Object> modelList = (ArrayList<Object>) autoPayDetailsObj;
                    AutoPayDetailsModel autoPayDetailsModel = null;
                    for (Object model : modelList) {
                        autoPayDetailsModel = parseAutoPayDetails((HashMap) model);
                    }
                    if (autoPayDetailsModel != null)
                        openAutoPayDetails(autoPayDetailsModel);
                    else
                        showMessage(getString(R.string.app_global_serverUnreachable_text), false);
                }
            } else {

                // Any non-zero status, or a missing one such as the -1 default, asks AssetManager
                // for a message for the state map; an empty message shows nothing.
                String errorMessage = AssetManager.getInstance().getErrorMessage(this, state);

                if (!TextUtils.isEmpty(errorMessage))
                    showMessage(errorMessage, false);
            }
        }
    }

    /**
     * parse history list
     */
    private void parseHistoryList(Map<String, Object> responseMap) {
        // Each element goes through handleHistoryResponse, which replaces the shown list, so with
        // several elements the last non-empty one stays visible.
        for (Object model : (ArrayList) responseMap.get(StringLookup.decode(6, ""))) {
            handleHistoryResponse((HashMap) model);
        }
    }

    /**
     * Opens the funding account list parsed from the response
     */
    private void openAutoPayList(Map<String, Object> responseMap) {

        // Parses the funding accounts with PaymentAutoPayActivity.parseFundingAccounts and opens
        // the list screen.
        try {
            openFundingAccounts(PaymentAutoPayActivity.parseFundingAccounts(responseMap));
        } catch (NullPointerException e) {
        }

    }



    private String getAccountId() {
        return accountId;
    }

    public void setGroupId(String groupId) {
        try {
            this.groupId = groupId;
        } catch (NullPointerException e) {
        }
    }
    public String getGroupId() {
        return groupId;
    }

    /**
     * Null or empty falls back to default_currency; for example, an empty symbol from the intent
     * still formats amounts with the default.
     */
    public String getCurrencySymbol() {
        try {

            if (TextUtils.isEmpty(currencySymbol))
                return getString(R.string.default_currency);

            return currencySymbol;
        } catch (NullPointerException e) {
            return null;
        }
    }
    public void setCurrency(String currencySymbol) {
        try {
            this.currencySymbol = currencySymbol;
        } catch (NullPointerException e) {
        }
    }

    public void loadCardSummary(){

        // Looks up the card summary for this account and group, so both ids must already be set.
        AssetCallbacks managerFactory = new AssetCallbacks (this,AssetManager.getInstance());

        CardSummaryModel cardSummaryModel = (CardSummaryModel)managerFactory.getCardSummary(accountId,groupId);


        // Without a summary, the usernames, card number and currency stay as they are.
        if(cardSummaryModel == null){
            return;
        }


        String lastUserLogged = cardSummaryModel.getUsername();
        ViewFlipper flipper = findViewById(R.id.vfUserNames);


        // Shows the last logged user's name in the ViewFlipper.
        OnDotAppUtils.showUserNames(this,lastUserLogged,flipper,null,true);
        TextView txtCardNumber = findViewById(R.id.txtCardNumber);

        txtCardNumber.setText(cardSummaryModel.getCrdTypeWithNo1());

        // A summary currency overrides the intent's, and the resolved symbol then goes to the
        // shared model.
        if (cardSummaryModel.getCurrencySymbol() != null)
            setCurrency(cardSummaryModel.getCurrencySymbol());

        if(getCurrencySymbol()!=null)
            PaymentProfileModel.getInstance().setCurrencySymbol(getCurrencySymbol());

    }

    @Override
    public void onError(McsApiResponse<?> response) {
        // API errors from the workflow take the same path as request errors.
        onError();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Both loaders select rows by appending the account id to a fixed prefix; ids other than 0
        // and 1 get no loader.
        String selection = StringDecoder.decode("", 6) + getAccountId();
        if (id != 0) {
            if (id != 1) {
                return null;
            }
            return new CursorLoader(this, PaymentHistoryProvider.CONTENT_URI, historyProjection, selection, null, null);
        }
        return new CursorLoader(this, PaymentPortfolioProvider.CONTENT_URI, portfolioProjection, selection, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor results) {
        try {
            onLoadFinishedCursor(loader, results);
        } catch (NullPointerException e) {
        }

    }

    public void onLoadFinishedCursor(Loader<Cursor> loader,Cursor data) {
        // The base class sees every finished cursor first, even a null one.
        super.onCursorReady(loader,data);

        if (data == null) {
            return;
        }

        switch (loader.getId()) {

            case 0: {

                String hasData = null;

                // Only the last row's JSON text is kept, so with three rows the third is parsed;
                // with no rows it stays null and nothing is drawn.
                while (data.moveToNext()) {
                    hasData = data.getString(data.getColumnIndex(StringLookup.decode(6, "")));
                }

                Map<String,Object> dataMap = null;


                if (hasData == null) {
                    return;
                }

                try {

                    dataMap =
                            JsonParser.parse(hasData.toString());


                } catch (IOException e){
                    // On a parse failure the error is logged and dataMap stays null, so
                    // handleProfileResponse returns without changes.
                    logger.error(StringLookup.decode(8, ""), StringLookup.decode(63, "") + e.getMessage());
                }

                handleProfileResponse(dataMap, false);
            }
            break;

            case 1:{

                String hasData = null;

                while (data.moveToNext()) {
                    hasData = data.getString(data.getColumnIndex(StringLookup.decode(3, "")));
                }



                Map<String,Object> dataMap = null;

                if (hasData == null) {
                    return;
                }

                try {

                    dataMap =
                            JsonParser.parse(hasData.toString());


                } catch (IOException e){
                    logger.error(StringLookup.decode(192, ""), StringLookup.decode(59, "") + e.getMessage());
                }

                // handleHistoryResponse likewise ignores a null map.
                handleHistoryResponse(dataMap);

            }
            break;

        }


    }


    @Override
    public void progressedToNextState(String state) {
        // The workflow reached its next step, so the progress shown by startWorkflow is hidden.
        hideProgress();
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onReceiveActivityResult(requestCode, resultCode, intent);

        // A return from the auto-pay details screen with code 100 reloads the profile; request
        // code 301 reloads the payment plan whatever the result code.
        if(requestCode==4002&&resultCode==100){
            fetchPaymentProfile();
        }else if(requestCode==301){
            loadPaymentPlan();
        }


    }

    private void loadPaymentPlan(){

        if (requestController == null)
            requestController = new ActivityApiController(this, this);

        Map<String,Object> req = new HashMap();
        // Sends device info and the account id as a one-element BigInteger list; new BigInteger
        // throws NumberFormatException unless accountId is a decimal number.
        req.put(StringDecoder.decode("", 6), DeviceInfo.getDeviceInfo(this));
        ArrayList<BigInteger> accountIds = new ArrayList<>();
        accountIds.add(new BigInteger(accountId));
        req.put(StringDecoder.decode("", 5),accountIds);

        // The title bar action click handler is cleared while the plan request runs.
        titleBarActionView.setOnClickListener(null);
        requestController.sendRequest(StringDecoder.decode("", 199), req);


    }

    /** A request's state changed: the progress dialog shows while one runs. */
    private void handleStateChange(boolean loading) {
        // Only handleResponseMap calls this, and always with false.
        if (loading) {
            showProgress(this);
        } else {
            hideProgress();
        }
    }

    /** A request's status text: noted in the log. */
    @Override
    public void onStatus(String status) {
        // Logged under the activity's simple class name.
        logger.logInfo(getClass().getSimpleName(), status);
    }
}
