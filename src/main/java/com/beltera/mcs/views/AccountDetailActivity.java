/*
 * Shows the user's accounts as swipeable pages, each with up to two balance rows, and a shared
 * header for the account on the visible page. Two cursor loaders feed it: loader 0 reads account
 * rows and, for each one, queries the message, attribute, card-mapping and card providers to build
 * an OndotAccount; loader 1 reads card-to-account mapping rows into cardRows. Once accounts are
 * built, refreshPager hands the list to the pager adapter and picks the starting page.
 * selectAccount then copies that account's fields into activity fields, which the button handlers
 * send on as intent extras. Page swipes reach selectAccount through pageChangeListener, so those
 * fields follow the visible page.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.AccountAttributeProvider;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.database.CardAccountMappingProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.MessageProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.model.OndotAccount;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.spendinsights.utils.MapValueComparator;
import com.beltera.mcs.utils.DateFormatter;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.IntUtils;
import com.beltera.mcs.utils.MaskUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.widgets.CustomPageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen listing accounts one per page; most state lives in fields that selectAccount rewrites, so
 * handlers must read them through the getters after a page has been selected.
 */
public class AccountDetailActivity extends BaseActivity {

    /**
     * Columns requested by loader 0 from the account provider; filled once in the static block
     * below.
     */
    static String[] ACCOUNT_PROJECTION;
    /**
     * Two-column projection for card-to-account mapping rows, used both by loader 1 and by the
     * per-account mapping query in loadAccounts.
     */
    static String[] CARD_MAPPING_PROJECTION;
    /**
     * Seven-column projection for the card query in loadLinkedCards.
     */
    static String[] CARD_PROJECTION;

    static {
        // If any lookup throws, the exception is swallowed and any projection not yet assigned
        // stays null; a null projection passed to a ContentResolver query selects every column.
        try {
            ACCOUNT_PROJECTION = new String[]{StringLookup.lookup(-10, ""), StringLookup.lookup(119, ""), StringLookup.lookup(1449, ""), StringLookup.lookup(3, ""), StringLookup.lookup(139, ""), StringLookup.lookup(5, ""),
                    StringLookup.lookup(975, ""), StringLookup.lookup(-41, ""), StringLookup.lookup(3, ""), StringLookup.lookup(4, ""),  StringLookup.lookup(4, "")};

            CARD_MAPPING_PROJECTION = new String[]{StringLookup.lookup(94, ""), StringLookup.lookup(6, "")};

            CARD_PROJECTION = new String[]{StringLookup.lookup(6, ""), StringLookup.lookup(-25, ""), StringLookup.lookup(3, ""),
                    StringLookup.lookup(116, ""), StringLookup.lookup(52, ""), StringLookup.lookup(132, ""), StringLookup.lookup(142,"")};
        } catch (RuntimeException l) {}
    }

    /**
     * The indicator is wired to viewPager in initLayout and carries pageChangeListener, so page
     * changes reach selectAccount through it.
     */
    CustomPageIndicator pageIndicator;
    ViewPager viewPager;
    AccountPagerAdapter pagerAdapter;

    /**
     * The selected-account fields default to empty strings so the header can render before any
     * account is loaded; selectAccount overwrites them together from one OndotAccount.
     */
    private String accountNumber = "";
    private String accountType = "";
    private String accountState = "";
    private String currencySymbol = "";
    private String groupId = "";
    /**
     * Stays null until selectAccount sees a list long enough for the position; getLinkedCardIds
     * returns null while it is null.
     */
    private String selectedAccountId;
    /**
     * Decides whether the fund transfer button opens the transfer screen or shows a message
     * instead.
     */
    private boolean isCommonCard;

    ImageView accountIcon;
    TextView accountTypeView;
    TextView accountStateView;

    /**
     * The same list instance is given to pagerAdapter, so loadAccounts clears and refills it in
     * place rather than replacing it.
     */
    ArrayList<OndotAccount> accounts;
    /**
     * Each element is a one-entry map from account reference id to card id, one per mapping row
     * read by loader 1; an account with several cards appears in several elements.
     */
    List<Object> cardRows;
    /**
     * Card ids taken from the launching intent; when set they restrict both loaders and are sent
     * with the account details request.
     */
    ArrayList<String> cardIds;

    /**
     * Per account reference id, a list of one-entry maps of attribute id to value, rebuilt on each
     * loader 0 pass.
     */
    private Map<String, List<Object>> attributeCache;

    /**
     * attributeCache is created here so cacheAttributes can put into it even before the first load
     * clears it.
     */
    public AccountDetailActivity() {
        super();
        isCommonCard = false;
        attributeCache = new HashMap<>();
    }

    /**
     * Registered on the page indicator; only page selection matters, scroll callbacks are ignored.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int selectedPage) {
            // Remembering the page lets refreshPager restore it after the accounts reload.
            currentPosition = selectedPage;
            selectAccount(selectedPage);
        }
    };

    /**
     * Shared listener for the buttons on each page and for the screen's other action views.
     */
    private final View.OnClickListener clickListener = this::onButtonClick;
    int currentPosition = 0;
    /**
     * While true, refreshPager lets an account id from the intent choose the starting page.
     */
    boolean selectFromIntent = true;

