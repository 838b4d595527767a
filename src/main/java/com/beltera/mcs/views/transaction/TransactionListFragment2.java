/*
 * Shows one page of the transaction list: the fragment inflates a ListView and an empty-state
 * panel, and its inner BaseAdapter draws header, divider, fee and card-transaction rows from
 * ListItem objects passed to setTransactions. newInstance stores the list type and filtering flag
 * as arguments, and onCreate reads them back. List type 1 handles row taps, which open
 * TransactionDetailActivity for the tapped card transaction. Scroll positions go to a
 * TransactionListScrollListener, which reads getPagingListener and getListType to ask for more
 * pages. setTransactions reads the ListView's adapter, so it only works after onCreateView has
 * run.
 */
package com.beltera.mcs.views.transaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;
import com.beltera.mcs.model.FeesTransaction;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.utils.CommaJoiner;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.ListItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import text.TextSanitizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the list and acts as its item-click listener; the adapter below reads the fragment's
 * resources, activity and filtering flag.
 */
public class TransactionListFragment2 extends Fragment implements AdapterView.OnItemClickListener {

    ListView transactionList;
    ArrayList<ListItem> transactions;
    ListAdapter adapter;
    /**
     * List type 1 selects the transaction filter flag in showEmptyState and turns on row taps in
     * onCreateView; any other value uses the fee filter flag.
     */
    private int listType = 1;
    /**
     * When true, card rows also show the card type label.
     */
    private boolean filtering = false;
    /**
     * Stays null until setPagingListener is called; the scroll listener does nothing while it is
     * null.
     */
    private TransactionTypePagerAdapter.PageChangeListener pagingListener;

    public TransactionTypePagerAdapter.PageChangeListener getPagingListener() {
        return pagingListener;
    }

    public boolean isFiltering() {
        return filtering;
    }

    /**
     * These views are set in onCreateView and are null before it, which is why showEmptyState
     * returns early on a null panel.
     */
    private View noTransactionView;
    private TextView titleView, descriptionView;

    public TransactionListFragment2() {
        // Required empty public constructor
    }

