/*
 * Shows transactions read from OFWTransactionsProvider through a cursor loader as a checkable
 * list, with a date header above each group. Rows come from the cursor into transactions, and
 * rebuildRows turns them into the transactionRows list that TransactionAdapter also holds. The
 * fraud and valid buttons open a dispute dialog. Its result makes submitSelectedTransactions send
 * one entry for each checked row, and onData shows the server's reply. initViews must create
 * listView and its adapter before the loader's first result, because rebuildRows notifies that
 * adapter.
 */
package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.assets.AssetManager;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.database.OFWTransactionsProvider;
import com.beltera.mcs.model.OFWTransactoinsCurrentValue;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.utils.DateFormatter;
import com.beltera.mcs.utils.IntUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OFWTransactionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Twelve column names given to the CursorLoader; onCursorLoaded finds each column it reads
     * with getColumnIndex, so a column it reads must also be listed here.
     */
    static final String[] PROJECTION = new String[]{StringDecoder.decode(477, ""), StringDecoder.decode(6, ""), StringDecoder.decode(10, ""), StringDecoder.decode(17, ""), StringDecoder.decode(51, ""), StringDecoder.decode(-6, ""), StringDecoder.decode(97, ""), StringDecoder.decode(104, ""), StringDecoder.decode(72, ""), StringDecoder.decode(705, ""), StringDecoder.decode(38, ""), StringDecoder.decode(4, "")};
    /**
     * Every transactions request asks for the first page, starting at offset 0 with a limit of 49
     * rows.
     */
    private static final Integer DEFAULT_OFFSET = 0;
    private static final Integer DEFAULT_LIMIT = 49;
    ArrayList<OndotTransaction> transactions;
    /**
     * The adapter keeps a reference to this same list, so rebuildRows clears and refills it in
     * place instead of assigning a new list.
     */
    ArrayList<ListItem> transactionRows;
    ListView listView;
    ListAdapter adapter;
    Button fraudButton;
    Button validButton;
    /**
     * Taken from the launch intent; it is passed to message lookup in onData and to the detail
     * screen, and stays null when the extra is absent.
     */
    private String accountId;

    @Override
    public void initViews() {
        View tabContent = ((LayoutInflater) this.getSystemService(StringLookup.lookup("", -1)))
                .inflate(R.layout.layout_ofw_transaction_list, null);
        setContentLayout(tabContent);
        this.listView = (ListView) this.findViewById(R.id.translistview);
        this.listView.setOnItemClickListener(this);
        // The list is created before the adapter so that both share one instance.
        transactionRows = new ArrayList<>();
        this.adapter = new TransactionAdapter(this, this.transactionRows);
        this.listView.setAdapter(this.adapter);
        this.fraudButton = (Button) this.findViewById(R.id.button_fraud);
        this.fraudButton.setOnClickListener(this);
        this.validButton = (Button) this.findViewById(R.id.button_valid);
        this.validButton.setOnClickListener(this);
        this.setupTitleBar(true, true, true, this.getString(R.string.ofw_txn_title));
        ViewConstants.getCachedItems().clear();
        // accountId is set only when the extra exists and its string value is non-null.
        if (this.getIntent().hasExtra(StringLookup.lookup("", -63))) {
            if (this.getIntent().getStringExtra(StringLookup.lookup("", 5)) != null) {
                this.accountId = this.getIntent().getStringExtra(StringLookup.lookup("", 2565));
            }
        }
    }

    /**
     * Creates the controller on first use; any exception while sending is swallowed, so a failed
     * send leaves the list as it was.
     */
    public void requestTransactions() {
        try {
            if (requestController == null) {
                requestController = new ActivityApiController(this, this);
            }
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put(StringDecoder.decode(1189, ""), DEFAULT_OFFSET);
            parameterMap.put(StringDecoder.decode(65, ""), DEFAULT_LIMIT);
            requestController.sendRequest(StringDecoder.decode(73, ""), parameterMap);
        } catch (Exception e) {
        }
    }

    /**
     * Handles only loader 0.
     */
    @Override
    public void onCursorLoaded(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        super.onCursorLoaded(loader, cursor);
        if (loader.getId() == 0) {
            if (transactions == null) {
                transactions = new ArrayList<>();
            }
            // The list is emptied before the null check, so a null cursor leaves transactions
            // empty, while the rows on screen keep their previous content because rebuildRows is
            // not called.
            transactions.clear();

            if (cursor == null) {
                return;
            }

            // Fields that the projection does not supply are set to empty strings, and the posted
            // date is set to Long.MIN_VALUE.
            while (cursor.moveToNext()) {
                OndotTransaction transaction = new OndotTransaction();
                transaction.setTransactionReferenceId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(86, ""))));
                transaction.setTransMerchant(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-24, ""))));
                // The date column is read as text; a value that cannot be parsed becomes 0 through
                // parseLongSafe.
                transaction.setTransDate(parseLongSafe(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(63, "")))));
                // The amount is stored as the text form of a double, for example 12.5 becomes
                // "12.5", and getView parses it back to a number.
                transaction.settransAmount("" + cursor.getDouble(cursor.getColumnIndex(StringDecoder.decode(2961, ""))));
                transaction.settransStatus(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(4, ""))));

                transaction.settag("");
                transaction.setalertStatus(StringDecoder.decode(212, ""));

                transaction.settranCurrency(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(5, ""))));
                transaction.settranType("");
                transaction.setCity("");
                transaction.settransMerchantAddress("");
                transaction.setcardUsed("");
                transaction.setactNumber("");
                transaction.setpostedDate(Long.MIN_VALUE);
                transaction.setGeneratedAlert("");

                transaction.setTransactionGroupId(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(213, ""))));
                // The localized yes and no strings are passed so the alert flag can be set against
                // them.
                transaction.setalertGenerated(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(126, ""))), this.getString(R.string.app_global_yes_text), this.getString(R.string.app_global_no_text));
                transactions.add(transaction);
            }
            rebuildRows();
        }
    }

    /**
     * Parses s as a long, for example "42" gives 42. A null value falls back to a looked-up
     * string, and any parse failure, including in that fallback, returns 0.
     */
    private long parseLongSafe(String s) {
        try {
            if(s != null){
                return Long.parseLong(s);
            }
            return Long.parseLong(StringLookup.lookup("", 1887));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Builds one parameter map for each checked, non-header row, holding its reference id, date,
     * the reason and the dispute status. When nothing is checked, no request is sent.
     */
    public void submitSelectedTransactions(int disputeStatus, String reason) {
        if (requestController == null) {
            requestController = new ActivityApiController(this, this);
        }
        Map<String, Object> parameterMap = new HashMap<>();
        List<Map<String, Object>> uuids = new ArrayList<>();
        for (ListItem listItem : transactionRows) {
            if (!listItem.isHeader()) {
                TransactionRow transactionRow = (TransactionRow) listItem;
                if (transactionRow.isChecked()) {
                    Map<String, Object> uidParam = new HashMap<>();
                    // The reference id must be numeric. Otherwise NumberFormatException escapes to
                    // onReceiveActivityResult, which catches it, and nothing is sent.
                    uidParam.put(StringDecoder.decode(6, ""), Long.parseLong(transactionRow.getTransaction().getTransactionReferenceId()));
                    uidParam.put(StringDecoder.decode(87, ""), transactionRow.getTransaction().getTransDate());
                    uidParam.put(StringDecoder.decode(-117, ""), reason);
                    uidParam.put(StringDecoder.decode(1739, ""), disputeStatus);
                    uuids.add(uidParam);
                }
            }
        }
        parameterMap.put(StringDecoder.decode(90, ""), uuids);
        if (!uuids.isEmpty())
            requestController.sendRequest(StringDecoder.decode(40, ""), parameterMap);
    }

    /**
     * Handles controller responses. A nested map under one key carries the status and message, and
     * a type key selects the branch taken.
     */
    @Override
    public void onData(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        Map<String, Object> params = null;

        Object paramsObj = data.get(StringDecoder.decode(1961, ""));
        // params stays null unless that value really is a Map; the branch below returns early in
        // that case.
        if (paramsObj instanceof Map) params = (Map) paramsObj;

        String type = "";
        if (data.containsKey(StringDecoder.decode(825, "")))
            type = data.get(StringDecoder.decode(84, "")).toString();

        if (type.equalsIgnoreCase(StringDecoder.decode(195, ""))) {
            showProgress(false);
        }
        else if (!type.equalsIgnoreCase(StringDecoder.decode(5, "")) && !type.equalsIgnoreCase(StringDecoder.decode(495, ""))) {
            if(params == null) {
                return;
            }

            // state starts at -1, so a response whose status cannot be cast matches neither branch
            // below and shows nothing.
            int state = -1;
            String message = "";
            try {
                state = Integer.parseInt(params.get(StringDecoder.decode(1363, "")).toString());
                // A non-empty direct message is used as it is. Otherwise a message code is
                // resolved through AssetManager for accountId, and placeholders are filled only
                // when fill data is present and the text contains the marker.
                if (params.containsKey(StringDecoder.decode(4, "")) && params.get(StringDecoder.decode(-51, "")) != null && params.get(StringDecoder.decode(100, "")).toString().length() > 0) {
                    message = params.get(StringDecoder.decode(117, "")).toString();
                }
                else if (params.containsKey(StringDecoder.decode(81, "")) && params.get(StringDecoder.decode(4, "")) != null) {
                    message = AssetManager.getInstance().getMessage(this.getApplicationContext(), params.get(StringDecoder.decode(3, "")).toString(), accountId);
                    if (params.containsKey(StringDecoder.decode(101, "")) && message.contains(StringDecoder.decode(-5, ""))) {
                        message = AssetManager.fillMessage(message, params.get(StringDecoder.decode(-104, "")));
                    }
                }
            }
            catch (ClassCastException e) {
                logger.error(StringDecoder.decode(6, ""), e.getMessage(), e);
            }
            // Status 2 shows the message with the flag false, status 0 with the flag true. An
            // empty message is never shown.
            if (state == 2) {
                if (message.length() > 0) {
                    showMessage(message, false);
                }
            }
            else if (state == 0) {
                if (message.length() > 0) {
                    showMessage(message, true);
                }
                if (type.equalsIgnoreCase(StringDecoder.decode(5, ""))) {
                    this.deleteSelectedTransactions();
                    // Refresh the data
                    this.requestTransactions();
                }
            }
        }

    }

    /**
     * Collects the reference ids of checked rows and deletes the matching records from the
     * provider. The selection gets one placeholder per id through IntUtils.repeatPlaceholders, so
     * the argument array must split into exactly that many values.
     */
    public void deleteSelectedTransactions() {
        List<String> refIds = new ArrayList<>();
        for (ListItem listItem : this.transactionRows) {
            if (!listItem.isHeader()) {
                TransactionRow transactionRow = (TransactionRow) listItem;
                if (transactionRow.isChecked()) {
                    refIds.add(transactionRow.getTransaction().getTransactionReferenceId());
                }
            }
        }
        if (!refIds.isEmpty()) {
            Uri contentUri = OFWTransactionsProvider.CONTENT_URI;

            StringBuilder selection = new StringBuilder();
            selection.append(StringLookup.lookup("", 817));
            selection.append(IntUtils.repeatPlaceholders(refIds.size()));
            String where = selection.append("").toString();
            String str = refIds.toString().replace("", "").replace("", "");
            String[] parameters = str.split("");

            this.getContentResolver().delete(contentUri, where, parameters);
        }
    }

    /**
     * Groups rows under a header for each distinct formatted date, in cursor order. For example,
     * dates A, A, B give header A, row, row, header B, row. Groups are contiguous only while the
     * cursor is sorted by date, because a date seen again later is not given a second header.
     */
    public void rebuildRows() {
        List<String> sectionOrder = new ArrayList<>();

        if (this.transactionRows == null) {
            this.transactionRows = new ArrayList<>();
        }
        this.transactionRows.clear();

        for (OndotTransaction transaction : this.transactions) {
            String txnDateHeaderName = DateFormatter.format(this.getApplicationContext(), transaction.getTransDate(), StringDecoder.decode(-25, ""), false);
            if(!sectionOrder.contains(txnDateHeaderName)) {
                sectionOrder.add(txnDateHeaderName);
                this.transactionRows.add(new HeaderRow(txnDateHeaderName, this));
            }
            // Each rebuild creates new TransactionRow objects, so every checkbox returns to
            // unchecked after a reload.
            TransactionRow transactionRow = new TransactionRow(transaction);
            if (!this.transactionRows.contains(transactionRow)) {
                this.transactionRows.add(transactionRow);
            }
        }

        sectionOrder.clear();
        ((BaseAdapter) this.listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Stops at the first checked row. Request code 1001 must match the check in
     * onReceiveActivityResult, which then submits the dialog's result.
     */
    public void openDisputeDialog(int disputeStatus) {
        boolean found = false;
        for (ListItem listItem : this.transactionRows) {
            if (!listItem.isHeader()) {
                TransactionRow transactionRow = (TransactionRow) listItem;
                if (transactionRow.isChecked()) {
                    found = true;
                    break;
                }
            }
        }


        if (found) {
            Intent intent = new Intent(this, OFWTransDisputeDialogActivity.class);
            intent.putExtra(StringDecoder.decode(561, ""), disputeStatus);
            getNavigator().startForResult(intent, 1001, this);
        }
        else {
            showMessage(this.getString(R.string.ofw_transaction_select_one), false);
        }
    }

    /**
     * Every transaction row gets the same drawable.
     */
    public Integer getStatusIcon() {
        try {
            return R.drawable.findus_overlay_close;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the header flag that the adapter and the selection loops use to skip these rows.
     * getView inflates a new layout on each call and returns only its title view.
     */
    public class HeaderRow extends BaseListItem {
        public HeaderRow(String txtTitle, Context ctx) {
            super(txtTitle, ctx);
            super.header = true;
        }

        @Override
        public View getView() {
            View convertView = ((LayoutInflater) context.getSystemService(StringDecoder.decode(64, ""))).inflate(R.layout.textview_list_header, null);
            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            titleView.setText(getText());
            return titleView;
        }
    }

    /**
     * Holds one transaction and its checkbox state. The state lives here rather than in the view,
     * so the adapter can restore it when a row view is created again.
     */
    public class TransactionRow extends BaseListItem {
        OndotTransaction transaction;
        private boolean checked = false;

        public TransactionRow(OndotTransaction transaction) {
            this.transaction = transaction;
        }

        public void setChecked(boolean checked) {
            try {
                this.checked = checked;
            } catch (Exception e) {
            }
        }

        public OndotTransaction getTransaction() {
            return this.transaction;
        }

        public boolean isChecked() {
            return this.checked;
        }
    }

    /**
     * Fraud maps to dispute status 1 and valid to 2. That value travels through the dialog and
     * back into submitSelectedTransactions.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.button_fraud) {
                this.openDisputeDialog(1);
            } else if (v.getId() == R.id.button_valid) {
                this.openDisputeDialog(2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The reference id is read from the row view's PARAM_2 tag set in getView. Header views carry
     * no such tag, so toString throws and the catch ignores clicks on headers.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            Intent intent = new Intent(this, OFWTransactionDetailActivity.class);
            intent.putExtra(StringLookup.lookup("", 5), view.getTag(R.string.PARAM_2).toString());
            intent.putExtra(StringLookup.lookup("", 893), StringLookup.lookup("", -68));
            intent.putExtra(StringLookup.lookup("", 5), accountId);
            this.startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loader 0; its results reach onCursorLoaded through onLoadFinished.
        androidx.loader.app.LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 0:
                // Queries the whole provider with PROJECTION, no selection and a looked-up sort
                // order. Any other loader id gets null.
                return new androidx.loader.content.CursorLoader(this, OFWTransactionsProvider.CONTENT_URI, PROJECTION, null, null, StringLookup.lookup("", 30));
        }
        return null;
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {}

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor o) {
        try {
            // Exceptions raised while building rows are swallowed, so the list keeps its previous
            // state.
            this.onCursorLoaded(loader, o);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onReceiveActivityResult(requestCode, resultCode, data);
            // Only an OK result for request 1001 is handled. A missing status extra defaults to
            // -1, and a null data intent throws inside the try and is ignored.
            if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                int disputeStatus = data.getIntExtra(StringLookup.lookup("", 279), -1);
                String reason = data.getStringExtra(StringLookup.lookup("", 2331));
                submitSelectedTransactions(disputeStatus, reason);
            }
        } catch (Exception e) {
        }
    }

    /**
     * rows is the activity's transactionRows instance. getItem and getItemId return fixed values,
     * so click handling relies on view tags instead.
     */
    public class TransactionAdapter extends BaseAdapter {
        Context context;
        List<ListItem> rows;
        LayoutInflater inflater;
        /**
         * One listener is shared by all checkboxes; it finds the row through the checkbox's tag.
         */
        CompoundButton.OnCheckedChangeListener checkListener = (buttonView, isChecked) -> OFWTransactionActivity.TransactionAdapter.onRowCheckedChanged(buttonView, isChecked);

        public TransactionAdapter(Context context, List<ListItem> rowList) {
            this.context = context;
            this.rows = rowList;
            this.inflater = (LayoutInflater)context.getSystemService(StringLookup.lookup("", 13));
        }

        @Override
        public int getCount() {
            try {
                return this.rows.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * The tag is expected to be a TransactionRow; a failed cast or a null tag is ignored.
         */
        private static void onRowCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                TransactionRow row = ((TransactionRow) buttonView.getTag());
                row.setChecked(isChecked);
            } catch (Exception e) {
            }
        }

        /**
         * Inflates a new view on every call instead of reusing convertView.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListItem listItem = this.rows.get(position);
            if (listItem.isHeader()) {

                HeaderRow headerRow = (HeaderRow) listItem;
                convertView = headerRow.getView();
                // Header views have their click handlers cleared and are made not long-clickable.
                convertView.setOnClickListener(null);
                convertView.setOnLongClickListener(null);
                convertView.setLongClickable(false);
            } else {
                TransactionRow transactionRow = (TransactionRow) listItem;
                convertView = this.inflater.inflate(R.layout.row_ofw_transaction_list, null);
                CheckBox rowCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                rowCheckBox.setTag(transactionRow);
                // The checked state is restored before the listener is attached, so restoring it
                // does not call the listener.
                rowCheckBox.setChecked(transactionRow.isChecked());
                rowCheckBox.setOnCheckedChangeListener(this.checkListener);

                ((ImageView) convertView.findViewById(R.id.imgTransStatus)).setImageResource(OFWTransactionActivity.this.getStatusIcon());

                String title = transactionRow.getTransaction().getTransMerchant();
                ((TextView) convertView.findViewById(R.id.txtTitle)).setText(title);

                // Parses the stored amount text back to a Double so it can be formatted with the
                // row's currency.
                Double tAmount = Double.parseDouble(transactionRow.getTransaction().gettransAmount().replace("", ""));
                String sAmount = OnDotAppUtils.formatAmount(OFWTransactionActivity.this.getApplicationContext(), tAmount, transactionRow.getTransaction().gettranCurrency());
                ((TextView) convertView.findViewById(R.id.txtAmount)).setText(sAmount);

                // The progress indicator appears only on the last row, and only while the shared
                // state reports more data. For example, with 10 rows it shows at position 9.
                if (OFWTransactoinsCurrentValue.getSharedInstance().getHaveNext() == true && position == rows.size() - 1) {
                    convertView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.progress).setVisibility(View.GONE);
                }

                // onItemClick reads the PARAM_2 tag to open the detail screen.
                convertView.setTag(R.string.PARAM_1, transactionRow.getTransaction().gettransStatus());
                convertView.setTag(R.string.PARAM_2, transactionRow.getTransaction().getTransactionReferenceId());
            }
            return convertView;
        }

    }

}
