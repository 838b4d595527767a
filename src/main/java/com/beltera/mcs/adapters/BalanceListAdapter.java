/*
 * Feeds a RecyclerView with balance rows, each built from one string-keyed map in a shared list.
 * On construction and on every setItems call, the list is reordered in place so that the first map
 * whose decoded marker entry equals a decoded value moves to index 0. onCreateViewHolder inflates
 * one row layout, and onBindViewHolder has the view holder read its map by position. The holder
 * then shows either an alert layout, which forwards taps to the BalanceActionListener, or an
 * attributes layout with a title, a formatted value and an optional section header. setSelectedKey
 * should be called before binding, because its text is prefixed to the plain amounts.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter used to populate the balance list.
 */
public class BalanceListAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Text placed in front of formatted amounts in the negative and plain amount branches of bind;
     * it stays null until setSelectedKey is called.
     */
    private String selectedKey;

    /**
     * The caller's list object itself is stored and reordered, so the caller sees the new order;
     * it must therefore support remove and add.
     */
    List<HashMap<String, Object>> items;
    /**
     * May be null, in which case alert rows get no click handler.
     */
    BalanceActionListener listener;

    public interface BalanceActionListener {
        void onAlertClick();
    }

    /**
     * Replaces the rows and reorders them, but raises no change notification, so the caller
     * decides when the RecyclerView redraws.
     */
    public void setItems(List<HashMap<String, Object>> items) {
        this.items = items;
        moveFirstMatchToTop();
    }

    /**
     * The view type is ignored, so every row uses the same layout and holder class.
     */
    public BalanceViewHolder createBalanceViewHolder(ViewGroup container, int type) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_card_balances_list, container, false);
        return new BalanceViewHolder(v);
    }

    public void bindItem(BalanceViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    /**
     * Items are stored before the reorder runs, because moveFirstMatchToTop reads the field.
     */
    public BalanceListAdapter(Context context, BalanceActionListener listener, List<HashMap<String, Object>> items) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        moveFirstMatchToTop();
    }

    /**
     * Scans from index 0, stops at the first match and skips null maps. For example, [A, B, C, M,
     * D] with M matching becomes [M, A, B, C, D], and the other rows keep their relative order.
     */
    private void moveFirstMatchToTop() {
        if (items == null || items.isEmpty()) return;

        int matchIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null
                    && items.get(i).get(XorStringDecoder.decode("", -3)) != null
                    && XorStringDecoder.decode("", 147).equals(items.get(i).get(XorStringDecoder.decode("", -72)))) {
                matchIndex = i;
                break;
            }
        }

        // a match that is already first stays where it is
        if (matchIndex > 0) {
            // The item is read before removal, and removal comes before the insert so that
            // matchIndex still points at the right element.
            HashMap<String, Object> matchedItem = items.get(matchIndex);
            items.remove(matchIndex);
            items.add(0, matchedItem);
        }

    }

    /**
     * A null list is treated as empty, so the RecyclerView shows nothing instead of failing.
     */
    @Override
    public int getItemCount() {
        if (items == null){
            return 0;
        }
        else
        {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BalanceViewHolder.
        bindItem((BalanceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBalanceViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's views once at creation, so bind only changes their content and
     * visibility.
     */
    public class BalanceViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout attributesLayout;
        private final TextView headerView;
        private final TextView cardStatusTitleView;
        private final TextView cardStatusValueView;
        private final LinearLayout balanceAlertLayout;
        private final View separator;
        private final View separatorItems;

        public BalanceViewHolder(View itemView) {
            super(itemView);

            attributesLayout = itemView.findViewById(R.id.layout_attributes);
            headerView = itemView.findViewById(R.id.tv_header);
            cardStatusTitleView = itemView.findViewById(R.id.tv_card_status_title);
            cardStatusValueView = itemView.findViewById(R.id.tv_card_status_value);
            balanceAlertLayout = itemView.findViewById(R.id.layout_balance_extended_alert);
            separator = itemView.findViewById(R.id.separator);
            separatorItems = itemView.findViewById(R.id.separator_items);
        }

        public void bind(int position) {

            // Both layouts are hidden first because holders are recycled and may still show the
            // state of a previous row.
            attributesLayout.setVisibility(View.GONE);
            balanceAlertLayout.setVisibility(View.GONE);
            String keyValue = items.get(position).get(XorStringDecoder.decode("", 385)).toString();

            // A row becomes an alert only when the a_2.h check on keyValue passes and a second
            // decoded entry equals a decoded value; otherwise it falls through to the attributes
            // layout.
            if (android.support.v4.media.a_2.h(15, 25, "", keyValue)
                    && XorStringDecoder.decode("", 3).equals(items.get(position).get(XorStringDecoder.decode("", 1325)))) {

                attributesLayout.setVisibility(View.GONE);
                balanceAlertLayout.setVisibility(View.VISIBLE);
                balanceAlertLayout.setClickable(true);

                // The title is overwritten only when its entry exists, but the description below
                // is always set.
                if (items.get(position).get(XorStringDecoder.decode("", 76)) != null) {
                    TextView balanceExtendedAlertTitleView = balanceAlertLayout.findViewById(R.id.balance_extended_alert_title);
                    balanceExtendedAlertTitleView.setText(items.get(position).get(XorStringDecoder.decode("", 129)).toString());
                }

                TextView balanceExtendedAlertDescriptionView = balanceAlertLayout.findViewById(R.id.balance_extended_alert_description);
                balanceExtendedAlertDescriptionView.setText(items.get(position).get(XorStringDecoder.decode("", 5)).toString());

                if (listener != null) {
                    // The layout is made clickable even without a listener; the handler is
                    // attached only when one exists, because onDetailsClicked calls it directly.
                    balanceAlertLayout.setOnClickListener(this::onDetailsClicked);
                }
                // alert rows show no header and no item separator
                return;
            }

            // From here on the row is a regular attribute row.
            attributesLayout.setVisibility(View.VISIBLE);
            balanceAlertLayout.setVisibility(View.GONE);

            // For this row kind, the title and value are shown as stored, with no numeric parsing.
            if (hasMatchingValue(items.get(position), XorStringDecoder.decode("", 47))) {
                cardStatusTitleView.setText("" + items.get(position).get(XorStringDecoder.decode("", 12)));
                cardStatusValueView.setText(new StringBuilder()
                        .append(items.get(position).get(XorStringDecoder.decode("", 6))).toString());

            } else {
                cardStatusTitleView.setText("" + items.get(position).get(XorStringDecoder.decode("", -48)));

                // Every other kind needs a numeric value; text that does not parse as a double
                // throws NumberFormatException.
                double value = Double.parseDouble(new StringBuilder()
                        .append(items.get(position).get(XorStringDecoder.decode("", 3))).toString());
                // The percentage form formats the parsed number and adds the percent placeholder,
                // with no selected-key prefix.
                if (hasMatchingValue(items.get(position), XorStringDecoder.decode("", 91))) {
                    cardStatusValueView.setText(SpendInsightUtils.toSpannableString(new StringBuilder()
                            .append(OnDotAppUtils.formatAmount(cardStatusValueView.getContext(), value))
                            .append(context.getResources().getString(R.string.app_text_percentage_placeholder)).toString()));
                } else if (hasMatchingValue(items.get(position), XorStringDecoder.decode("", 75))) {
                    // The points form shows the raw stored entry followed by a space and the
                    // points label, not the parsed double.
                    cardStatusValueView.setText(new StringBuilder()
                            .append(items.get(position).get(XorStringDecoder.decode("", 26)))
                            .append(" ").append(cardStatusValueView.getContext().getString(R.string.app_text_points_placeholder))
                            .toString());
                } else if (value < 0){

                    // Negative amounts are formatted by magnitude inside the negative-balance
                    // string. For example, -12.5 formats 12.5, prefixed with the selected key.
                    cardStatusValueView.setText(context
                            .getString(R.string.neg_balance_amount,SpendInsightUtils.toSpannableString(new StringBuilder().append(getSelectedKey())
                                    .append(OnDotAppUtils.formatAmount(cardStatusValueView.getContext(), value * -1)).toString())));
                } else {
                    // Zero and positive amounts are shown as the selected key followed by the
                    // formatted value.
                    cardStatusValueView.setText(SpendInsightUtils.toSpannableString(new StringBuilder().append(getSelectedKey()).
                            append(OnDotAppUtils.formatAmount(cardStatusValueView.getContext(), value)).toString()));
                }
            }

            // Boolean.valueOf yields true only for the text "true" in any letter case, so any
            // other text hides the header and separator.
            if(Boolean.valueOf(items.get(position).get(XorStringDecoder.decode("", 3)).toString())) {
                headerView.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);

                // A missing header entry leaves this empty, and the chain below then compares the
                // empty text.
                String header = "";
                if (items.get(position).get(XorStringDecoder.decode("", 133)) != null) {
                    header = items.get(position).get(XorStringDecoder.decode("", -22)).toString();
                }

                String localizedText = "";
                if (header.equalsIgnoreCase(XorStringDecoder.decode("", 114))) {
                    // This header kind shows the header without the separator line above it.
                    separator.setVisibility(View.GONE);
                    localizedText = getLocalizedText(XorStringDecoder.decode("", 44),
                            context.getResources().getString(R.string.app_statement_balance_header));
                } else if (header.equalsIgnoreCase(XorStringDecoder.decode("", 1219))) {
                    localizedText = getLocalizedText(XorStringDecoder.decode("", 95),
                            context.getResources().getString(R.string.app_statement_balance_info));
                } else if (header.equalsIgnoreCase(XorStringDecoder.decode("", 9))
                        || header.equalsIgnoreCase(XorStringDecoder.decode("", 3))
                        || header.equalsIgnoreCase(XorStringDecoder.decode("", 6))) {
                    // Three different decoded header values share the limits, rates and fees
                    // heading.
                    localizedText = getLocalizedText(XorStringDecoder.decode("", 1287),
                            context.getResources().getString(R.string.app_limit_rates_and_fees));
                } else if (header.equalsIgnoreCase(XorStringDecoder.decode("", 2))
                        || header.equalsIgnoreCase(XorStringDecoder.decode("", 1071))) {
                    localizedText = getLocalizedText(XorStringDecoder.decode("", 109),
                            context.getResources().getString(R.string.app_rewards));
                } else {
                    headerView.setVisibility(View.GONE);
                    separator.setVisibility(View.GONE);
                }
                headerView.setText(localizedText);
            } else {
                headerView.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
            }

            // Runs for attribute rows only, because alert rows return before this point.
            setVisibleIfFlagged(items, separatorItems, position);
        }

        /**
         * Forwards a tap on the balance alert to the listener.
         */
        private void onDetailsClicked(View v) {
            // Reached only through a click handler that bind registers when the listener is
            // non-null.
            listener.onAlertClick();
        }

        /** The alert row's click, as the shared click listener hands it on. */
        public static void dispatchDetailsClick(BalanceViewHolder holder, View view) {
            // Static entry point that routes an external click to the holder's private handler.
            holder.onDetailsClicked(view);
        }

        private void setVisibleIfFlagged(List<HashMap<String, Object>> items, View view, int position) {
            if (Boolean.parseBoolean(items.get(position).get(XorStringDecoder.decode("", 1121)).toString()))
                view.setVisibility(View.VISIBLE);
        }

        /**
         * Uses the AssetStore text for the key unless it is empty or equals, ignoring case, the
         * generic error message. For example, a lookup that returns that error text yields the
         * resource fallback instead.
         */
        private String getLocalizedText(String key, String fallback) {
            String text = AssetStore.getInstance().getMultiline(context.getApplicationContext(), key, null);
            if (!TextUtils.isEmpty(text)) {
                if (!context.getResources().getString(R.string.app_global_something_went_wrong_text).equalsIgnoreCase(text)) {
                    fallback = text;
                }
            }
            return fallback;
        }

        /**
         * Returns true on the first value that matches, ignoring case; called with no values, it
         * returns false.
         */
        private boolean hasMatchingValue(HashMap<String, Object> item, String... values) {
            for (String value : values) {
                if (item.get(XorStringDecoder.decode("", 3)) != null
                        && item.get(XorStringDecoder.decode("", -77)).toString().equalsIgnoreCase(value)) {
                    return true;
                }
            }

            return false;
        }
    }
}