    /**
     * Putting both values in the argument Bundle lets them survive fragment re-creation; onCreate
     * reads them back.
     */
    public static TransactionListFragment2 newInstance(int listType, boolean filtering) {
        TransactionListFragment2 fragment = new TransactionListFragment2();
        Bundle args = new Bundle();
        args.putInt(IntKeyXorDecoder.decryptStringWithKey(-67, ""), listType);
        args.putBoolean(IntKeyXorDecoder.decryptStringWithKey(-2, ""), filtering);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the shared selection into a new list for the detail intent, so later changes to the
     * shared set do not reach it; returns null when there is no selection or the getter throws.
     */
    private ArrayList<String> getSelectedIds() {
        try {
            if (ViewConstants.getSelectedIds() != null) {
                ArrayList<String> list = new ArrayList<>(ViewConstants.getSelectedIds());
                return list;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Shows or hides the "no transactions" panel; when shown, the title and description depend on
     * whether the current list type is filtered.
     */
    public void showEmptyState(boolean isEmptyViewNeedToLoad) {
        if (noTransactionView == null) {
            return;
        }

        if (isEmptyViewNeedToLoad) {
            noTransactionView.setVisibility(View.VISIBLE);

            boolean isFiltering = false;

            // Transaction lists and fee lists keep separate filter flags in the shared
            // TransactionsCurrentValue.
            if (getListType() == 1) isFiltering = TransactionsCurrentValue.getSharedInstance().isFilteringTransaction();
            else isFiltering = TransactionsCurrentValue.getSharedInstance().isFilteringFee();


            String descripText = null;

            if (isFiltering) {
                descripText = AssetStore.getInstance().getMultiline(MCSApplicationInstance.getContext().getApplicationContext(), XorStringDecoder.decryptString("", 6), null);
                // An empty asset, or one equal to the generic "something went wrong" text, counts
                // as missing, and the bundled string resource is used instead.
                if (TextUtils.isEmpty(descripText) || getString(R.string.app_global_something_went_wrong_text).equalsIgnoreCase(descripText)) {
                    descripText = this.getString(R.string.transaction_no_records_search_description);
                }

                titleView.setText(R.string.transaction_no_records_search_title);
            } else {
                descripText = AssetStore.getInstance().getMultiline(MCSApplicationInstance.getContext().getApplicationContext(), XorStringDecoder.decryptString("", 3), null);
                if (TextUtils.isEmpty(descripText) || getString(R.string.app_global_something_went_wrong_text).equalsIgnoreCase(descripText)) {
                    descripText = this.getString(R.string.transaction_no_records_transaction_description);
                }
                titleView.setText(R.string.transaction_no_records_transaction_title);
            }

            descriptionView.setText(descripText);
        }
        else {
            noTransactionView.setVisibility(View.GONE);
        }
    }

    public int getListType() {
        return listType;
    }

    /**
     * Replaces the fragment's list, toggles the empty panel from the new list's size, and hands
     * the list to the adapter, which redraws.
     */
    public void setTransactions(List<ListItem> transaction) {
        transactions = (ArrayList<ListItem>)transaction;
        showEmptyState(transaction.isEmpty());
        ListAdapter adapter = transactionList.getAdapter();
        ((TransactionListAdapter)adapter).setTransactions(transaction);
    }

    public void setPagingListener(TransactionTypePagerAdapter.PageChangeListener pagingListener) {
        try {
            this.pagingListener = pagingListener;
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt(XorStringDecoder.decryptString("", 1769));
            filtering = getArguments().getBoolean(XorStringDecoder.decryptString("", 273), false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_transaction_list_items, container, false);
        noTransactionView = v.findViewById(R.id.layout_no_transaction_found);
        titleView = noTransactionView.findViewById(R.id.text_page_title);
        descriptionView = noTransactionView.findViewById(R.id.text_page_description);
        transactionList = (ListView) v.findViewById(R.id.translistview);

        // Only list type 1 gets row taps, and only it clears the shared cached items when its view
        // is created.
        if (1 == this.getListType()) {
            transactionList.setOnItemClickListener(this);
            ViewConstants.getCachedItems().clear();
        }

        // The panel starts hidden; setTransactions shows it once an empty list arrives.
        showEmptyState(false);

        // The adapter starts with an empty list until setTransactions supplies data.
        transactions = new ArrayList<>();
        adapter = new TransactionListAdapter(getContext(), transactions);
        transactionList.setAdapter(adapter);

        // The ListView itself is skipped by accessibility services; each row supplies its own
        // content description instead.
        transactionList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Each new view gets a new scroll listener, so its paging state starts fresh.
        transactionList.setOnScrollListener(new TransactionListScrollListener(this));

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only card-transaction rows carry the PARAM_2 tag (set in getView), so taps on header,
        // divider and fee rows do nothing.
        if ((view != null) && (view.getTag(R.string.PARAM_2) != null)) {
            Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
            OndotTransaction transaction = (OndotTransaction)view.getTag(R.string.PARAM_2);
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-4, ""), transaction.getTransactionReferenceId());
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(2835, ""), transaction.getTransDate() );
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(6, ""), IntKeyXorDecoder.decryptStringWithKey(39, "") );
            // Selected ids are added only when the transaction list, not the fee list, is being
            // filtered.
            if (this.getListType() == 1 && TransactionsCurrentValue.getSharedInstance().isFilteringTransaction()) {
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(3, ""), getSelectedIds());
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(3, ""), false);
            }
            startActivity(intent);
        }
    }

    /**
     * Builds row views straight from the ListItem list; rows are not recycled.
     */
    public class TransactionListAdapter extends BaseAdapter {
        Context context;
        List<ListItem> transactions;

        /**
         * A null list becomes an empty one, so getCount returns 0 rather than failing.
         */
        public void setTransactions(List<ListItem> transactions) {
            if (transactions == null) {
                this.transactions = new ArrayList<ListItem>();
            }
            else {
                this.transactions = transactions;
            }
            notifyDataSetChanged();
        }

        /**
         * Returns an empty string for empty text or any of four excluded values; otherwise it
         * returns the label found by OnDotAppUtils.getAppString for that text and group id, or an
         * empty string if the lookup is empty.
         */
        public String resolveDisplayValue(String text, String transGroupId) {
            String displayValue = "";

            if (!TextUtils.isEmpty(text) &&
                !text.equalsIgnoreCase(XorStringDecoder.decryptString("", 1769)) &&
                !text.equalsIgnoreCase(XorStringDecoder.decryptString("", 45)) &&
                !text.equalsIgnoreCase(XorStringDecoder.decryptString("", 80)) &&
                !text.equalsIgnoreCase(XorStringDecoder.decryptString("", 5))) {

                String label =  OnDotAppUtils.getAppString(TransactionListFragment2.this.getActivity(), text, XorStringDecoder.decryptString("", 0xf), XorStringDecoder.decryptString("", 0xa7), transGroupId);
                if (!TextUtils.isEmpty(label)) {
                    displayValue = label;
                }
            }
            return displayValue;
        }

        public TransactionListAdapter(Context context, List<ListItem> transaction) {
            this.context = context;
            this.transactions = transaction;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(XorStringDecoder.decryptString("", -85));
        }

        @Override
        public int getCount() {
            try
            {
                // If the list is null the call throws and the catch reports zero rows.
                return transactions.size();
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
         * convertView is ignored: each call returns the header or divider item's own view, or
         * builds a new TransactionView.
         */
        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ListItem item = (ListItem)transactions.get(position);
            View layoutView;

            // Header rows are made non-clickable, and the accessibility delegate clears clickable
            // again each time an event is populated for the header.
            if (item.isHeader() == true) {
                TransactionActivity.HeaderItem headerItem = (TransactionActivity.HeaderItem)item;
                layoutView = headerItem.getView();
                layoutView.setOnClickListener(null);
                layoutView.setOnLongClickListener(null);
                layoutView.setClickable(false);
                layoutView.setLongClickable(false);
                ViewCompat.setAccessibilityDelegate(layoutView, new AccessibilityDelegateCompat() {
                    @Override
                    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                        try
                        {
                            host.setClickable(false);
                        } catch (Exception e) {}
                    }
                });
            }
            else if (item.isSeparator() == false) {

                layoutView = new TransactionView(this.context);
                // Left padding is 20 pixels, since setPadding takes raw pixels.
                layoutView.setPadding(20, 0, 0, 0);

                ShimmerFrameLayout loadingLayout = (ShimmerFrameLayout) layoutView.findViewById(R.id.shimmer_icon_container);
                ImageView iconView = (ImageView) layoutView.findViewById(R.id.merchant_icon);

                TextView titleView = layoutView.findViewById(R.id.txtTitle);
                TextView typeView = layoutView.findViewById(R.id.txtTxnType);
                TextView amountView = layoutView.findViewById(R.id.txtAmount);
                ImageView goToButton = (ImageView) layoutView.findViewById(R.id.arrow_group_indicator);
                // Fee rows always use this default currency; card rows replace it with the
                // transaction's own currency when one is present.
                String defaultCurrency = getResources().getString(R.string.default_currency);

                TextView statusView = layoutView.findViewById(R.id.txtAmountStatus);
                TextView transTimeView = layoutView.findViewById(R.id.txtTxnTime);


                // Fee rows show a two-line description, the amount and the date only; status, card
                // type, icon shimmer and arrow are hidden.
                if (item instanceof TransactionActivity.FeeTransactionItem) {
                    TransactionActivity.FeeTransactionItem feeItem = (TransactionActivity.FeeTransactionItem)item;
                    Context mContext = MCSApplicationInstance.getContext().getApplicationContext();
                    TransactionDetailFormatter.setAmountText(mContext, amountView, "" + feeItem.getTransaction().getAmount(), defaultCurrency);
                    titleView.setText(TextSanitizer.sanitize(feeItem.getTransaction().getTransactionDescription()));
                    titleView.setMaxLines(2);
                    titleView.setLines(2);
                    titleView.setSingleLine(false);
                    statusView.setVisibility(View.GONE);
                    typeView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    goToButton.setVisibility(View.INVISIBLE);

                    // If the fee date cannot be converted, the time view is hidden instead of the
                    // row failing.
                    try {
                        FeesTransaction feesTransaction = feeItem.getTransaction();
                        String transactionDate = feesTransaction.getTransactionDate();
                        transTimeView.setText(DateUtils.convertDateFormat(transactionDate, XorStringDecoder.decryptString("", 5), XorStringDecoder.decryptString("", 111)));
                        transTimeView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        transTimeView.setVisibility(View.GONE);
                    }
                }
                else if (item instanceof TransactionActivity.OndotTransactionItem) {
                    TransactionActivity.OndotTransactionItem ondotItem = (TransactionActivity.OndotTransactionItem)item;
                    // The merchant-type icon appears at once and also serves as the Picasso
                    // placeholder while a logo loads.
                    Drawable defaultIcon = OnDotAppUtils.getMerchantTypeDrawable(this.context, ondotItem.getTransaction().getMerchantType(), ondotItem.getTransaction().gettranType());
                    iconView.setImageDrawable(defaultIcon);
                    loadingLayout.startShimmer();

                    // The enriched merchant name wins over the raw merchant; if both are null the
                    // title keeps the layout's text.
                    if (ondotItem.getTransaction().getEnrichmentData() != null
                        && ondotItem.getTransaction().getEnrichmentData().getMerchant() != null
                        && ondotItem.getTransaction().getEnrichmentData().getMerchant().getName() != null) {
                        titleView.setText(TextSanitizer.sanitize(ondotItem.getTransaction().getEnrichmentData().getMerchant().getName()));
                    }
                    else if(ondotItem.getTransaction().getTransMerchant() != null)
                        titleView.setText(TextSanitizer.sanitize(ondotItem.getTransaction().getTransMerchant()));

                    String dateFormat = XorStringDecoder.decryptString("", 14);
                    String date = DateUtils.formatDate(ondotItem.getTransaction().getTransDate(), dateFormat);
                    transTimeView.setText(date);
                    transTimeView.setVisibility(View.VISIBLE);

                    // The card label shows only while filtering and when the label is non-empty.
                    if (isFiltering() && ondotItem.getTransaction().getCardTypeLabel()!=null && !ondotItem.getTransaction().getCardTypeLabel().equalsIgnoreCase("")) {
                        typeView.setVisibility(View.VISIBLE);
                        typeView.setText(ondotItem.getTransaction().getCardTypeLabel());

                        // The label is split just after its first '*': "Visa *1234" gives "Visa *"
                        // and "1234". With no '*', indexOf returns -1, so the first part is empty
                        // and the whole label goes to CommaJoiner.joinWithCommas.
                        String firstPart = ondotItem.getTransaction().getCardTypeLabel().substring(0, ondotItem.getTransaction().getCardTypeLabel().indexOf('*') + 1);
                        String remainingPart = ondotItem.getTransaction().getCardTypeLabel().substring(ondotItem.getTransaction().getCardTypeLabel().indexOf('*') + 1, ondotItem.getTransaction().getCardTypeLabel().length());
                        String tagContentDescription = firstPart.replace("", this.context.getString(R.string.card_number_masked_accessibility)) + CommaJoiner.joinWithCommas(remainingPart) + XorStringDecoder.decryptString("", 6);
                        typeView.setContentDescription(tagContentDescription);
                    } else {
                        typeView.setVisibility(View.GONE);
                    }

                    // Stays empty when the status is null or resolveDisplayValue filters it out;
                    // an empty status hides the status view unless disputable info takes its
                    // place.
                    String displayStatus = "";
                    if (ondotItem.getTransaction().gettransStatus() != null)
                    {
                        displayStatus = resolveDisplayValue(ondotItem.getTransaction().gettransStatus(), ondotItem.getTransaction().getTransactionGroupId());
                    }

                    //Set Disputable Info if Available else show transaction status
                    if( !ondotItem.getTransaction().isDisputable() && !TextUtils.isEmpty(ondotItem.getTransaction().getDisputableInfo()) && !ondotItem.getTransaction().getDisputableInfo().equalsIgnoreCase(getString(R.string.app_text_na))) {
                        statusView.setText(ondotItem.getTransaction().getDisputableInfo());
                        statusView.setVisibility(View.VISIBLE);
                    }
                    else if(!TextUtils.isEmpty(displayStatus))
                    {
                        statusView.setText(displayStatus);
                        statusView.setVisibility(View.VISIBLE);
                    } else {
                        statusView.setVisibility(View.GONE);
                    }

                    //Set Currency into amount view if transCurrency Is present
                    if (ondotItem.getTransaction().gettranCurrency() != null && ondotItem.getTransaction().gettranCurrency().length() > 0) {
                        defaultCurrency = ondotItem.getTransaction().gettranCurrency();
                    }
                    Context mContext = MCSApplicationInstance.getContext().getApplicationContext();
                    TransactionDetailFormatter.setAmountText(mContext, amountView, ondotItem.getTransaction().gettransAmount(), defaultCurrency);

                    // Built after setAmountText, so the spoken text includes the formatted amount;
                    // position is the zero-based adapter index and the total counts every row,
                    // headers and dividers included.
                    layoutView.setContentDescription(titleView.getText() + XorStringDecoder.decryptString("", 125) + displayStatus + XorStringDecoder.decryptString("", 493) + amountView.getText() +
                            XorStringDecoder.decryptString("", 4) + position + XorStringDecoder.decryptString("", 143) + transactions.size());
                    // onItemClick reads this tag to open the detail screen.
                    layoutView.setTag(R.string.PARAM_2, ondotItem.getTransaction());

                    String imageURL = null;
                    if (ondotItem.getTransaction().getEnrichmentData() != null
                        && ondotItem.getTransaction().getEnrichmentData().getMerchant() != null
                        && ondotItem.getTransaction().getEnrichmentData().getMerchant().getLogoURL() != null)
                    {
                        imageURL = ondotItem.getTransaction().getEnrichmentData().getMerchant().getLogoURL();
                    }

                    // With no logo URL the shimmer stops at once and the default icon stays.
                    if (imageURL == null) {
                        loadingLayout.stopShimmer();
                        loadingLayout.hideShimmer();
                    }
                    else {
                        // On success the shimmer is stopped only if it is still running; on
                        // failure it is always stopped and the icon container gets a fixed
                        // background color.
                        RequestCreator loader = Picasso.get().load(imageURL);
                        loader.placeholder(defaultIcon);
                        loader.into(iconView, new Callback() {
                            @Override
                            public void onSuccess() {
                                if (loadingLayout.isShimmerStarted()) {
                                    loadingLayout.stopShimmer();
                                    loadingLayout.hideShimmer();
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                loadingLayout.stopShimmer();
                                loadingLayout.hideShimmer();
                                loadingLayout.setBackgroundColor(Color.parseColor(XorStringDecoder.decryptString("", 1081)));
                            }
                        });
                    }

                }
                else {
                    // Any other item type only hides a visible shimmer, leaving the rest of the
                    // row as built.
                    if (loadingLayout.isShimmerVisible())
                        loadingLayout.hideShimmer();
                }
            }
            else {
                // Rows that are separators are treated as DividerItem and show the item's own
                // view.
                TransactionActivity.DividerItem dividerItem = (TransactionActivity.DividerItem)item;
                layoutView = dividerItem.getView();
            }
            return layoutView;
        }
    }
}
