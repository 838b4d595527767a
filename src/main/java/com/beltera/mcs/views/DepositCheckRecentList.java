/*
 * Shows a paged list of recent check deposits and opens the capture screen for new ones. initViews
 * must run first: it builds the views and the row list that the adapter shares, and resets the
 * paging and filter fields. loadDeposits puts those fields into a criteria map and sends it
 * through ActivityApiController. The reply comes back in onData, which turns each returned record
 * into a RecentDeposit and calls rebuildRows to refresh the adapter. accountNumber is set in
 * onData and read when drawing rows and when launching capture, and the lookup list loaded in
 * initViews supplies the status text for each row.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.AccountProvider;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.utils.DateFormatter;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handles clicks for the add-deposit button only, and receives controller replies through onData.
 */
public class DepositCheckRecentList extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private TextView noRecentDepositView;
    private ActivityApiController controller;

    /**
     * Filled by onData and cleared before each zero-count response is parsed, so every such
     * response replaces the earlier list rather than adding to it.
     */
    private ArrayList<RecentDeposit> deposits;
    /**
     * The same list instance is handed to the adapter in initViews, so it must be changed in
     * place; putting a new list here would leave the adapter showing the old one.
     */
    private ArrayList<ListRow> rows;

    private RecentDepositAdapter adapter;

    /**
     * Paging values sent with every request; initViews resets them to 0 and 49.
     */
    private int offset = 0;
    private int pageSize = 49;
    private String groupId = StringDecoder.decode("", 5);
    /**
     * Added to the request only when groupId matches one specific value in loadDeposits; otherwise
     * -1 is never sent.
     */
    private int selectedId = -1;
    /**
     * A value of 0 keeps this bound out of the request, and so does toDate's; only positive values
     * are sent.
     */
    private long fromDate = 0;
    private long toDate = 0;
    private String accountNumber = "";

    /**
     * Status lookup entries loaded in initViews; getDescriptionById scans them to turn a numeric
     * status into display text.
     */
    private List<Object> results;

    public interface ListRow {
        boolean isHeader();
    }

    /**
     * One deposit record built by onData through the chained with-calls. Category, type, branch
     * and note are accepted by setters that keep nothing, so only date, amount, name, memo,
     * account name and status can be read back.
     */
    public class RecentDeposit {

        long date;
        double amount;
        String name;
        String memo;
        String accountName;
        int status;

        public RecentDeposit() {
        }

        public void setAmount(double amount) {
            try {
                this.amount = amount;
            } catch (DepositCheckRecentListException e) {
            }
        }

        /**
         * Each with-method calls its setter and returns this so that calls can chain; it returns
         * null only if the caught exception escapes the setter.
         */
        public RecentDeposit withAmount(double amount) {
            try {
                this.setAmount(amount);
                return this;
            } catch (DepositCheckRecentListException e) {
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public RecentDeposit withCategory(int category) {
            try {
                this.setCategory(category);
                return this;
            } catch (DepositCheckRecentListException e) {
            }
            return null;
        }

        public RecentDeposit withType(int type) {
            try {
                this.setType(type);
                return this;
            } catch (DepositCheckRecentListException e) {
            }
            return null;
        }

        public RecentDeposit withStatus(int status) {
            try {
                this.setStatus(status);
                return this;
            } catch (DepositCheckRecentListException e) {
            }
            return null;
        }

        public void setDate(long date) {
            try {
                this.date = date;
            } catch (DepositCheckRecentListException e) {
            }
        }

        public RecentDeposit withDate(long date) {
            try {
                this.setDate(date);
                return this;
            } catch (DepositCheckRecentListException e) {
            }
            return null;
        }

        public void setCategory(int categoryId) {

        }

        public void setType(int typeId) {

        }

        public void setBranch(String branch) {

        }

        public void setName(String name) {
            try {
                this.name = name;
            } catch (DepositCheckRecentListException e) {
            }
        }

        public void setNote(String note) {

        }

        public String getMemo() {
            return memo;
        }

        public int getStatus() {
            return status;
        }

        public RecentDeposit withAccountName(String accountName) {
            try {
                this.setAccountName(accountName);
                return this;
            } catch (DepositCheckRecentListException e) {
            }
            return null;
        }

        public String getAccountName() {
            return accountName;
        }

        public double getAmount() {
            return amount;
        }

        public void setStatus(int status) {
            try {
                this.status = status;
            } catch (DepositCheckRecentListException e) {
            }
        }

        public void setMemo(String memo) {
            try {
                this.memo = memo;
            } catch (DepositCheckRecentListException e) {
            }
        }

        public long getDate() {
            return date;
        }

        public void setAccountName(String accountName) {
            try {
                this.accountName = accountName;
            } catch (DepositCheckRecentListException e) {
            }
        }

        public RecentDeposit withBranch(String branch) {
            try {
                this.setBranch(branch);
                return this;
            } catch (DepositCheckRecentListException e) {
            }
            return null;
        }

        public RecentDeposit withName(String name) {
            try {
                this.setName(name);
                return this;
            } catch (DepositCheckRecentListException e) {
            }
            return null;
        }

        public RecentDeposit withMemo(String memo) {
            try {
                this.setMemo(memo);
                return this;
            } catch (DepositCheckRecentListException e) {
            }
            return null;
        }

        public RecentDeposit withNote(String note) {
            try {
                this.setNote(note);
                return this;
            } catch (DepositCheckRecentListException e) {
            }
            return null;
        }

    }

    /**
     * A section-title row. Nothing in the shown code adds one to the list, since rebuildRows only
     * creates DepositRow entries.
     */
    public class HeaderRow implements ListRow {
        String title;
        Context context;

        public HeaderRow() {

        }

        @Override
        public boolean isHeader() {
            return true;
        }

        /**
         * Reads the inflater through context, so context has to be set before this is called. It
         * returns the title TextView found inside the inflated header layout, not the layout's
         * root view.
         */
        public View createView() {
            View view = ((LayoutInflater) context
                    .getSystemService(StringLookup.decode(167, "")))
                    .inflate(R.layout.textview_list_header, null);
            TextView tv = (TextView) view.findViewById(R.id.title);
            tv.setText(title);
            return tv;
        }

    }

    /**
     * Wraps one RecentDeposit so the adapter can tell it apart from a header through isHeader.
     */
    public class DepositRow implements ListRow {
        RecentDeposit deposit;

        public DepositRow(RecentDeposit deposit) {
            this.deposit = deposit;
        }

        @Override
        public boolean isHeader() {
            return false;
        }

        public RecentDeposit getDeposit() {
            return deposit;
        }

    }

    /**
     * Draws the shared row list. getItem and getItemId return fixed values, so a row's data is
     * reached through the view tag set in getView.
     */
    public class RecentDepositAdapter extends BaseAdapter {
        Context context;
        ArrayList<ListRow> rows;
        LayoutInflater inflater;

        /**
         * The list is cast to ArrayList, so callers must pass an ArrayList or a ClassCastException
         * is thrown. The field keeps the caller's own instance.
         */
        public RecentDepositAdapter(Context context, List<ListRow> rows) {
            this.context = context;
            this.rows = (ArrayList<ListRow>) rows;
            this.inflater = (LayoutInflater) context
                    .getSystemService(StringDecoder.decode("", 1155));
        }

        @Override
        public int getCount() {
            try {
                return rows.size();
            } catch (DepositCheckRecentListException e) {
            }
            return 0;
        }

        @Override
        public Object getItem(int index) {
            return null;
        }

        @Override
        public long getItemId(int index) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi;

            // A row that is not a header is cast to DepositRow, so the list may hold only these
            // two row types.
            ListRow data = rows.get(position);
            if (!data.isHeader()) {
                DepositRow item = (DepositRow) data;
                // A new view is inflated for every call and convertView is never reused.
                vi = inflater.inflate(R.layout.row_deposit_check_recent_list,
                        null);
                // Stores the deposit on the view so code holding only the view can reach the
                // record.
                vi.setTag(item.getDeposit());
                TextView tvAccount = vi.findViewById(R.id.description);
                TextView tvStatus = vi.findViewById(R.id.status);
                TextView tvAmount = vi.findViewById(R.id.amount);
                TextView tvDate = vi.findViewById(R.id.date);
                TextView tvConfirmation = vi.findViewById(R.id.confirmation);
                // The line reads: the label, the account name in lowercase for the default locale,
                // then the depositor name. The account name comes from findAccountName, which
                // gives an empty string when no account row matches.
                tvAccount.setText(getString(R.string.label_to) + " "
                        + item.getDeposit().getAccountName().toLowerCase(Locale
                        .getDefault()) + " " + item.getDeposit().getName());

                tvStatus.setText(DepositCheckRecentList.this
                        .getDescriptionById(item.getDeposit().getStatus()));
                // The currency is looked up from the activity's accountNumber, which onData sets
                // from the last record that carried it, so every row uses that one currency.
                tvAmount.setText(OnDotAppUtils.formatAmount(this.context, Double
                        .valueOf(item.getDeposit().getAmount()), OnDotAppUtils
                        .getAccountCurrency(getApplicationContext(), getAccountNumber
                                (DepositCheckRecentList.this), getApplicationContext()
                                .getString(R.string.app_default_group_id))));
                // The date is the millisecond value onData read from the record, formatted with a
                // fixed pattern.
                tvDate.setText(DateFormatter
                        .formatDate(item.getDeposit().getDate(),
                                StringDecoder.decode("", 583)));

                tvConfirmation.setText(item.getDeposit().getMemo());
            } else {
                // Header views have their click and long-click handling cleared so that tapping a
                // title does nothing.
                HeaderRow item = (HeaderRow) data;
                vi = item.createView();
                vi.setOnClickListener(null);
                vi.setOnLongClickListener(null);
                vi.setLongClickable(false);
            }

            return vi;
        }

    }

    /**
     * Static access used by the inner adapter to read the activity's account number.
     */
    public static String getAccountNumber(DepositCheckRecentList activity) {
        return activity.accountNumber;
    }

    /**
     * Static entry point used by the dialog callback in onReceiveActivityResult to start a new
     * request.
     */
    public static void reloadDeposits(DepositCheckRecentList activity) {
        activity.loadDeposits();
    }

    /**
     * Builds the request from the current paging and filter fields and hands it to the controller.
     * The result arrives later in onData, not as a return value.
     */
    private void loadDeposits() {

        // The controller is created on first use and then reused by every later request.
        if (controller == null) {
            controller = new ActivityApiController(this, this);
        }

        Map<String, Object> criteria = new HashMap<String, Object>();
        criteria.put(StringLookup.decode(1, ""), offset);

        criteria.put(StringLookup.decode(-78, ""), pageSize);

        criteria.put(StringLookup.decode(192, ""), groupId);

        // selectedId is sent only when groupId equals this one value; for any other group it is
        // left out.
        if (groupId.equals(StringLookup.decode(3, ""))) {
            criteria.put(StringLookup.decode(3127, ""), selectedId);
        }

        // Dates are sent only when positive. With the initViews defaults of 0, for example,
        // neither bound is included.
        if (fromDate > 0) {
            criteria.put(StringLookup.decode(2457, ""), fromDate);
        }

        if (toDate > 0) {
            criteria.put(StringLookup.decode(83, ""), toDate);
        }

        // The request is sent without waiting for a reply; onData gets the response.
        controller.sendRequest(StringLookup.decode(79, ""), criteria);

    }

    /**
     * Rebuilds the list from deposits and switches between the list and the empty-state text. It
     * uses adapter, listView and noRecentDepositView, so initViews must have run first.
     */
    private void rebuildRows() {
        if (rows == null) {
            rows = new ArrayList<ListRow>();
        }

        // Cleared in place rather than replaced, so the adapter keeps the same instance.
        rows.clear();

        if (deposits != null && !deposits.isEmpty()) {

            for (RecentDeposit deposit : deposits) {
                DepositRow item = new DepositRow(deposit);
                rows.add(item);
            }

        }

        // The adapter is told to redraw before visibility changes, so the list already holds the
        // new rows when it is shown.
        adapter.notifyDataSetChanged();

        // An empty result, for example a reply with no data list, hides the list and shows the
        // no-deposits text.
        if (!rows.isEmpty()) {

            listView.setVisibility(View.VISIBLE);
            noRecentDepositView.setVisibility(View.GONE);

        } else {

            listView.setVisibility(View.GONE);
            noRecentDepositView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Passes the values on to the shared label formatter and returns null only when the caught
     * exception is raised.
     */
    public static String formatDepositValue(Context context, String amount,
                                            String curr, String symbol,
                                            String pattern) {
        try {
            return OnDotAppUtils.formatAccountLabel(context, amount, curr, symbol,
                    pattern);
        } catch (DepositCheckRecentListException e) {
        }
        return null;
    }

    /**
     * Queries the account provider for one account and returns its formatted label. The result is
     * an empty string when the cursor is null or has no rows.
     */
    private String findAccountName(int accountId) {

        String result = "";

        String[] projection = new String[5];

        projection[0] = StringDecoder.decode("", 66);
        projection[1] = StringDecoder.decode("", 6);
        projection[2] = StringDecoder.decode("", 63);
        projection[3] = StringDecoder.decode("", 2193);
        projection[4] = StringDecoder.decode("", -73);

        StringBuilder builder = new StringBuilder();
        builder.append(AccountProvider.CONTENT_URI);
        // The id is appended directly to the URI text with no separator added; for example, id 42
        // adds the characters "42" to the end of the provider URI.
        builder.append(accountId);

        Uri AD_URI = Uri.parse(builder.toString());

        Cursor cursor = getContentResolver().query(AD_URI, projection, null,
                null, null);

        if (cursor != null) {

            // Every row is read, and each one overwrites result, so the label from the last row is
            // the one returned.
            while (cursor.moveToNext()) {

                String currency_symbol = cursor.getString(cursor.getColumnIndex
                        (StringDecoder.decode("", 3)));
                String amount = cursor.getString(cursor.getColumnIndex
                        (StringDecoder.decode("", -19)));
                String name = formatDepositValue(getApplicationContext(),
                        amount, StringDecoder.decode("", 5), currency_symbol,
                        StringDecoder.decode("", -21));

                result = name;

            }

            // The cursor is closed here once the loop has read all rows.
            if (!cursor.isClosed()) {
                cursor.close();
            }

        }

        // Callers get a value even when the lookup finds nothing, because result starts as an
        // empty string.
        return result;
    }

    /**
     * Starts a new request with the current paging and filter state. The list changes only when
     * onData answers.
     */
    public void onRefresh() {

        loadDeposits();

    }

    /*! Initialize the views and set the appropriate listeners */
    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder
                .decode("", 533));
        View view = inflater.inflate(R.layout.layout_deposit_check_recent_list, null);
        setContentLayout(view);

        LinearLayout accountButton = (LinearLayout) findViewById(R.id
                .linear_layout_add_deposit_check);
        CharSequence title = ((TextView) findViewById(R.id.txtnewCheck)).getText();

        // Gives the button a spoken description made of its visible label followed by the link
        // word.
        accountButton.setContentDescription(title + " " + getResources()
                .getString(R.string.link));

        accountButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.mRDCRecentList);
        noRecentDepositView = (TextView) findViewById(R.id.txtNoRecentDeposit);
        // Creates the list that both the activity and the adapter hold; rebuildRows relies on this
        // shared instance.
        rows = new ArrayList<ListRow>();
        adapter = new RecentDepositAdapter(this, rows);
        listView.setAdapter(adapter);

        setupTitleBar(true, true,
                false, getResources().getString(R.string.deposit_check));
        focusView.setFocusable(true);
        focusView.requestFocus();
        focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        focusView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // Resets paging and filters each time the views are built, so the first request starts at
        // offset 0 with no date bounds.
        offset = 0;
        pageSize = 49;
        groupId = StringDecoder.decode("", 37 * 21);
        selectedId = -1;
        fromDate = 0;
        toDate = 0;
        String defaultGroupId = getApplicationContext().getString(R.string
                .app_default_group_id);
        // Loads the status lookup entries that getDescriptionById searches when rows are drawn.
        this.results = AssetManager.getInstance().getLookupList
                (getApplicationContext(), StringDecoder.decode("", 6),
                        StringDecoder.decode("", 5), defaultGroupId);
        titleBarActionView.setAccessibilityTraversalAfter(R.id.titlebar_text);
    }

    /*! Handle the click event of the views */
    @Override
    public void onClick(View view) {

        // Passes the account currency to the capture screen using request code 1111, which
        // onReceiveActivityResult checks for.
        if (view.getId() == R.id.linear_layout_add_deposit_check) {
            String groupID = getApplicationContext().getString(R.string
                    .app_default_group_id);
            Intent i = new Intent(this, DepositCheckCaptureHome.class);
            i.putExtra(StringLookup.decode(172, ""), OnDotAppUtils.getAccountCurrency
                    (getApplicationContext(), accountNumber, groupID));
            getActivityLauncher().startForResult(i, 1111, this);
        }
    }

    /*! Handle the data response from the controller to the specified request */
    @Override
    public void onData(Map<String, Object> datamap) {

        // A null reply is ignored and leaves the current list untouched.
        if (datamap == null) {
            return;
        }

        // Created lazily so that the clear and add calls below always have a list.
        if (deposits == null) {
            deposits = new ArrayList<RecentDeposit>();
        }

        Map<String, Object> metadata = getResponseMetadata(datamap);
        String status = getResponseStatus(datamap);

        // One status value triggers the base status handling; three others end processing quietly.
        // In both cases the list is not changed.
        if (status.equalsIgnoreCase(StringDecoder.decode("", 2379))) {
            handleStatusResponse(false);
            return;
        } else if (status.equals(StringDecoder.decode("", -63)) ||
                status.equalsIgnoreCase(StringDecoder.decode("", 115)) ||
                status.equalsIgnoreCase(StringDecoder.decode("", 1715))) {
            return;
        }

        // With no metadata the count cannot be read, so the reply is dropped.
        if (metadata == null) {
            return;
        }

        int numberOfReturns = 0;

        // The count is first read as text and parsed. If a ClassCastException is raised, an
        // Integer is read straight from the metadata instead.
        try {
            numberOfReturns = Integer.parseInt(metadata.get(
                    StringDecoder.decode("", 228)).toString());
        } catch (ClassCastException cce) {
            numberOfReturns = (Integer) metadata.get(StringDecoder.decode
                    ("", 58));
        }

        // Records are parsed and rows rebuilt only when the count is zero; any other count leaves
        // the list as it was.
        if (numberOfReturns == 0) {

            deposits.clear();

            List<Object> data = (List<Object>) datamap.get(StringDecoder.decode
                    ("", -114));

            if (data != null) {

                for (Object resource : data) {

                    if (resource == null) {
                        continue;
                    }

                    Map<String, Object> map = (Map<String, Object>) resource;

                    // These values are cast straight to Integer, so a record holding another
                    // number type throws a ClassCastException here.
                    int type = (Integer) map.get(StringDecoder.decode("", 987));
                    String note = map.get(StringDecoder.decode("", -49))
                            .toString();
                    int category = (Integer) map.get(StringDecoder.decode
                            ("", -81));
                    // The category number is used as the account id for the provider lookup, once
                    // per record.
                    String accountName = findAccountName(category);
                    String name = map.get(StringDecoder.decode("", 37))
                            .toString();
                    double amount = 0;

                    // The amount stays 0 unless its key is present and parses. For example,
                    // "12.50" becomes 12.5, while text that does not parse is logged and leaves 0.
                    if (map.containsKey(StringDecoder.decode("", 110))) {
                        try {
                            amount = Double.parseDouble(map.get
                                    (StringDecoder.decode("", -11))
                                    .toString());
                        } catch (Exception e) {
                            logger.logError(StringDecoder.decode("", 546 / 159),
                                    e.getMessage());
                        }
                    }

                    // Overwritten by each record that carries the key, so after the loop
                    // accountNumber holds the value from the last such record.
                    if (map.containsKey(StringDecoder.decode("", 180))) {
                        accountNumber = map.get(StringDecoder.decode
                                ("", 531)).toString();
                    }

                    // Must be a boxed Long; a value stored as an Integer would throw a
                    // ClassCastException.
                    long dateInMillis = (Long) map.get(StringDecoder.decode("", 73));
                    int status_id = (Integer) map.get(StringDecoder.decode
                            ("", -9));
                    // The memo starts with a default value; the first of two optional keys that is
                    // present replaces it, and the second is checked only when the first is
                    // absent.
                    String memo = StringDecoder.decode("", 7 * 25);

                    if (map.containsKey(StringDecoder.decode("", 104))) {
                        memo = map.get(StringDecoder.decode("", 3021)).toString();

                    } else if (map.containsKey(StringDecoder.decode("", 41))) {

                        memo = map.get(StringDecoder.decode("", 4))
                                .toString();

                    }

                    String branch = getResources().getString(R.string
                            .mobile_remote_deposit);

                    RecentDeposit deposit;
                    // Every with-call returns the same object, so deposit is the new instance with
                    // all fields applied.
                    deposit = new RecentDeposit().withType(type).withNote(note)
                            .withCategory(category).withName(name)
                            .withAmount(amount)
                            .withDate(dateInMillis).withStatus(status_id)
                            .withMemo(memo).withBranch(branch)
                            .withAccountName(accountName);
                    deposits.add(deposit);
                }

            }

            // Create rows now
            rebuildRows();

        }

    }

    /**
     * The session check runs only after the base class finishes its resume work.
     */
    @Override
    public void onPostResume() {
        try {
            super.onPostResume();
            super.checkSession(500L);
        } catch (DepositCheckRecentListException e) {
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode,
                                        Intent data) {
        // Reacts only to a successful return from the capture screen launched in onClick;
        // confirming the dialog reloads the list.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            DialogCallback callback = new DialogCallback() {
                @Override
                public void onConfirm() {
                    try {
                        reloadDeposits(DepositCheckRecentList.this);
                    } catch (DepositCheckRecentListException e) {
                    }
                }
            };

            OnDotDialogUtils.showDialog(this,
                    callback, getString(R.string.check_processing),
                    getString(R.string.depositPosted), getString(R.string.app_global_ok_text),
                    null, null);
        }
        // The base handler runs for every result, whether or not it matched.
        super.onReceiveActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the lookup entry whose numeric field equals id and returns its text; for example, id 2
     * matches the entry whose field parses to 2. No match, an empty list or any exception, such as
     * a failed cast or parse, gives an empty string.
     */
    public String getDescriptionById(int id) {
        try {
            if (results != null && !results.isEmpty()) {
                for (Object o : results) {
                    if (o != null) {
                        HashMap<String, Object> value =
                                (HashMap<String, Object>) o;
                        int exp = id;
                        // The stored value is turned into text and parsed, so it works whether the
                        // entry holds a number or a numeric string.
                        int current = Integer.valueOf(value.get(StringLookup.decode(3,
                                "")).toString());
                        if (exp == current) {
                            return value.get(StringLookup.decode(5, "")).toString();
                        }

                    }
                }
            }

        } catch (Exception e) {
            // Errors are logged and the empty string is returned, so a bad entry leaves a row's
            // status blank instead of stopping the draw.
            logger.logError(StringLookup.decode(16 + 46, ""), e.getMessage());
        }
        return "";
    }

}