    /**
     * Returns the parsed value, or 0 for anything that fails to parse; a null value is routed to
     * Long.parseLong(""), which throws NumberFormatException and so also yields 0. Example: "1712"
     * gives 1712, "12a" gives 0.
     */
    private long parseLongSafe(String value) {
        try {
            return value != null ? Long.parseLong(value) : Long.parseLong("");
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * Must run after setContentLayout and after pageIndicator is assigned, because it looks up
     * views in the inflated layout and hides the indicator until data arrives.
     */
    private void initScreenViews() {
        accountStateView = findViewById(R.id.txtAccountState);
        accountTypeView = findViewById(R.id.txtAccountTypeNumber);
        accountIcon = findViewById(R.id.account_icon);
        pageIndicator.setVisibility(View.GONE);
        findViewById(R.id.txtNoMessages).setVisibility(View.GONE);
    }


    /**
     * Dispatches on the clicked view's id; every branch reads the selected account through the
     * getters, so the extras reflect the last selectAccount call.
     */
    private void onButtonClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.account_thresholds) {
            //view thresholds
            Intent accountThresholdsIntent = new Intent(getApplicationContext(),
                    AccountThresholdActivity.class);
            // Thresholds screen gets the selected account id and its group id.
            accountThresholdsIntent.putExtra(StringLookup.lookup(61, ""), getSelectedAccountId());
            accountThresholdsIntent.putExtra(StringLookup.lookup(-62, ""), getGroupId());
            startActivity(accountThresholdsIntent);
        } else if (view.getId() == R.id.accounts_fund_transfer) {
            // Only accounts flagged as common card may transfer funds; the others get an
            // explanatory message instead of a screen.
            if (isCommonCard) {
                Intent intent = new Intent(getApplicationContext(), FundTransferActivity.class);
                intent.putExtra(StringLookup.lookup(12, ""), getSelectedAccountId());
                intent.putExtra(StringLookup.lookup(9, ""), getAccountNumber());
                intent.putExtra(StringLookup.lookup(40, ""), getAccountType());
                intent.putExtra(StringLookup.lookup(44, ""), getAccountState());
                intent.putExtra(StringLookup.lookup(111, ""), currencySymbol);
                intent.putExtra(StringLookup.lookup(71, ""), getGroupId());
                // Started for a result with request code 90, which onReceiveActivityResult checks
                // to show the success dialog.
                getNavigator().startForResult(intent, 90,  this);
            } else {
                String message = this.getString(R.string.app_accounts_noFundTransferAvailable_text);
                showMessage(message, false);
            }
        } else if (view.getId() == R.id.accounts_recent_transactions) {
            // Transactions screen gets a fixed mode extra plus the selected account's id, number,
            // type, state and group.
            Intent trxIntent = new Intent(getApplicationContext(), TransactionActivity.class);
            trxIntent.putExtra(StringLookup.lookup(675, ""), StringLookup.lookup(1813, ""));
            trxIntent.putExtra(StringLookup.lookup(-12, ""), getSelectedAccountId());
            trxIntent.putExtra(StringLookup.lookup(52, ""), getAccountNumber());
            trxIntent.putExtra(StringLookup.lookup(4, ""), getAccountType());
            trxIntent.putExtra(StringLookup.lookup(-78, ""), getAccountState());
            trxIntent.putExtra(StringLookup.lookup(28, ""), getGroupId());
            startActivity(trxIntent);
        } else if (view.getId() == R.id.accounts_linked_card) {
            Intent cardIntent = new Intent(getApplicationContext(), CardDetailFragmentActivity.class);
            // The linked card list can be null when no account is selected or no mapping rows were
            // loaded, and empty when no row matches the account.
            cardIntent.putExtra(StringLookup.lookup(517, ""), (ArrayList)getLinkedCardIds());
            cardIntent.putExtra(StringLookup.lookup(4, ""), getGroupId());
            startActivity(cardIntent);
        }
    }

    /**
     * Pushes the rebuilt accounts into the adapter, toggles empty-state views, chooses the page
     * and refreshes the header; called once after all account rows are read.
     */
    private void refreshPager() {
        pagerAdapter.setAccounts(accounts);
        pageIndicator.updateIndicators();
        // With no accounts the account row is hidden and the no-data text is shown instead;
        // otherwise the reverse.
        if (accounts.isEmpty()) {
            pageIndicator.setVisibility(View.GONE);
            findViewById(R.id.layout_account_row).setVisibility(View.GONE);
            findViewById(R.id.txtNoMessages).setVisibility(View.VISIBLE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_account_row).setVisibility(View.VISIBLE);
            findViewById(R.id.txtNoMessages).setVisibility(View.GONE);
        }
        // A single page leaves nothing to swipe, so the indicator is hidden even though the
        // account row is shown.
        if (accounts.size() <= 1) {
            pageIndicator.setVisibility(View.GONE);
        }
        // When the intent names an account, the first account whose reference id matches it
        // ignoring case sets the page; with no match currentPosition keeps its earlier value.
        if (getIntent().getStringExtra(StringLookup.lookup(3, "")) != null && selectFromIntent) {
            final String selectedAccountId = getIntent().getStringExtra(StringLookup.lookup(9, ""));
            for (int i = 0; i < accounts.size(); i++) {
                final OndotAccount account = accounts.get(i);
                if (account.getAccountReferenceId().equalsIgnoreCase(selectedAccountId)) {
                    currentPosition = i;
                    break;
                }
            }
        }
        // The adapter is notified before setCurrentItem so the pager knows the new page count.
        viewPager.getAdapter().notifyDataSetChanged();
        // ViewPager does not report a page change when the page stays the same, so selectAccount
        // is called directly to keep the header and fields current.
        viewPager.setCurrentItem(currentPosition, false);
        selectAccount(currentPosition);
    }


    /**
     * The controller is created lazily on first request and reused after that.
     */
    @Override
    public void requestAccountDetails() {
        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
        }

        Map<String, Object> params = new HashMap<>();
        // The array holds 0 through 4 in order; computeChecksum turns it into the value sent as
        // the first request parameter.
        int[] orderedParams = new int[5];
        orderedParams[0] = 0;
        orderedParams[1] = 1;
        orderedParams[2] = 2;
        orderedParams[3] = 3;
        orderedParams[4] = 4;

