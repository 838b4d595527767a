/*
 * Backs an expandable list of spending transactions, where each group is a
 * MySpendTransactionHeader and its children are the transactions mapped to it. setData replaces
 * the header-to-transactions map and addData merges into it; both can re-sort the map into a
 * TreeMap, rebuild the headers list from the map's key order, and notify the list. Group position
 * N therefore means headers.get(N), and its children are the list stored under that header.
 * getGroupView draws either a plain title row or a summary row with total, count and icon,
 * depending on groupByMonth and showOnMap. getChildView picks an empty label, a shimmer
 * placeholder or a full transaction row, which bindTransaction fills in.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.TransactionView;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.core.content.ContextCompat;
import text.TextSanitizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class MySpendTransactionAdapter extends BaseExpandableListAdapter {

    /**
     * The header of each item in the list.
     */
    private List<MySpendTransactionHeader> headers;

    /**
     * The transaction for each header.
     */
    private Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader;

    /**
     * The context used for resources and views.
     */
    private final Context context;

    /**
     * Set only by setData. It decides whether shimmer animations start, both for placeholder rows
     * in getChildView and for logo loading in bindTransaction. It stays false until setData is
     * first called, so the constructor's data shows no shimmer.
     */
    private boolean showShimmer = false;
    /**
     * Fixed at construction. When true, headers are re-sorted by setData and addData, and child
     * rows go through the empty, shimmer or data choice. When false, children are always bound
     * directly and summary headers show the merchant name and category icon.
     */
    private final boolean groupByMonth;
    /**
     * Fixed at construction. When true, summary headers show a transaction count and a region,
     * "others" or "online" title instead of an icon, and setData skips sorting. addData still
     * sorts whenever groupByMonth is set.
     */
    private final boolean showOnMap;


    /**
     * Header order is the map's iteration order, copied into a new list. After sortHeaders that is
     * TreeMap order; otherwise it is whatever the supplied map yields, and a HashMap yields no
     * defined order. A null map leaves the current headers untouched.
     */
    private void updateHeaders(
            Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader) {

        if (transactionsByHeader != null) {
            Set<MySpendTransactionHeader> keys = transactionsByHeader.keySet();
            this.headers = new ArrayList<>(keys);
        }
    }

    public void setData(
            Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader,
            boolean showShimmer
    ) {
        // Replacing null with an empty map keeps later lookups in getChild, getChildrenCount and
        // getGroupView from dereferencing a null map.
        if (transactionsByHeader == null) {
            transactionsByHeader = new HashMap<>();
        }
        this.showShimmer = showShimmer;

        // Sorting must run before updateHeaders so the headers list takes the sorted key order.
        // When no sort happens, the caller's own map object is stored, so later addData calls
        // write into that caller's map.
        if (groupByMonth && !showOnMap) {
            transactionsByHeader = sortHeaders(transactionsByHeader);
        }

        updateHeaders(transactionsByHeader);
        this.transactionsByHeader = transactionsByHeader;

        // Makes the expandable list query getGroupCount and getChildrenCount again and redraw the
        // visible rows.
        notifyDataSetChanged();
    }

    /**
     * Returns the stored map itself. Changes made through it bypass updateHeaders and
     * notifyDataSetChanged, so the headers list and the view can fall out of step with it.
     */
    public Map<MySpendTransactionHeader, List<OndotTransaction>> getTransactionsByHeader() {
        return this.transactionsByHeader;
    }

    /**
     * Merges new groups into the current map. putAll replaces the list of a header that is already
     * present rather than appending to it. Only this method takes the adapter's lock; setData does
     * not.
     */
    public synchronized void addData(
            Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader) {

        if (transactionsByHeader == null) {
            transactionsByHeader = new HashMap<>();
        }
        this.transactionsByHeader.putAll(transactionsByHeader);
        // Re-sorting turns a plain stored map into a TreeMap, so headers added after an unsorted
        // setData still come out ordered. Unlike setData, this check ignores showOnMap.
        if (groupByMonth) {
            this.transactionsByHeader = sortHeaders(this.transactionsByHeader);
        }
        updateHeaders(this.transactionsByHeader);

        notifyDataSetChanged();
    }

    /**
     * Fills one transaction row: category icon, title, date, optional status, signed amount,
     * accessibility text, and a tag carrying the transaction. If the enriched merchant has a logo
     * URL, it then starts a Picasso load that replaces the category icon.
     */
    private void bindTransaction(View rowView, OndotTransaction transaction) {
        ShimmerFrameLayout shimmerFrameLayout =
                rowView.findViewById(R.id.shimmer_icon_container);
        ImageView repeatingTransactionIcon = rowView.findViewById(R.id.merchant_icon);
        // The category icon is set first and also becomes Picasso's placeholder, so the row shows
        // an icon even when there is no logo or the load fails.
        Drawable defaultImage = SpendInsightUtils.getCategoryIcon(context,
                transaction.getMerchantType());
        repeatingTransactionIcon.setImageDrawable(defaultImage);

        // Get the title of transaction.
        TextView txtTitle = rowView.findViewById(R.id.txtTitle);
        EnrichmentData enrichmentData = transaction.getEnrichmentData();
        // The enriched merchant name is used only when the whole chain down to the name is
        // non-null. Otherwise the raw merchant string is used, and if that is also null the title
        // is cleared, because recycled rows keep old text.
        if (enrichmentData != null && transaction.getEnrichmentData().getMerchant() != null
                && transaction.getEnrichmentData().getMerchant().getName() != null) {
            txtTitle.setText(TextSanitizer.sanitize(
                    transaction.getEnrichmentData().getMerchant().getName()));
        } else if (transaction.getTransMerchant() != null) {
            txtTitle.setText(TextSanitizer.sanitize(transaction.getTransMerchant()));
        } else {
            txtTitle.setText("");
        }

        // Get the transaction date.
        TextView txtTxnTime = rowView.findViewById(R.id.txtTxnTime);
        String formattedDate = DateUtils.formatDateLocalized(context,
                transaction.getTransDate(), IntKeyXorDecoder.decryptString(-48, ""), false);
        txtTxnTime.setText(formattedDate);
        txtTxnTime.setVisibility(View.VISIBLE);

        TextView txtAmountStatus = rowView.findViewById(R.id.txtAmountStatus);
        // The status label starts empty and is resolved only for a non-null status. An empty
        // result hides the view with GONE, so it takes no space in the row.
        String transactionStatus = "";
        if (transaction.gettransStatus() != null) {
            transactionStatus =
                    SpendInsightUtils.resolveOptionalLabel(context,
                            transaction.gettransStatus(), transaction.getTransactionGroupId());
        }

        if (!TextUtils.isEmpty(transactionStatus)) {
            txtAmountStatus.setText(transactionStatus);
            txtAmountStatus.setVisibility(View.VISIBLE);
        } else {
            txtAmountStatus.setVisibility(View.GONE);
        }

        TextView txtAmount = rowView.findViewById(R.id.txtAmount);
        // The default amount colour is reset on every bind because rows are recycled. Only the
        // positive branch below overrides it.
        txtAmount.setTextColor(ContextCompat.getColor(context, R.color.color_my_spend_transaction_amount));
        // Format the amount.
        String cardPrefix = OnDotAppUtils.formatCurrency(context, 0.0);
        String cardPostfix = context.getResources().getString(R.string.default_currency);
        if (transaction.gettranCurrency() != null && transaction.gettranCurrency().length() > 0) {
            cardPostfix = transaction.gettranCurrency();
        }

        // The amount is split by the sign of the parsed value. Zero and negative amounts keep the
        // default colour; positive ones get the positive colour. A negative amount is shown as its
        // absolute value, so "-12.5" is displayed as the currency label followed by
        // formatCurrency(12.5).
        if ((transaction.gettransAmount() != null)
                && (transaction.gettransAmount().length() > 0)) {
            StringBuilder
                    amtBuilder;
            if (Double.parseDouble(transaction.gettransAmount()) == 0) {
                amtBuilder = new StringBuilder();
                amtBuilder.append(cardPostfix);
                amtBuilder.append("");
                amtBuilder.append(OnDotAppUtils.formatCurrency(context, Double.parseDouble(transaction.gettransAmount())));
                cardPrefix = amtBuilder.toString();
            } else if (Double.parseDouble(transaction.gettransAmount()) > 0) {

                txtAmount.setTextColor(
                        ContextCompat.getColor(context, R.color.transaction_detail_positive_amount_color));
                amtBuilder =
                        new StringBuilder().append("").append(cardPostfix).append("").append(OnDotAppUtils.formatCurrency(context,
                                Double.parseDouble(transaction.gettransAmount())));
                cardPrefix = amtBuilder.toString();

            } else {
                amtBuilder =
                        new StringBuilder().append(cardPostfix).append("").append(OnDotAppUtils.formatCurrency(context, (double) -1 * Double.parseDouble(transaction.gettransAmount())));

                cardPrefix = amtBuilder.toString();
            }
        }

        if ((cardPostfix != null) && (cardPrefix != null)) {
            txtAmount.setText(SpendInsightUtils.toSpannableString(cardPrefix));
        }

        // Built from the TextViews' current text, so it has to run after the title, status and
        // amount have been set above.
        String description = txtTitle.getText() +
                IntKeyXorDecoder.decryptString(1829, "") +
                transactionStatus +
                IntKeyXorDecoder.decryptString(2419, "") +
                txtAmount.getText() +
                context.getString(R.string.transaction_list_item_action);
        rowView.setContentDescription(description);

        // associate this ondotTransaction object with the rowview
        rowView.setTag(R.string.PARAM_2, transaction);

        String transactionIconPath = null;
        if (transaction.getEnrichmentData() != null && transaction.getEnrichmentData().getMerchant() != null
                && transaction.getEnrichmentData().getMerchant().getLogoURL() != null) {
            transactionIconPath = transaction.getEnrichmentData().getMerchant().getLogoURL();
        }

        // With a logo URL, the icon container shimmers only if showShimmer is set. Both Picasso
        // callbacks stop the animation and clear the shimmer; onError also paints a fallback
        // background colour.
        if (!TextUtils.isEmpty(transactionIconPath)) {
            if (showShimmer) {
                shimmerFrameLayout.startShimmer();
            }

            // The url for the logo location.
            RequestCreator builder = Picasso.get().load(transactionIconPath);
            builder.placeholder(defaultImage);
            ShimmerFrameLayout shimmerFrame = shimmerFrameLayout;
            builder.into(repeatingTransactionIcon,
                    new Callback() {
                        @Override
                        public void onSuccess() {
                            if (shimmerFrame != null) {
                                shimmerFrame.stopShimmer();
                                shimmerFrame.setShimmer(null);
                            }
                        }

                        @Override
                        public void onError(Exception exception) {
                            try {
                                if (shimmerFrame != null) {
                                    shimmerFrame.stopShimmer();
                                    shimmerFrame.setShimmer(null);
                                    shimmerFrame.setBackgroundColor(Color.parseColor(XorStringDecoder.decryptString("", 1333)));
                                }
                            } catch (MySpendTransactionListAdaptor$ParseException e) {
                            }
                        }
                    });

        } else if (shimmerFrameLayout.isShimmerVisible()) {
            // Without a logo, any shimmer still visible on a recycled row is cleared so it does
            // not animate over the default icon.
            shimmerFrameLayout.setShimmer(null);
        }
    }

    /**
     * Method returns the header at the given position.
     *
     * @return the header at the given position, or null if there are no headers
     */
    public MySpendTransactionHeader getHeaderAt(int position) {
        // Returns null when the list is null or empty. Otherwise it indexes the list directly, so
        // a position outside 0..size-1 is handled only by the catch.
        try {
            if (headers != null && !headers.isEmpty()) {
                return this.headers.get(position);
            } else {
                return null;
            }

        } catch (MySpendTransactionListAdaptor$ParseException e) {
            return null;
        }
    }

    /**
     * Formats a header total as the dollar string resource followed by formatCurrency's text. The
     * absolute value is passed in by getGroupView.
     */
    public SpannableString formatAmount(double amount) {
        String cardPostfix = context.getString(R.string.dollar);
        return SpendInsightUtils.toSpannableString(cardPostfix + OnDotAppUtils.formatCurrency(context, amount));
    }

    /**
     * Orders headers newest first. A later year always comes first whatever the month, and within
     * one year month 11 comes before month 2. Headers with the same year and month compare as 0.
     */
    private static int compareHeaders(MySpendTransactionHeader o1, MySpendTransactionHeader o2) {
        try {
            if (o2.getYear() == o1.getYear()) {
                return Integer.compare(o2.getMonth(), o1.getMonth());
            } else {
                return Integer.compare(o2.getYear(), o1.getYear());
            }
        } catch (MySpendTransactionListAdaptor$ParseException e) {
            return 0;
        }
    }

    /**
     * Returns a placeholder transaction flagged for shimmer. getChildView shows such a row as a
     * shimmer skeleton instead of binding it.
     */
    public OndotTransaction createShimmerTransaction() {
        try {
            OndotTransaction ondotTransaction = new OndotTransaction();
            ondotTransaction.setShimmerEnable(true);
            return ondotTransaction;
        } catch (MySpendTransactionListAdaptor$ParseException e) {
            return null;
        }
    }

    /**
     * Constructor initializes references.
     */
    public MySpendTransactionAdapter(Context context,
                                     Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader,
                                     boolean groupByMonth,
                                     boolean showOnMap) {
        // The constructor never sorts, even when groupByMonth is true, because the flags are
        // assigned only after updateHeaders. Ordering is applied only by later setData or addData
        // calls.
        this.context = context;
        if (transactionsByHeader == null) {
            transactionsByHeader = new HashMap<>();
        }

        this.updateHeaders(transactionsByHeader);
        this.transactionsByHeader = transactionsByHeader;

        this.groupByMonth = groupByMonth;
        this.showOnMap = showOnMap;
    }

    /**
     * Public static entry to the same newest-first ordering as compareHeaders, for use outside
     * this adapter.
     */
    public static int compareHeaderOrder(MySpendTransactionHeader o1, MySpendTransactionHeader o2) {
        return compareHeaders(o1, o2);
    }

    /**
     * Copies the entries into a TreeMap ordered by SortComparator(0), and returns that new map
     * while leaving the argument unchanged. Keys that the comparator treats as equal collapse into
     * a single entry, keeping the value put last.
     */
    private Map<MySpendTransactionHeader, List<OndotTransaction>> sortHeaders(
            Map<MySpendTransactionHeader, List<OndotTransaction>> transactionsByHeader) {
        try {

            TreeMap<MySpendTransactionHeader, List<OndotTransaction>> myMap =
                    new TreeMap<>(new SortComparator(0));
            myMap.putAll(transactionsByHeader);

            return myMap;
        } catch (MySpendTransactionListAdaptor$ParseException e) {
            return null;
        }
    }

    /**
     * Assumes the header at groupPosition has a non-null list with at least childPosition + 1
     * entries.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Returns the child of the given group at the given index.
        return transactionsByHeader.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    /**
     * Reuses convertView, or creates a TransactionView, and first hides the shimmer, empty label
     * and content sections so each branch below shows only its own. The category strip is
     * recoloured from the merchant type on every call.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // Get the list row layout from memory and set its content.
        OndotTransaction transaction = (OndotTransaction) this.getChild(groupPosition, childPosition);

        MySpendTransactionHeader headerAtPosition = this.getHeaderAt(groupPosition);

        if (convertView == null) {
            convertView = new TransactionView(context);
        }

        View viewCategoryIndicator = convertView.findViewById(R.id.category_indicator);

        viewCategoryIndicator.setBackgroundColor(
                SpendInsightUtils.getMerchantColor(context, transaction.getMerchantType()));
        viewCategoryIndicator = convertView.findViewById(R.id.category_indicator);
        viewCategoryIndicator.setVisibility(View.VISIBLE);

        ShimmerFrameLayout shimmerFrameLayout =
                (ShimmerFrameLayout) convertView.findViewById(R.id.shimmer_view_transaction_sub_list);
        shimmerFrameLayout.setVisibility(View.GONE);

        TextView txtNoTransaction = (TextView) convertView.findViewById(R.id.no_transaction_lb);
        txtNoTransaction.setVisibility(View.GONE);

        LinearLayout textParentLayout = (LinearLayout) convertView.findViewById(R.id.parent_view);
        textParentLayout.setVisibility(View.GONE);

        // Without month grouping, every child is bound as a real transaction, with no empty or
        // shimmer state.
        if (!groupByMonth) {
            shimmerFrameLayout.setVisibility(View.GONE);
            txtNoTransaction.setVisibility(View.GONE);
            textParentLayout.setVisibility(View.VISIBLE);

            bindTransaction(convertView, transaction);
            return convertView;
        }


        // The empty label is shown when the header is missing, the header has no transaction ids,
        // or the transaction itself is flagged as having no data.
        if (headerAtPosition == null || headerAtPosition.getTransactionIds().isEmpty()
                || transaction.isNoDataAvailable()) {

            txtNoTransaction.setVisibility(View.VISIBLE);
            textParentLayout.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);

        } else if (transaction.getShimmerEnable()) {
            // Placeholder rows hide their content. Without showShimmer the shimmer view stays
            // GONE, so the row shows none of its three sections.
            txtNoTransaction.setVisibility(View.GONE);
            textParentLayout.setVisibility(View.GONE);
            if (showShimmer) {
                shimmerFrameLayout.setVisibility(View.VISIBLE);
                shimmerFrameLayout.startShimmer();
            }

        } else {
            txtNoTransaction.setVisibility(View.GONE);
            textParentLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.setVisibility(View.GONE);

            bindTransaction(convertView, transaction);
            // The shimmer is stopped after binding in case this recycled view was last used as an
            // animating placeholder.
            shimmerFrameLayout.stopShimmer();
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int groupSize = 0;
        // A header whose list is null counts as having no children instead of failing.
        if (transactionsByHeader.get(headers.get(groupPosition)) != null) {
            groupSize = transactionsByHeader.get(headers.get(groupPosition)).size();
        }
        return groupSize;
    }

    @Override
    public Object getGroup(int groupPosition) {
        try {
            // Same lookup as getHeaderAt, so it yields null when there are no headers.
            return this.getHeaderAt(groupPosition);
        } catch (MySpendTransactionListAdaptor$ParseException e) {
            return null;
        }
    }

    @Override
    public int getGroupCount() {
        try {
            // headers is set in the constructor from a non-null map, so this is the number of keys
            // at the last setData, addData or construction.
            return headers.size();
        } catch (MySpendTransactionListAdaptor$ParseException e) {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions and shift whenever headers are re-sorted or added.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        try {

            MySpendTransactionHeader headerAtPosition = this.getHeaderAt(groupPosition);

            // Title headers, and a null header, are inflated fresh on every call and never reuse
            // convertView. Each is tagged with its header, which is null for the null case.
            // requireNonNull throws if the inflater service is unavailable.
            if (headerAtPosition == null || headerAtPosition.isTitleHeader()) {
                LayoutInflater li = (LayoutInflater) context.getSystemService(XorStringDecoder.decryptString("", -49));
                Objects.requireNonNull(li);
                TextView tv = (TextView) li.inflate(R.layout.myspend_transaction_header_view, null);
                convertView = tv;
                if (headerAtPosition != null) {
                    tv.setText(headerAtPosition.getTitleHeader());
                }
                convertView.setTag(headerAtPosition);
            } else {

                // A TextView here is a title row left over from recycling and cannot hold the
                // summary layout, so a new TransactionView replaces it.
                if (convertView == null || convertView instanceof TextView) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(XorStringDecoder.decryptString("", 140));
                    convertView = new TransactionView(context);
                }

                ShimmerFrameLayout shimmerFrameLayout =
                        (ShimmerFrameLayout) convertView.findViewById(R.id.shimmer_view_transaction_sub_list);
                ShimmerFrameLayout shimmerFrameLayoutIcon =
                        (ShimmerFrameLayout) convertView.findViewById(R.id.shimmer_icon_container);

                shimmerFrameLayout.setVisibility(View.GONE);
                TextView txtShimmerNoTransaction =
                        (TextView) convertView.findViewById(R.id.no_transaction_lb);
                txtShimmerNoTransaction.setVisibility(View.GONE);
                LinearLayout layoutShimmerContainer =
                        (LinearLayout) convertView.findViewById(R.id.parent_view);
                layoutShimmerContainer.setVisibility(View.VISIBLE);
                convertView.setTag(headerAtPosition);

                // Change the row indicator based on the expansion state.
                if (isExpanded) {
                    convertView.findViewById(R.id.arrow_group_indicator)
                            .setBackgroundResource(R.drawable.ic_expand_less);
                } else {
                    convertView.findViewById(R.id.arrow_group_indicator)
                            .setBackgroundResource(R.drawable.ic_expand_more);
                }

                // INVISIBLE, unlike GONE, keeps the strip's space in the layout while hiding it on
                // summary rows.
                View categoryIndicator = convertView.findViewById(R.id.category_indicator);
                categoryIndicator.setVisibility(View.INVISIBLE);
                categoryIndicator = convertView.findViewById(R.id.merchant_icon);
                ImageView logo = (ImageView) categoryIndicator;

                TextView txtTransactionCount = convertView.findViewById(R.id.transaction_count_logo);
                txtTransactionCount.setBackgroundColor(context.getColor(R.color.color_app_icon_image));

                TextView txtTitle = convertView.findViewById(R.id.txtTitle);
                TextView txtType = convertView.findViewById(R.id.txtTxnType);
                txtType.setVisibility(View.VISIBLE);
                TextView txtAmount = convertView.findViewById(R.id.txtAmount);
                // The total is displayed as an absolute value, but applyAmountColor still gets the
                // signed total. A total of -40, for example, displays as 40 with the colour chosen
                // from its negative sign.
                double headerTotalSpend = headerAtPosition.getTotalSpend() < 0 ? -1 * headerAtPosition.getTotalSpend() : headerAtPosition.getTotalSpend();
                txtAmount.setText(formatAmount(headerTotalSpend));

                SpendInsightUtils.applyAmountColor(txtAmount, headerAtPosition.getTotalSpend(), R.color.color_list_sub_title_text);

                if (showOnMap) {
                    // Empty map groups swap the content section for the map-specific "no
                    // transaction" message.
                    if (headerAtPosition.isEmptyView()) {
                        txtShimmerNoTransaction.setText(
                                context.getString(R.string.no_transaction_available_on_map));
                        txtShimmerNoTransaction.setVisibility(View.VISIBLE);
                        layoutShimmerContainer.setVisibility(View.GONE);
                    } else {
                        txtShimmerNoTransaction.setVisibility(View.GONE);
                        layoutShimmerContainer.setVisibility(View.VISIBLE);
                    }
                    logo.setVisibility(View.GONE); // Hide icon
                    txtTransactionCount.setVisibility(View.VISIBLE); // To display transaction count
                    // The count prefers the real size of the header's list. Without a list, it
                    // parses the first space-separated token of the count text, so "7
                    // transactions" gives 7.
                    int groupCount;
                    List<OndotTransaction> transactionList = transactionsByHeader.get(headerAtPosition);
                    if (transactionList != null) {
                        groupCount = transactionList.size();
                    } else {
                        String[] numberOfTransaction =
                                headerAtPosition.getNumberOfTransaction().split(" ");
                        groupCount = Integer.parseInt(numberOfTransaction[0]);
                    }
                    txtTransactionCount.setText(String.valueOf(groupCount));
                    // Location clusters are titled by region; all other groups are titled either
                    // "others" or "online" according to getIsOthers.
                    if (headerAtPosition.isLocationCluster()) {
                        txtTitle.setText(headerAtPosition.getRegion());
                    } else {
                        if (headerAtPosition.getIsOthers()) {
                            txtTitle.setText(
                                    context.getString(R.string.app_where_others_transactions));
                        } else {
                            txtTitle.setText(
                                    context.getString(R.string.app_where_online_transactions));
                        }
                    }
                    txtType.setText(headerAtPosition.getNumberOfTransaction());
                } else {
                    if (groupByMonth) {
                        // Month grouping titles the row from the month name and year, and shows a
                        // per-month icon tinted with SRC_IN so only the icon's shape takes the app
                        // icon colour.
                        txtTitle.setText(String.format(Locale.getDefault(),
                                XorStringDecoder.decryptString("", -45),
                                headerAtPosition.getMonthName(),
                                headerAtPosition.getYear()
                        ));

                        Drawable drawable = SpendInsightUtils.getMonthIcon(context,
                                headerAtPosition.getMonth());
                        logo.setImageDrawable(drawable);
                        // Fill color for Image
                        logo.setColorFilter(context.getColor(R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                    } else {
                        // Merchant grouping titles the row with the merchant name and shows the
                        // category icon for its merchant code.
                        Drawable drawable = SpendInsightUtils.getCategoryIcon(context,
                                headerAtPosition.getMerchantCode());
                        txtTitle.setText(headerAtPosition.getMerchantName());
                        logo.setImageDrawable(drawable);
                    }
                    txtType.setText(headerAtPosition.getNumberOfTransaction());
                }

                // The two branches differ only in the decoded pieces placed between and after the
                // title, type and amount texts, so the spoken description changes with the
                // expansion state.
                String description = "";
                if (isExpanded) {
                    description = txtTitle.getText() +
                            XorStringDecoder.decryptString("", 63) +
                            txtType.getText() +
                            XorStringDecoder.decryptString("", 132) +
                            txtAmount.getText() +
                            XorStringDecoder.decryptString("", 2679);
                } else {
                    description = txtTitle.getText() +
                            XorStringDecoder.decryptString("", -41) +
                            txtType.getText() +
                            XorStringDecoder.decryptString("", 124) +
                            txtAmount.getText() +
                            XorStringDecoder.decryptString("", -2);
                }
                convertView.setContentDescription(description);
                // Clears an icon shimmer carried over from a recycled view, since summary rows
                // load no logo.
                if (shimmerFrameLayoutIcon.isShimmerVisible()) {
                    shimmerFrameLayoutIcon.setShimmer(null);
                }

            }

        } catch (MySpendTransactionListAdaptor$ParseException e) {
            return null;
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions that move when headers are re-sorted or merged, so they cannot be
        // reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, including empty and shimmer placeholders.
        return !false;
    }


}