        int checksum = OnDotApiUtils.computeChecksum(orderedParams);
        params.put(StringDecoder.decode("", -69), checksum);
        // Card ids are only sent when the intent supplied them.
        if (cardIds != null) {
            params.put(StringDecoder.decode("", 39), cardIds);
        }
        requestController.request(StringDecoder.decode("", 147), params);
    }

    /**
     * Order matters: the content view must exist before findViewById, and accounts must exist
     * before the adapter is built around it.
     */
    @Override
    public void initLayout() {
        setContentLayout(((LayoutInflater) getSystemService(StringDecoder.decode("", 5))).inflate(R.layout.layout_account_detail, null));
        accounts = new ArrayList<>();
        // getExtras can be null when the activity is started without extras, so the key check is
        // guarded.
        if(getIntent().getExtras()!=null) {
            if(getIntent().getExtras().containsKey(StringDecoder.decode("", 371))) {
                cardIds = (ArrayList<String>) getIntent().getExtras().get(StringDecoder.decode("", 3));
            }
        }
        viewPager = findViewById(R.id.myViewPager);
        pageIndicator = findViewById(R.id.page_indicator);
        // The adapter keeps a reference to accounts, so later in-place changes show after
        // notifyDataSetChanged.
        pagerAdapter = new AccountPagerAdapter(this, accounts);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        // The listener is set on the indicator rather than on the pager directly.
        pageIndicator.setOnPageChangeListener(pageChangeListener);
        pageIndicator.setArrowVisible(true);
        pageIndicator.setIsItemDisableForADA(true);

        setupTitleBar(true, true, true, getString(R.string.label_account_details));

        // Accessibility focus and traversal order
        rootView.setFocusable(true);
        // Gives the root view initial accessibility focus and takes the title out of focus and
        // traversal so screen readers start on the content.
        rootView.requestFocus();
        rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        titleView.setClickable(false);
        titleView.setFocusable(false);
        initScreenViews();

        // Makes accessibility traversal visit the page content after the title text.
        pageContainer.setAccessibilityTraversalAfter(R.id.titlebar_text);
    }

    /**
     * Scans cardRows for one-entry maps keyed by the selected account id and collects their card
     * ids in row order. Example: rows {A1→C9}, {A2→C3}, {A1→C4} with A1 selected give [C9, C4].
     * Returns null when nothing is selected or no rows are loaded.
     */
    public List<String> getLinkedCardIds() {
        List<String> cardIds = null;
        if (selectedAccountId != null && cardRows != null && !cardRows.isEmpty()) {
            cardIds = new ArrayList<>();
            for (Object obj : cardRows) {
                HashMap<String, String> cardMap = (HashMap<String, String>)obj;
                if (cardMap.containsKey(String.valueOf(selectedAccountId))) {
                    cardIds.add(cardMap.get(String.valueOf(selectedAccountId)));
                }
            }
        }
        return cardIds;
    }

    /**
     * These getters return the values selectAccount last copied from the chosen account.
     */
    public String getGroupId() {
        return groupId;
    }

    public String getSelectedAccountId() {
        return selectedAccountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountState() {
        return accountState;
    }

    public String getAccountType() {
        return accountType;
    }

    /**
     * Copies the account at position into the selected-account fields and redraws the header; a
     * position at or past the list size keeps the previous values and only redraws.
     */
    public void selectAccount(int position) {
        if (accounts != null && accounts.size() > position) {
            OndotAccount selectedAccount = accounts.get(position);
            selectedAccountId = selectedAccount.getAccountReferenceId();
            currencySymbol = accounts.get(position).getcurrencySymbol();
            accountNumber = accounts.get(position).getactNumber();
            accountType = accounts.get(position).getactType();
            accountState = accounts.get(position).getactState();
            isCommonCard = accounts.get(position).isCommonCard();
            groupId = accounts.get(position).getActGroupId();
        }
        // Spaces are removed and, from five characters up, only the last four are kept. Example:
        // "1234 5678 9012" becomes "123456789012" and then "9012"; "1234" is kept whole.
        if(accountNumber!=null) {
            String act_number = accountNumber.replace(" ", "");
            if(act_number.length() >= 5) {
                act_number = act_number.substring(act_number.length() - 4);
            }
            // Header text is the account type, the card number prefix string and those digits,
            // joined in that order.
            accountStateView.setText(new StringBuilder()
                    .append(accountType)
                    .append(this.getString(R.string.app_card_number_prefix_text))
                    .append(act_number)
                    .toString());
            // The spoken description uses the masked form of the last four digits rather than the
            // digits shown on screen.
            accountStateView.setContentDescription(new StringBuilder()
                    .append(accountType)
                    .append(" ")
                    .append(this.getString(R.string.account_number_masked_accessibility))
                    .append("")
                    .append(MaskUtils.mask(act_number.substring(act_number.length() - 4)))
                    );
        }

        // The view found as txtAccountTypeNumber shows the account state, while accountStateView
        // above shows the type and number.
        accountTypeView.setText(accountState);
        // The checking icon is used only when the type matches one decoded value ignoring case; an
        // empty type or any other value gets the saving icon.
        if(!TextUtils.isEmpty(accountType) && accountType.equalsIgnoreCase(StringDecoder.decode("", 474 / 70))) {
            accountIcon.setImageResource(R.drawable.account_type_checking_icon);
        }
        else {
            accountIcon.setImageResource(R.drawable.account_type_saving_icon);
        }

    }

    /**
     * Dialogs are dismissed before the normal back handling; any runtime exception in either step
     * is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            dismissDialogs();
            super.onBackPressed();
        } catch (RuntimeException re) { }
    }

    /**
     * Sets defaults before handleIntent runs, so an account read from the intent overrides them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.accountNumber = "";
        // The default currency stays until selectAccount copies the chosen account's symbol.
        this.currencySymbol = getString(R.string.default_currency);
        int[] requestFlags = new int[2];
        requestFlags[0] = 0;
        requestFlags[1] = 1;
        // The flags hold 0 and 1, the same ids that onCreateLoader and loadAccounts switch on.
        setRequestFlags(requestFlags);

        /**
         * Receive intent
         */
        handleIntent(getIntent());
    }

    /**
     * Both loaders share one selection, built only when card ids came with the intent; without
     * them every row of the provider is read.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        String select = null;
        String[] selectArgs = null;
        if (cardIds != null && !cardIds.isEmpty()) {
            // Build SELECT statement
            final StringBuilder builder = new StringBuilder();
            builder.append(StringLookup.lookup(75, ""));
            // IntUtils.placeholders is given the card id count, so the selection grows with the
            // number of ids.
            builder.append(IntUtils.placeholders(cardIds.size()));
            builder.append("");
            select = builder.toString();
            // Build SELECT ARGS
            String argString = cardIds.toString();
            argString = argString.replace("", "");
            argString = argString.replace("", "");

            // Generate SELECT Args
            selectArgs = buildQuery(argString, StringLookup.lookup(21 * 21, ""), "").split("");
        }

        // Id 0 reads accounts and id 1 reads card mappings; any other id returns a null loader.
        switch (id) {
            case 0:
                final String selectedAccountId = getIntent().getStringExtra(StringLookup.lookup(Integer.parseInt("") == 0 ? 3 : 1, ""));
                Uri uri;
                // With an account id from the intent the id is appended to the account provider
                // URI to read that account; without one the whole provider is read.
                if (selectedAccountId != null) {
                    final StringBuilder builder = new StringBuilder();
                    builder.append(AccountProvider.contentUri);
                    builder.append("");
                    builder.append(selectedAccountId);
                    uri = Uri.parse(builder.toString());
                }
                else {
                    uri = AccountProvider.contentUri;
                }
                loader = new CursorLoader(this, uri, ACCOUNT_PROJECTION, select, selectArgs,  null);
                break;
            case 1:
                loader = new CursorLoader(this, CardAccountMappingProvider.contentUri,
                        CARD_MAPPING_PROJECTION, select, selectArgs, null);
                break;
            default:
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        try {
            loadAccounts(loader, (Cursor) data);
        } catch (RuntimeException re) { }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }

    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            // Reapplies the base class refresh interval each time the activity resumes.
            super.setRefreshInterval(950L);
        } catch (RuntimeException re) { }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // Handles only the result of the fund transfer started with request code 90 that returned
        // RESULT_OK; the success dialog shows the message returned in its extras.
        if (requestCode == 90 && resultCode == RESULT_OK) {
            final Bundle bundle = data.getExtras();
            final String message = Integer.parseInt("") == 0 ? bundle.getString(StringLookup.lookup(33 * 53, "")) : null;
            showDialog((DialogCallback) null, getString(R.string.app_fundtransfer_successTitle_text), message,
                    getString(R.string.app_global_ok_text), (String) null, (String) null);
        }
    }

    @Override
    public void onUpdateProgress() {
        super.onUpdateProgress();
        showProgress(View.GONE, View.GONE, View.VISIBLE, null);
    }

    /**
     * Loader 0 rebuilds accounts from scratch and then refreshes the pager; loader 1 rebuilds
     * cardRows. A null cursor leaves both untouched.
     */
    @Override
    public void loadAccounts(Loader<Cursor> loader, Cursor resultCursor) {
        super.loadAccounts(loader, resultCursor);
        if (resultCursor != null) {
            switch (loader.getId()) {
                case 0:
                    if (accounts == null) {
                        accounts = new ArrayList<>();
                    }
                    // Cleared in place because pagerAdapter holds the same list.
                    accounts.clear();
                    if (attributeCache == null) {
                        attributeCache = new HashMap<>();
                    }
                    // Cleared so entries for accounts that no longer exist do not linger.
                    attributeCache.clear();
                    // For each account row, related data is read through separate provider queries
                    // before the OndotAccount is built and added.
                    while (resultCursor.moveToNext()) {
                        final String accountRefId = resultCursor.getString(
                                resultCursor.getColumnIndex(StringLookup.lookup(145, "")));
                        final String accountNumber = resultCursor.getString(
                                resultCursor.getColumnIndex(StringLookup.lookup(3213, "")));
                        final String accountType = resultCursor.getString(
                                resultCursor.getColumnIndex(StringLookup.lookup(241, "")));
                        final String accountState = resultCursor.getString(
                                resultCursor.getColumnIndex(StringLookup.lookup(-53, "")));
                        final String accountCurrency = resultCursor.getString(
                                resultCursor.getColumnIndex(StringLookup.lookup(75, "")));
                        final String holderName = resultCursor.getString(
                                resultCursor.getColumnIndex(StringLookup.lookup(1353, "")));
                        final String accountGroupId = resultCursor.getString(
                                resultCursor.getColumnIndex(StringLookup.lookup(-91, "")));
                        // Type, state and currency are turned into display values with lookups
                        // scoped by the account's group id.
                        final String accountTypeDisplay = Integer.parseInt("") == 0
                                ? OnDotAppUtils.getDisplayName(
                                getApplicationContext(),
                                accountType,
                                StringLookup.lookup(28, ""),
                                StringLookup.lookup(102, ""),
                                accountGroupId)
                                : null;
                        final String accountStateDisplay = Integer.parseInt("") == 0
                                ? OnDotAppUtils.getDisplayName(
                                getApplicationContext(),
                                accountState,
                                StringLookup.lookup(53, ""),
                                StringLookup.lookup(1365, ""),
                                accountGroupId)
                                : null;

                        final String currencySymbolDisplay = Integer.parseInt("") == 0
                                ? OnDotAppUtils.resolveCurrencySymbol(
                                getApplicationContext(),
                                accountCurrency,
                                accountGroupId)
                                : null;

                        // Count the messages stored for this account
                        final String[] messageProjection = new String[1];
                        // Alert count is the number of rows the message provider returns for this
                        // account's path.
                        messageProjection[0] = StringLookup.lookup(83 - 79, "");

                        final StringBuilder messagesUriBuilder = new StringBuilder();
                        messagesUriBuilder.append(MessageProvider.contentUri);
                        messagesUriBuilder.append(StringLookup.lookup(63 - 62, ""));
                        messagesUriBuilder.append(accountRefId);

                        final Cursor messagesCursor = queryContent(
                                Uri.parse(messagesUriBuilder.toString()),
                                messageProjection,
                                null,
                                null,
                                null);
                        // countRows also closes the message cursor.
                        final int alertCount = countRows(messagesCursor);

                        final String[] attributeProjection = new String[2];
                        attributeProjection[0] = StringLookup.lookup(1683, "");
                        attributeProjection[1] = StringLookup.lookup(26, "");

                        final StringBuilder attributesUriBuilder = Integer.parseInt("") == 0
                                ? new StringBuilder()
                                : null;

                        // Attribute rows for the account are read from the attribute provider at
                        // its path.
                        attributesUriBuilder.append(AccountAttributeProvider.contentUri);
                        attributesUriBuilder.append("");
                        attributesUriBuilder.append(accountRefId);

                        final Uri attributesUri = Integer.parseInt("") == 0
                                ? Uri.parse(attributesUriBuilder.toString())
                                : null;

                        final Cursor attributesCursor = Integer.parseInt("") == 0
                                ? queryContent(
                                attributesUri,
                                attributeProjection,
                                null,
                                null,
                                null)
                                : null;

                        // The attribute URI is queried again for each consumer because
                        // buildAttributes, cacheAttributes and hasActiveAttribute each read their
                        // cursor to the end and close it.
                        Map<String, DynamicAttribute> attributeMap = Integer.parseInt("") == 0
                                ? buildAttributes(
                                attributesCursor,
                                StringLookup.lookup(3, ""),
                                accountGroupId)
                                : null;

                        // A second category code selects a separate set of attributes, stored on
                        // the account as its threshold attributes.
                        Map<String, DynamicAttribute> balanceAttributeMap = buildAttributes(
                                queryContent(attributesUri, attributeProjection, null, null, null),
                                StringLookup.lookup(50, ""),
                                accountGroupId);

                        // buildAttributes closes its cursor itself, so the isClosed check prevents
                        // a second close.
                        if (attributesCursor != null && !attributesCursor.isClosed()) {
                            attributesCursor.close();
                        }

                        final Cursor attributesCursor2 = queryContent(
                                attributesUri,
                                attributeProjection,
                                null,
                                null,
                                null);
                        if (Integer.parseInt("") == 0) {
                            cacheAttributes(accountRefId, attributesCursor2);
                        }

                        final Cursor attributesCursor3 = queryContent(
                                attributesUri,
                                attributeProjection,
                                null,
                                null,
                                null);
                        final boolean statusEditable = Integer.parseInt("") == 0
                                ? hasActiveAttribute(
                                attributesCursor3,
                                accountGroupId)
                                : false;

                        // Last update time falls back to 0 when the column is missing or not
                        // numeric.
                        final long accountLastUpdateTime = parseLongSafe(
                                resultCursor.getString(resultCursor.getColumnIndex(
                                        StringLookup.lookup(77, ""))));

                        // Name, issuer and balances start as empty strings and the enabled and
                        // alert flags as false; only the values read above are copied onto the
                        // account.
                        final OndotAccount account = Integer.parseInt("") == 0
                                ? new OndotAccount()
                                : null;

                        if (Integer.parseInt("") == 0) {
                            account.init();
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setAccountReferenceId(accountRefId);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setactName("");
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setactState(accountStateDisplay);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setactNumber(accountNumber);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setIssuerName("");
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setactType(accountTypeDisplay);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setactHolderName(holderName);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setAccountBalance("");
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setCurrentBalance("");
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setCurrencySymbol(currencySymbolDisplay);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setisActEnabled(false);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setAlertEnabled(false);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setLastUpdateTime(accountLastUpdateTime);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setActGroupId(accountGroupId);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setAlertCount(alertCount);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setAttribute(attributeMap);
                        }
                        if (Integer.parseInt("") == 0) {
                            account.setThresholdAttribute(balanceAttributeMap);
                        }

                        ArrayList<String> allCardIds = Integer.parseInt("") == 0
                                ? new ArrayList<>()
                                : null;

                        // The mapping URI is the mapping provider URI, a lookup string and the
                        // literal 3 appended as text.
                        final StringBuilder mappingUriBuilder = Integer.parseInt("") == 0
                                ? new StringBuilder()
                                : null;

                        mappingUriBuilder.append(
                                CardAccountMappingProvider.contentUri);
                        mappingUriBuilder.append(
                                StringLookup.lookup(47 * 39, ""));
                        mappingUriBuilder.append(3);

                        final Uri mappingUri = Integer.parseInt("") == 0
                                ? Uri.parse(mappingUriBuilder.toString())
                                : null;

                        final String mappingSelectionPattern = Integer.parseInt("") == 0
                                ? StringLookup.lookup(46, "")
                                : null;

                        // The selection is the pattern with the account reference id concatenated
                        // directly, so no selection arguments are passed.
                        final String mappingSelection = Integer.parseInt("") == 0
                                ? (mappingSelectionPattern
                                + accountRefId)
                                : null;

                        final Cursor cardMappingCursor = Integer.parseInt("") == 0
                                ? queryContent(
                                mappingUri,
                                CARD_MAPPING_PROJECTION,
                                mappingSelection,
                                null,
                                null)
                                : null;

                        // collectColumn adds one value per mapping row to allCardIds and closes
                        // the cursor.
                        collectColumn(
                                allCardIds,
                                cardMappingCursor);

                        if (Integer.parseInt("") == 0) {
                            // Linked cards and the common card flag are read before the account is
                            // added to the list.
                            fillAccountDetails(allCardIds, resultCursor, account);
                        }

                        if (Integer.parseInt("") == 0) {
                            account.setAccountThresholdStatusEditable(statusEditable);
                        }

                        accounts.add(account);
                    }
                    // The pager is refreshed once after all rows, not once per account.
                    refreshPager();
                    break;
                // Each mapping row becomes its own one-entry map of account reference id to card
                // id.
                case 1:
                    if (cardRows == null) {
                        cardRows = new ArrayList<>();
                    }
                    cardRows.clear();
                    while (resultCursor.moveToNext()) {
                        final String cardId = resultCursor.getString(
                                resultCursor.getColumnIndex(StringLookup.lookup(1035, "")));
                        final String accountRefId = resultCursor.getString(
                                resultCursor.getColumnIndex(StringLookup.lookup(3127, "")));
                        final Map<String, String> cardRow = new HashMap<>();
                        cardRow.put(accountRefId, cardId);
                        cardRows.add(cardRow);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Card details are queried only when the account has mapped card ids. The common card flag is
     * true for any non-zero value in its column, for example 1 gives true and 0 gives false.
     */
    public void fillAccountDetails(ArrayList<String> cardIds, Cursor resultCursor, OndotAccount account) {
        if (cardIds != null && !cardIds.isEmpty()) {
            loadLinkedCards(account, cardIds);
        }

        final int index = resultCursor.getInt(
                resultCursor.getColumnIndex(StringLookup.lookup(39, "")));

        final boolean isCommonCard = index != 0;
        account.isCommonCard(isCommonCard);
    }

    /**
     * Builds a selection of a prefix, one placeholder group sized to the card id count and a
     * suffix, binds the ids as selection arguments, queries the card provider and hands the rows
     * to readCards.
     */
    public void loadLinkedCards(OndotAccount account, ArrayList<String> cardIds) {

        final ArrayList<OndotCard> cards = Integer.parseInt("") == 0
                ? new ArrayList<>()
                : null;
        final String[] selectionArgs = Integer.parseInt("") == 0
                ? cardIds.toArray(new String[cardIds.size()])
                : null;

        String selectionStatement = null;
        // If building the selection throws, selectionStatement stays null and the query runs
        // without a selection.
        try {
            final StringBuilder selectionBuilder = new StringBuilder();

            if (Integer.parseInt("") == 0) {
                selectionBuilder.append(StringDecoder.decode("", 1001 / 152));
            }
            if (Integer.parseInt("") == 0) {
                selectionBuilder.append(makePlaceholders(selectionArgs.length));
            }
            if (Integer.parseInt("") == 0) {
                selectionBuilder.append(StringDecoder.decode("", 95));
            }
            if (Integer.parseInt("") == 0) {
                selectionStatement = selectionBuilder.toString();
            }
        } catch (RuntimeException ignored) {}

        Cursor resultCursor = null;
        if (Integer.parseInt("") == 0) {
            final Uri uri = CardsProvider.contentUri;
            resultCursor = queryContent(uri, CARD_PROJECTION, selectionStatement, selectionArgs, null);
        }

        readCards(account, cards, resultCursor);
    }

    /**
     * Turns each card row into an OndotCard, closes the cursor and then sets the list on the
     * account; a null cursor still sets the list, left empty.
     */
    public void readCards(OndotAccount account, ArrayList<OndotCard> cards, Cursor resultCursor) {
        if (resultCursor != null) {

            while (resultCursor.moveToNext()) {
                String cardId = resultCursor.getString(
                        resultCursor.getColumnIndex(StringLookup.lookup(273, "")));

                final String cardNumber = Integer.parseInt("") == 0
                        ? resultCursor.getString(
                        resultCursor.getColumnIndex(StringLookup.lookup(2501, "")))
                        : null;

                final String cardUserName = Integer.parseInt("") == 0
                        ? resultCursor.getString(
                        resultCursor.getColumnIndex(StringLookup.lookup(6, "")))
                        : null;

                final String cardType = Integer.parseInt("") == 0
                        ? resultCursor.getString(
                        resultCursor.getColumnIndex(StringLookup.lookup(5, "")))
                        : null;

                final String cardStatus = resultCursor.getString(
                        resultCursor.getColumnIndex(StringLookup.lookup(-14, "")));

                // isCardOn gets one of two lookup strings depending on whether the status matches,
                // ignoring case.
                final String isCardOn = cardStatus.equalsIgnoreCase("")
                        ? StringLookup.lookup(1053, "")
                        : StringLookup.lookup(89, "");

                final String cardState = resultCursor.getString(
                        resultCursor.getColumnIndex(StringLookup.lookup(525, "")));

                final String cardGroupId = Integer.parseInt("") == 0
                        ? resultCursor.getString(
                        resultCursor.getColumnIndex(StringLookup.lookup(-72, "")))
                        : null;

                final OndotCard card = Integer.parseInt("") == 0
                        ? new OndotCard()
                        : null;

                if (Integer.parseInt("") == 0) {
                    card.init();
                }

                if (Integer.parseInt("") == 0) {
                    card.setcardId(cardId);
                }
                if (Integer.parseInt("") == 0) {
                    card.setCardNumber(cardNumber);
                }
                if (Integer.parseInt("") == 0) {
                    card.setcardType(cardType);
                }
                if (Integer.parseInt("") == 0) {
                    // Token, enabled, alert and auth fields start as empty or false; only the
                    // values read from the row are copied.
                    card.setCrdNoTkn("");
                }
                if (Integer.parseInt("") == 0) {
                    card.setCardState(cardState);
                }
                if (Integer.parseInt("") == 0) {
                    card.setcardUserName(cardUserName);
                }
                if (Integer.parseInt("") == 0) {
                    card.setCardEnabled(false);
                }
                if (Integer.parseInt("") == 0) {
                    card.setAlertEnabled(false);
                }
                if (Integer.parseInt("") == 0) {
                    card.setIsCardOn(isCardOn);
                }
                if (Integer.parseInt("") == 0) {
                    card.setAuthEnabled(false);
                }
                if (Integer.parseInt("") == 0) {
                    card.setCardGroupId(cardGroupId);
                }
                cards.add(card);
            }

            if (!resultCursor.isClosed()) {
                resultCursor.close();
            }
        }
        account.setLinkedCard(cards);
    }

    /**
     * Reads one column from each row into result and closes the cursor; a runtime exception stops
     * the loop, and values already added stay in result.
     */
    public void collectColumn(ArrayList<String> result, Cursor resultCursor) {
        try {
            if (resultCursor != null) {

                while (resultCursor.moveToNext()) {
                    final int targetColumnIndex = resultCursor.getColumnIndex(
                            StringDecoder.decode("", 83));

                    final String value = resultCursor.getString(targetColumnIndex);

                    result.add(value);
                }

                if (!resultCursor.isClosed()) {
                    resultCursor.close();
                }

            }
        } catch (RuntimeException e) { }
    }

    /**
     * Returns null instead of throwing when the resolver query fails; callers that check for null
     * treat that as no rows.
     */
    public  Cursor queryContent(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Counts rows by walking the cursor and then closes it. Example: 3 rows give 3; a null cursor
     * or a failure part-way gives 0, because the count is only kept after the loop completes.
     */
    public int countRows(Cursor resultCursor) {
        int rows = 0;
        if (resultCursor != null) {
            int counted = 0;
            try {
                while (resultCursor.moveToNext()) {
                    counted++;
                }

                if (!resultCursor.isClosed()) {
                    resultCursor.close();
                }
                rows = counted;
            } catch (RuntimeException e) {}
        }
        return rows;
    }


    /**
     * Stores one one-entry map per attribute row under the account id; a null cursor stores an
     * empty list, and runtime exceptions are swallowed.
     */
    private void cacheAttributes(String accountRefId, Cursor cursor) {
        try {
            List<Object> cacheItems = new ArrayList<>();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final Map<String, String> alertAttributeMap = new HashMap<>();
                    final String alertId = cursor.getString(
                            cursor.getColumnIndex(StringLookup.lookup(4, "")));
                    final String alertValue = cursor.getString(
                            cursor.getColumnIndex(StringLookup.lookup(6, "")));
                    if (Integer.parseInt("") == 0) {
                        alertAttributeMap.put(alertId, alertValue);
                    }
                    cacheItems.add(alertAttributeMap);
                }

                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            attributeCache.put(accountRefId, cacheItems);
        } catch (RuntimeException e) { }
    }

    /**
     * Loads the attribute configuration for the group and gathers the configuration entries whose
     * keys appear in the cursor rows. Returns true as soon as one of those entries has a key field
     * equal to a lookup constant and a type of 1. Returns false when the group has no
     * configuration.
     */
    public boolean hasActiveAttribute(Cursor cursor, String accountGroupId) {
        Boolean hasActiveAttribute = false;
        final AssetManager assetManager = Integer.parseInt("") == 0 ? AssetManager.getInstance() : null;
        final Context applicationContext = Integer.parseInt("") == 0 ? getApplicationContext() : null;
        final String fileName = Integer.parseInt("") == 0 ? StringLookup.lookup(472 / 89, "") : null;
        final Map dynamicAttrMap = assetManager.loadMap(applicationContext, fileName, accountGroupId);

        if (dynamicAttrMap == null) {
            return hasActiveAttribute;
        }

        final ArrayList<HashMap<String, Object>> attrs = new ArrayList<>();
        final Map<String, String> dynamicAttrVal = new HashMap<>() ;
        while (cursor.moveToNext()) {
            String key = null;
            String val = null;
            if(Integer.parseInt("") == 0) {
                 key = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(589, "")));
            }
            if(Integer.parseInt("") == 0) {
                 val = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(-26, "")));
            }
            if(Integer.parseInt("") == 0) {
                dynamicAttrVal.put(key, val);
            }
            if (dynamicAttrMap.containsKey(key)) {
                final HashMap<String, Object> item = (HashMap<String, Object>) dynamicAttrMap.get(key);
                attrs.add(item);
            }
        }

        // The cursor is closed before the entries are examined, so it is fully used up by this
        // point.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        for (final HashMap<String, Object> item : attrs) {

            if(item == null) {
                continue;
            }

            final String emptyString = "";

            // Entries with no key field keep the empty string, which cannot match the constant
            // unless it is also empty.
            String itemKey = emptyString;

            if (item.containsKey(StringLookup.lookup(144, ""))) {
                if (item.get(StringLookup.lookup(-43, "")) != null) {
                    itemKey = item.get(StringLookup.lookup(-4, "")).toString();
                }
            }

            final int thresholdType = (Integer) item.get(StringLookup.lookup(52, ""));

            final String stateCodeStatus = StringLookup.lookup(
                    Integer.parseInt("") != 0
                            ? 1
                            :  1113,
                    "");

            if (stateCodeStatus.equalsIgnoreCase(itemKey) && thresholdType == 1) {
                hasActiveAttribute = true;
                break;
            }
        }
        return hasActiveAttribute;
    }

    /**
     * Matches attribute rows to the group's configuration, sorts the matches and keeps at most two
     * in the requested category that have a display order of 0 or more and a value. Returns null
     * without configuration, otherwise a map, possibly empty, keyed "0" and "1" in sorted order.
     */
    public Map<String, DynamicAttribute> buildAttributes(Cursor accountThresholdsCursor,
                                                         String accountThresholdAttrCode,
                                                         String accountGroupId) {
        Map<String, DynamicAttribute> balanceAttributesMap = null;
        final AssetManager assetManager = AssetManager.getInstance();
        final Context applicationContext = Integer.parseInt("") == 0 ? getApplicationContext() : null;

        final String fileName = Integer.parseInt("") == 0 ? StringLookup.lookup(933 / 208, "") : null;
        final Map dynamicAttrMap = assetManager.loadMap(applicationContext, fileName, accountGroupId);
        if (dynamicAttrMap == null) {
            return balanceAttributesMap;
        }
        final ArrayList<HashMap<String, Object>> attrs = new ArrayList<>();
        final Map<String, String> dynamicAttrVal = new HashMap<>() ;
        // Each row's id and value are recorded, and the configuration entry for that id is kept
        // when one exists.
        while (accountThresholdsCursor.moveToNext()) {
            String alertId = null;
            String keyMap = null;
            if(Integer.parseInt("") == 0) {
                alertId = accountThresholdsCursor.getString(accountThresholdsCursor.getColumnIndex(StringLookup.lookup(207, "")));
            }
            if(Integer.parseInt("") == 0) {
                keyMap = accountThresholdsCursor.getString(accountThresholdsCursor.getColumnIndex(StringLookup.lookup(123, "")));
            }
            if(Integer.parseInt("") == 0) {
                dynamicAttrVal.put(alertId, keyMap);
            }
            if (dynamicAttrMap.containsKey(alertId)) {
                final HashMap<String, Object> item = (HashMap<String, Object>) dynamicAttrMap.get(alertId);
                attrs.add(item);
            }
        }
        // The cursor is closed here, which is why callers check isClosed before closing it
        // themselves.
        accountThresholdsCursor.close();
        if(Integer.parseInt("") == 0) {
            // The kept configuration entries are ordered by a comparator on one of their fields
            // before selection.
            Collections.sort(attrs, new MapValueComparator(StringLookup.lookup(-3, ""), true));
        }

        // counter only advances when an attribute is stored. Example: sorted entries a (category
        // X, order 2, value 12.5), c (X, order -1), d (X, order 5, no value), e (X, order 1, value
        // 3) with code X give a as "0" and e as "1"; c and d are skipped.
        balanceAttributesMap = new HashMap<>(); int counter = 0;
        for (final HashMap<String, Object> item : attrs) {
            if (item != null) {
                final int attributeId =  (Integer) item.get(StringLookup.lookup(465, ""));
                String groupId = Integer.parseInt("") == 0 ? "" : null;

                if (item.containsKey(StringLookup.lookup(1645, ""))) {
                    groupId = (String)item.get(StringLookup.lookup(140, ""));
                }
                String categoryCode = (String)item.get(StringLookup.lookup(211, ""));
                final int displayOrder = (Integer)item.get(StringLookup.lookup(1029, ""));

                if (accountThresholdAttrCode.equalsIgnoreCase(categoryCode)) {
                    if (counter < 2 && displayOrder >= 0) {
                        final DynamicAttribute attribute = Integer.parseInt("") == 0
                                    ? new DynamicAttribute()
                                .withDynamicAttrId(attributeId)
                                .withDescription((String) item.get(StringLookup.lookup(48, "")))
                                .withGroupId(groupId)
                                .withListDisplayOrder((Integer) item.get(StringLookup.lookup(4, "")))
                                .withNullable((Boolean) item.get(StringLookup.lookup(96, "")))
                                .withCategoryCode(categoryCode)
                                .withType((String) item.get(StringLookup.lookup(2, "")))
                                .withDetailDisplayOrder(displayOrder)
                                .withEditable((Boolean) item.get(StringLookup.lookup(97, "")))
                                .withDisplayLabel((String) item.get(StringLookup.lookup(4, "")))
                                : null;
                        // The cursor stored ids as strings, so the numeric attribute id is
                        // converted before the lookup; an entry with no recorded value is skipped.
                        if (dynamicAttrVal.containsKey(String.valueOf(attributeId))) {
                            final String val = dynamicAttrVal.get(String.valueOf(attributeId));
                            attribute.setValue(val);
                            balanceAttributesMap.put(String.valueOf(counter), attribute);
                            counter++;
                        }
                    }
                }
            }
        }
        return balanceAttributesMap;
    }

    /**
     * Builds one page per account from item_account_detail, filling balance rows, the last update
     * line and the fund transfer button; reads accountList, which setAccounts replaces.
     */
    public class AccountPagerAdapter extends PagerAdapter {

        Context context;
        List<OndotAccount> accountList;

        /**
         * Keeps the caller's list reference rather than copying it, so changes made by the
         * activity show up after notifyDataSetChanged.
         */
        public void setAccounts(List<OndotAccount> accounts) {
            try {
                accountList = accounts;
            } catch (RuntimeException rte) { }
        }

        /**
         * Looks up two entries in attributeMap for the two balance rows; when an entry is missing,
         * that row's title and value are hidden.
         */
        public void bindAccount(OndotAccount account, TextView txtBalance1Title, TextView txtBalance1Value, TextView txtBalance2Title, TextView txtBalance2Value, Map<String, DynamicAttribute> attributeMap) {

            final DynamicAttribute d1 = attributeMap.get("");
            if (d1 != null) {
                txtBalance1Title.setText(d1.getDisplayLabel());
                bindAmount(d1, account, txtBalance1Value, txtBalance1Title);
            } else {
                    txtBalance1Title.setVisibility(View.GONE);
                    txtBalance1Value.setVisibility(View.GONE);
            }

            final DynamicAttribute d2 = attributeMap.get("");
            if (d2 != null) {
                txtBalance2Title.setText(d2.getDisplayLabel());
                // The title is only made visible once a value is present; with no value both views
                // are hidden and a spoken no-amount description is set.
                if (d2.getValue() != null) {
                        txtBalance2Title.setVisibility(View.VISIBLE);
                    final double accountBalanceDouble = Double.valueOf(d2.getValue().toString());
                    // Negative balances are shown by magnitude. Example: -42.5 is formatted as
                    // 42.5 with the account's currency symbol.
                    if (accountBalanceDouble < 0) {
                        txtBalance2Value.setText(SpendInsightUtils.toSpannableString("" + formatAmount(Math.abs(accountBalanceDouble), account.getcurrencySymbol())));
                    } else {
                        txtBalance2Value.setText(SpendInsightUtils.toSpannableString(formatAmount(accountBalanceDouble, account.getcurrencySymbol())));
                    }
                } else {
                        txtBalance2Title.setVisibility(View.GONE);
                        txtBalance2Value.setVisibility(View.GONE);
                        txtBalance2Value.setContentDescription(getString(R.string.app_noAmountAvailable_value_desc));
                }
            } else {
                    txtBalance2Title.setVisibility(View.GONE);
                if (Integer.parseInt("") == 0) {
                    txtBalance2Title.setContentDescription(getString(R.string.app_noAmountAvailable_value_desc));
                }
                txtBalance2Value.setVisibility(View.GONE);
                txtBalance2Value.setContentDescription(getString(R.string.app_noAmountAvailable_value_desc));
            }
        }

        /**
         * Fills the first balance row and returns the magnitude shown, or 0 when the attribute has
         * no value. Example: a value of -10.25 shows 10.25 and returns 10.25.
         */
        private double bindAmount(DynamicAttribute dynamicAttribute, OndotAccount account, TextView balanceTextValue, TextView txtBalance1Title) {
            double balance = 0;
            if (dynamicAttribute.getValue() != null) {
                txtBalance1Title.setVisibility(View.VISIBLE);
                balance = Double.valueOf(dynamicAttribute.getValue().toString());
                if (balance < 0) {
                    balance = Math.abs(balance);
                    balanceTextValue.setText(SpendInsightUtils.toSpannableString("" + formatAmount(balance, account.getcurrencySymbol())));
                } else {
                    balanceTextValue.setText(SpendInsightUtils.toSpannableString(formatAmount(balance, account.getcurrencySymbol())));
                }
            } else {
                txtBalance1Title.setVisibility(View.GONE);
                balanceTextValue.setVisibility(View.GONE);
                balanceTextValue.setContentDescription(getString(R.string.app_noAmountAvailable_value_desc));
            }
            return balance;
        }

        /**
         * Returns null when formatting throws a runtime exception.
         */
        private String formatAmount(double accountBalance, String currencySymbol) {
            try {
                return OnDotAppUtils.formatAmount(getApplicationContext(), Double.valueOf(accountBalance), currencySymbol);
            } catch (RuntimeException rte) { }
            return null;
        }


        /**
         * Gives the adapter the enclosing activity, used to reach its application context for
         * feature flags.
         */
        private AccountDetailActivity outerActivity() {
            return AccountDetailActivity.this;
        }

        public AccountPagerAdapter(Context context, ArrayList<OndotAccount> accountList) {
            this.context = context;
            this.accountList = accountList;
        }

        /**
         * The object returned by instantiateItem is the page view itself, so it can be removed
         * directly.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView((View) object);
            } catch (RuntimeException rte) { }
        }

        @Override
        public int getCount() {
            // Reports 0 pages if reading the list size throws, for example when the list is null.
            try {
                return accountList.size();
            } catch (RuntimeException rte) { }
            return 0;
        }

        /**
         * Inflates a page, tags it with its position, binds the balances, the last update line and
         * the fund transfer button, and adds it to the pager.
         */
        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            final OndotAccount account = Integer.parseInt("") == 0
                    ? accountList.get(position)
                    : null;

            final LayoutInflater inflater = Integer.parseInt("") == 0
                    ? (LayoutInflater) context.getSystemService(
                    Integer.parseInt("") == 0 ? StringDecoder.decode("", 55 * 15) : null)
                    : null;

            final View view = Integer.parseInt("") == 0 ? inflater.inflate(R.layout.item_account_detail, null) : null;

            view.setTag(position);
            if (account != null) {
                final TextView txtBalance1Title  = view.findViewById(R.id.txtBalance1Title);
                final TextView txtBalance1Value  = view.findViewById(R.id.txtBalance1Value);
                final TextView txtBalance2Title  = view.findViewById(R.id.txtBalance2Title);
                final TextView txtBalance2Value  = view.findViewById(R.id.txtBalance2Value);

                Map<String, DynamicAttribute> attributeMap = account.getAttributes();

                final int attributeCount = attributeMap != null && attributeMap.size() > 0
                        ? attributeMap.size()
                        : 0;

                // Accounts built without attributes get them here with the same attribute provider
                // query and buildAttributes call as loadAccounts.
                if (attributeCount <= 0) {
                    // No attributes loaded yet, read them from the attribute provider
                    final String[] projection = new String[2];
                    projection[0] = StringDecoder.decode("", 186);
                    projection[1] = StringDecoder.decode("", 82);

                    final StringBuilder attributesUriBuilder = new StringBuilder();
                    attributesUriBuilder.append(AccountAttributeProvider.contentUri);
                    attributesUriBuilder.append("");
                    attributesUriBuilder.append(account.getAccountReferenceId());

                    final Cursor accountAttributesCursor = queryContent(
                            Uri.parse(attributesUriBuilder.toString()),
                            projection, null, null, null);

                    attributeMap = buildAttributes(accountAttributesCursor,
                            StringDecoder.decode("", 160), account.getActGroupId());
                }

                // With no attributes both balance rows show the no-amount text instead of being
                // hidden.
                if (attributeMap != null && attributeMap.size() > 0) {
                    bindAccount(account, txtBalance1Title, txtBalance1Value, txtBalance2Title, txtBalance2Value, attributeMap);

                } else {
                    txtBalance1Title.setText(getString(R.string.app_noAmountAvailable_value));
                    if (Integer.parseInt("") == 0) {
                        txtBalance1Title.setContentDescription(getString(R.string.app_noAmountAvailable_value_desc));
                    }
                    txtBalance1Value.setText(getString(R.string.app_noAmountAvailable_value));
                    txtBalance1Value.setContentDescription(getString(R.string.app_noAmountAvailable_value_desc));
                    txtBalance2Title.setText(getString(R.string.app_noAmountAvailable_value));
                    txtBalance2Title.setContentDescription(getString(R.string.app_noAmountAvailable_value_desc));
                }

                final TextView lastUpdate = view.findViewById(R.id.txtLastUpdate);
                if (Integer.parseInt("") == 0) {
                    // The last update line is hidden, although its text is still set with the
                    // account's update time.
                    lastUpdate.setVisibility(View.GONE);
                }
                if (Integer.parseInt("") == 0) {
                    lastUpdate.setText(getString(R.string.last_update) + " " +
                            DateFormatter.format(getApplicationContext(), account.getlastUpdateTime(), StringDecoder.decode("", -5), true));
                }

                final RelativeLayout fundTransferLayout = Integer.parseInt("") == 0
                        ? (RelativeLayout) view.findViewById(R.id.accounts_fund_transfer)
                        : null;

                // The fund transfer button is shown only when its feature flag is enabled and the
                // account is flagged as common card.
                final boolean isFundTransferEnabled = FeatureFlags
                        .getInstance(outerActivity().getApplicationContext())
                        .isEnabled(StringDecoder.decode("", -5 - 32));

                if (isFundTransferEnabled) {
                    if (account.isCommonCard()) {
                        fundTransferLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        fundTransferLayout.setVisibility(View.GONE);
                    }
                } else {
                    fundTransferLayout.setVisibility(View.GONE);
                }
                // The listener is attached even when the button is hidden, so it takes effect if
                // visibility changes later.
                fundTransferLayout.setOnClickListener(clickListener);

            }
            // Added at index 0 of the pager's container; the pager uses isViewFromObject, not
            // child order, to find the page.
            parent.addView(view, 0);


            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page identity is reference equality with the view returned by instantiateItem.
            return view == object;
        }
    }

    /** The fund transfer button's click, for listeners outside this class. */
    public static void onButtonClick(AccountDetailActivity activity, View view) {
        // Calls the instance handler, which acts on whichever of its four button ids the view has.
        activity.onButtonClick(view);
    }
}
