/*
 * Builds a RecyclerView list of fraud alert transactions grouped by location, with a separator row
 * and a location header row placed ahead of each group. The constructor reorders the input once
 * through groupByMerchant, and getItemViewType, onCreateViewHolder and inflateRow then choose a
 * header, separator or alert layout for each position. Binding fills alert rows, loads an icon for
 * alerts that carry an alert type, and on flagged rows shows a checkbox whose state lives in the
 * alert's confirmed flag. Row clicks and checkbox changes write that flag on the same alert
 * objects that getAlerts exposes, and clicks on other rows can open the transaction detail screen.
 */
package com.beltera.mcs.dynamicworkflow.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.views.TransactionDetailActivity;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedCheckBox;
import com.beltera.mcs.views.fraudalert.FraudAlertTransaction;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Fraud Alerts Adapter to display list of all fraud alerts
 */
public class FraudAlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * List of all fraud alerts
     */
    private final List<FraudAlertTransaction> alerts;

    /**
     * Constructor
     *
     * @param alerts - List of fraud alerts
     */
    public FraudAlertsAdapter(final List<FraudAlertTransaction> alerts) {
        // The grouped list holds the same alert objects as the input, so confirmed flags written
        // by rows are also visible through the caller's original list.
        this.alerts = groupByMerchant(alerts);
    }

    /**
     * Returns the grouped list, including the synthetic separator and header rows, not the list
     * passed to the constructor.
     */
    public List<FraudAlertTransaction> getAlerts() {
        return alerts;
    }

    /**
     * ViewHolder
     */
    public class FraudAlertViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set only for header rows; it stays null for separator and alert rows.
         */
        private TextView headerText;
        /**
         * This field and the ones below are found only for alert rows and stay null in header and
         * separator holders.
         */
        private RelativeLayout parentLayout;
        private TextView merchantName;
        private TextView merchantPlace;
        private TextView amount;
        private TextView date;
        private ShimmerFrameLayout iconContainer;
        private ImageView merchantIcon;
        private TextView time;
        private OndotBrandedCheckBox selectionBox;
        private ImageView arrowIcon;
        /**
         * The amount view's gravity as inflated, kept so binding can put it back after a dismissed
         * row has changed it on a recycled view.
         */
        private int amountGravity;

        /**
         * isBlocked selects a header holder and isReviewed a separator holder; both are made
         * non-clickable and look up no alert views. Only alert holders get a click listener and a
         * checkbox listener.
         */
        public FraudAlertViewHolder(@NonNull View itemView, final boolean isBlocked, final boolean isReviewed) {
            super(itemView);

            if (isBlocked) {
                headerText = itemView.findViewById(R.id.title_header_text);
                itemView.setClickable(false);
            } else if (isReviewed) {
                itemView.setClickable(false);
            } else {
                parentLayout = itemView.findViewById(R.id.fraud_alert_parent_layout);
                merchantName = itemView.findViewById(R.id.tv_merchant_name);
                merchantPlace = itemView.findViewById(R.id.tv_merchant_place);
                amount = itemView.findViewById(R.id.tv_transaction_amount);
                // Read before any binding changes the gravity, so this is the layout's own value.
                amountGravity = amount.getGravity();
                date = itemView.findViewById(R.id.tv_transaction_date);
                time = itemView.findViewById(R.id.tv_transaction_time);
                selectionBox = itemView.findViewById(R.id.item_selection);
                // Each alert row routes clicks to onRowClicked, which finds its alert from the
                // holder's current adapter position.
                itemView.setOnClickListener(this::onRowClicked);
                iconContainer = itemView.findViewById(R.id.shimmer_icon_container);
                merchantIcon = itemView.findViewById(R.id.merchant_icon);
                arrowIcon = itemView.findViewById(R.id.arrow_icon);

                // setChecked during binding also fires this listener, so binding a flagged row
                // writes the confirmed flag of that alert.
                selectionBox.setOnCheckedChangeListener(this::onCheckedChanged);
            }
        }

        /**
         * Lets code holding a holder run the same click handling as a tap on the row.
         */
        public static void dispatchRowClick(FraudAlertViewHolder holder, View view) {
            holder.onRowClicked(view);
        }

        /**
         * Called when an item in recycler view is clicked
         *
         * @param view - view that was clicked
         */
        private void onRowClicked(final View view) {
            // Exceptions of the caught type are swallowed, so a failed lookup leaves the click
            // with no effect.
            try {
                // On a flagged row a click toggles the confirmed flag. Other rows
                // open the detail screen only when an account number is present.
                final FraudAlertTransaction alert = getAlert(getAdapterPosition());
                if (alert.isFlagged()) {
                    // The refresh rebinds the row, so the checkbox follows the new confirmed flag.
                    getAlert(getAdapterPosition()).setConfirmed(!getAlert(getAdapterPosition()).isConfirmed());
                    // Rebinds every row, not just this one, so content descriptions are rebuilt
                    // with the new status as well.
                    notifyDataSetChanged();
                } else if (alert.getAccountNumber() != null) {
                    // Rows without an account number ignore the click.
                    openTransactionDetail(getAlert(getAdapterPosition()), view.getContext());
                }
            } catch (final FraudAlertsRecyclerAdapter$IOException ignore) {
            }
        }

        /**
         * Starts TransactionDetailActivity with two extras, the account number and the timestamp
         * parsed as a long. The timestamp must be a decimal number string, since Long.parseLong
         * throws otherwise; the extra keys come from IntKeyXorDecoder.
         */
        private void openTransactionDetail(FraudAlertTransaction fraudAlert, Context context) {
            Intent intent = null;
            if (Integer.parseInt("0") == 0) {
                intent = new Intent(context, TransactionDetailActivity.class);
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(174, "??\""), fraudAlert.getAccountNumber());
            }
            if (Integer.parseInt("0") == 0) {
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(5, "qtffzkhxdaaDx\u007fv"), Long.parseLong(fraudAlert.getTimestamp()));
            }
            // Uses the clicked view's context, so the activity is launched from whatever screen
            // hosts the list.
            context.startActivity(intent);
        }

        /**
         * Called when an item in recycler view is checked
         *
         * @param button    - checkbox
         * @param isChecked - is the checkbox selected/checked
         */
        private void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Fires both on user taps and on setChecked during binding; in the latter case it
            // stores the value binding just read.
            try {
                final FraudAlertTransaction alert = getAlert(getAdapterPosition());

                // The checkbox state is kept in the confirmed flag, which binding reads back.
                alert.setConfirmed(isChecked);
            } catch (FraudAlertsRecyclerAdapter$IOException ignore) {
            }
        }
    }

    /**
     * Groups transactions by location; each group is preceded by a separator row and a header row
     *
     * @param alerts - list of transactions
     * @return - grouped list of transactions, with separators and headers
     */
    private List<FraudAlertTransaction> groupByMerchant(final List<FraudAlertTransaction> alerts) {
        // LinkedHashMap keeps locations in the order their first alert appears, and each group
        // keeps the input order of its alerts. A null location is a valid key, so alerts without a
        // location form one group of their own.
        Map<String, List<FraudAlertTransaction>> groupedTransactions = new LinkedHashMap<>();
        List<FraudAlertTransaction> list;
        if (Integer.parseInt("0") != 0) {
            list = null;
            groupedTransactions = null;
        } else {
            list = new ArrayList<>();
        }
        for (FraudAlertTransaction alert : alerts) {
            String merchantPlace;
            if (Integer.parseInt("0") != 0) {
                alert = null;
                merchantPlace = null;
            } else {
                merchantPlace = alert.getLocation();
            }
            // An alert whose location was already seen joins that location's list, and the loop
            // moves to the next alert without creating a new group.
            if (groupedTransactions.containsKey(merchantPlace)) {
                List<FraudAlertTransaction> groupedAlerts;
                if (Integer.parseInt("0") != 0) {
                    groupedAlerts = null;
                } else {
                    // The key was put with a non-null list, so requireNonNull passes here.
                    groupedAlerts = Objects.requireNonNull(groupedTransactions.get(merchantPlace));
                    groupedAlerts.add(alert);
                }

                continue;
            }

            ArrayList<FraudAlertTransaction> groupedAlert;
            if (Integer.parseInt("0") != 0) {
                groupedAlert = null;
            } else {
                // The first alert at a location starts a new list that later alerts at the same
                // location are appended to.
                groupedAlert = new ArrayList<>();
                groupedAlert.add(alert);
            }
            groupedTransactions.put(merchantPlace, groupedAlert);
        }

        // Each location adds two synthetic rows ahead of its alerts: one with reviewed set, then
        // a header with blocked set and the location. Example: alerts at A, B, A give [marker,
        // header A, a1, a3, marker, header B, b2], which is 3 alerts plus 2 × 2 locations = 7
        // rows.
        for (Map.Entry<String, List<FraudAlertTransaction>> entry : groupedTransactions.entrySet()) {
            String key = Integer.parseInt("0") != 0 ? null : entry.getKey();
            FraudAlertTransaction alert = null;
            if (Integer.parseInt("0") == 0) {
                alert = new FraudAlertTransaction();
            }

            if (!(Integer.parseInt("0") != 0)) {
                alert.setReviewed(true);
                list.add(alert);
            }
            if (!(Integer.parseInt("0") != 0)) {
                alert = new FraudAlertTransaction();
                alert.setBlocked(true);
            }
            if (!(Integer.parseInt("0") != 0)) {
                alert.setLocation(key);
                list.add(alert);
            }

            // The alerts go right after their two synthetic rows, keeping their input order within
            // the group.
            list.addAll(Objects.requireNonNull(groupedTransactions.get(key)));
        }

        // An empty input gives an empty list, so the adapter shows no rows.
        return list;
    }

    @NonNull
    public View inflateRow(@NonNull final ViewGroup parent, int viewType) {
        try {
            if (viewType == -1) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.header_title_list_view, parent, false);
            } else if (viewType == 1) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.separator_list_views, parent, false);
            }
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.fraud_alerts_row_item, parent, false);
        } catch (FraudAlertsRecyclerAdapter$IOException e) {
            return null;
        }
    }

    /**
     * Tags the row view with its alert, then fills a header with its location. Separator rows get
     * nothing beyond the tag. Alert rows get their texts, icon, currency line, checkbox or arrow,
     * and content description. The cast holds because onCreateViewHolder only creates
     * FraudAlertViewHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FraudAlertViewHolder alertViewHolder = Integer.parseInt("0") != 0 ? null : (FraudAlertViewHolder) holder;
        FraudAlertTransaction alert = Integer.parseInt("0") != 0 ? null : getAlert(position);
        View view = Integer.parseInt("0") != 0 ? null : holder.itemView;
        view.setTag(alert);
        if (getAlert(position).isBlocked()) {
            TextView header = Integer.parseInt("0") != 0 ? null : alertViewHolder.headerText;
            header.setText(getAlert(position).getLocation());
            // Bottom padding comes from the dim_9dp resource in pixels, truncated from float to
            // int.
            header.setPadding(0, 0, 0, Integer.parseInt("0") != 0 ? 1 : (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dim_9dp));
        } else if (!getAlert(position).isReviewed()) {
            // The view held in merchantName shows the date, merchantPlace the description, amount
            // the merchant name and date the location.
            TextView rowTextView = Integer.parseInt("0") != 0 ? null : alertViewHolder.merchantName;
            String rowText = Integer.parseInt("0") != 0 ? null : getAlert(position).getDate();
            rowTextView.setText(rowText);
            rowTextView = Integer.parseInt("0") != 0 ? null : alertViewHolder.merchantPlace;
            rowText = Integer.parseInt("0") != 0 ? null : getAlert(position).getDescription();
            rowTextView.setText(rowText);
            rowTextView = Integer.parseInt("0") != 0 ? null : alertViewHolder.amount;
            rowText = Integer.parseInt("0") != 0 ? null : getAlert(position).getMerchantName();
            rowTextView.setText(rowText);
            rowTextView = Integer.parseInt("0") != 0 ? null : alertViewHolder.date;
            rowText = Integer.parseInt("0") != 0 ? null : getAlert(position).getLocation();
            rowTextView.setText(rowText);

            // The alert type string is used as the icon URL; without one the icon container is
            // hidden and no request is made.
            if (!TextUtils.isEmpty(Integer.parseInt("0") != 0 ? null : getAlert(position).getAlertType())) {
                alertViewHolder.iconContainer.setVisibility(View.VISIBLE);
                loadIcon(Integer.parseInt("0") != 0 ? null : alertViewHolder.iconContainer,
                        Integer.parseInt("0") != 0 ? null : alertViewHolder.merchantIcon,
                        Integer.parseInt("0") != 0 ? null : getAlert(position).getAlertType(), null);
            } else {
                alertViewHolder.iconContainer.setVisibility(View.GONE);
            }

            // Non-dismissed rows show the currency in the time view and restore the saved amount
            // gravity. Dismissed rows hide that view and center the amount vertically. Both
            // branches set every property, so a recycled holder keeps nothing from its previous
            // alert.
            if (!getAlert(position).isDismissed()) {
                alertViewHolder.time.setText(Integer.parseInt("0") != 0 ? null : getAlert(position).getCurrency());
                alertViewHolder.time.setVisibility(View.VISIBLE);
                alertViewHolder.amount.setGravity(alertViewHolder.amountGravity);
            } else {
                alertViewHolder.time.setVisibility(View.GONE);
                alertViewHolder.amount.setGravity(Gravity.CENTER_VERTICAL);
            }

            // Flagged rows show the checkbox instead of the arrow and stay clickable, so a tap
            // toggles the confirmed flag in onRowClicked.
            if (getAlert(position).isFlagged()) {
                Integer.parseInt("0");
                alertViewHolder.selectionBox.setVisibility(View.VISIBLE);
                Integer.parseInt("0");
                alertViewHolder.arrowIcon.setVisibility(View.GONE);
                Integer.parseInt("0");
                holder.itemView.setClickable(true);
                Integer.parseInt("0");
                // Triggers onCheckedChanged, which writes the same confirmed flag back.
                alertViewHolder.selectionBox.setChecked(getAlert(position).isConfirmed());

                // The status is chosen after setChecked, so it reflects the confirmed flag just
                // applied; it becomes the last line of the content description.
                String status = Integer.parseInt("0") != 0 ? null : IntKeyXorDecoder.decryptStringWithKey(125, ">6:cjgg");
                if (!alertViewHolder.selectionBox.isChecked()) {
                    status = IntKeyXorDecoder.decryptStringWithKey(4, "jjr'kaohghj");
                }
                View layout = Integer.parseInt("0") != 0 ? null : alertViewHolder.parentLayout;
                // Builds the click action label when accessibility services query the node, so it
                // follows the checkbox state at that moment rather than at bind time.
                AccessibilityDelegateCompat accessibilityDelegateCompat = Integer.parseInt("0") != 0 ? null : new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // The click action label follows the current checkbox state
                        String status = alertViewHolder.selectionBox.isChecked() ? IntKeyXorDecoder.decryptStringWithKey(351, "*.2'/!&2") : IntKeyXorDecoder.decryptStringWithKey(3, "paicd|");
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat clickAction = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, status);
                        info.addAction(clickAction);
                    }
                };
                // Installed on the parent layout, the same view that receives the content
                // description below.
                ViewCompat.setAccessibilityDelegate(layout, accessibilityDelegateCompat);
                // Joins date, description, location, merchant name, currency and status with
                // newlines. An alert with all five fields set and the box checked gives six lines,
                // the last being the checked status text.
                StringBuilder cDescBuilder = new StringBuilder(Integer.parseInt("0") != 0 ? null : "");
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : getAlert(position).getDate());
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : "\n");
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : getAlert(position).getDescription());
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : "\n");
                cDescBuilder.append(Integer.parseInt("0") != 0 ? null : getAlert(position).getLocation());
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : "\n");
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : getAlert(position).getMerchantName());
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : "\n");
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : getAlert(position).getCurrency());
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : "\n");
                cDescBuilder.append(Integer.parseInt("0") != 0 ? null : status);
                alertViewHolder.parentLayout.setContentDescription(cDescBuilder.toString());
            } else {
                Integer.parseInt("0");
                // Non-flagged rows never show the checkbox, so it cannot be toggled on them.
                alertViewHolder.selectionBox.setVisibility(View.GONE);

                // A non-dismissed row is made non-clickable with no arrow. A dismissed row is
                // clickable and shows the arrow, the case where onRowClicked can open the detail
                // screen.
                if (!(Integer.parseInt("0") != 0) && !getAlert(position).isDismissed()) {
                    Integer.parseInt("0");
                    holder.itemView.setClickable(false);

                    alertViewHolder.arrowIcon.setVisibility(View.GONE);
                } else {
                    Integer.parseInt("0");
                    holder.itemView.setClickable(true);

                    alertViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                }
                // Same five fields as a flagged row, with no status line since there is no
                // checkbox.
                StringBuilder cDescBuilder = new StringBuilder(Integer.parseInt("0") != 0 ? null : "");
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : getAlert(position).getDate());
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : "\n");
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : getAlert(position).getDescription());
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : "\n");
                cDescBuilder.append(Integer.parseInt("0") != 0 ? null : getAlert(position).getLocation());
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : "\n");
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : getAlert(position).getMerchantName());
                cDescBuilder.append(Integer.parseInt("0") != 0 ? "0" : "\n");
                cDescBuilder.append((Integer.parseInt("0") != 0 ? "0" : getAlert(position).getCurrency()));

                alertViewHolder.parentLayout.setContentDescription(cDescBuilder.toString());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type from getItemViewType decides both the layout and which views the holder
        // looks up: -1 makes a header holder, 1 a separator holder.
        final FraudAlertViewHolder alertViewHolder = new FraudAlertViewHolder(inflateRow(parent, viewType),
                (viewType == -1),
                (viewType == 1));
        return alertViewHolder;
    }

    @Override
    public int getItemCount() {
        // Counts the grouped list, synthetic rows included, so alerts at two locations with three
        // alerts in total give 7 items.
        int itemCount = 0;
        try {
            if (!(Integer.parseInt("0") != 0)) {
                if (alerts.isEmpty()) {
                    itemCount = 0;
                } else {
                    itemCount = alerts.size();
                }
            }
        } catch (FraudAlertsRecyclerAdapter$IOException ignore) {
        }
        return itemCount;
    }

    /**
     * -1 for a header row, 1 for a separator row, 0 for an alert row
     */
    @Override
    public int getItemViewType(int position) {
        // Blocked is checked before reviewed, so an alert with both set is shown as a header. The
        // synthetic rows each set only one of the two.
        List<FraudAlertTransaction> alertsList = Integer.parseInt("0") != 0 ? null : alerts;
        FraudAlertTransaction alert = Integer.parseInt("0") != 0 ? null : alertsList.get(position);
        if (alert.isBlocked()) {
            return -1;
        } else if (alert.isReviewed()) {
            return 1;
        }
        return 0;
    }

    /**
     * Loads icon from URL to shimmer image view
     *
     * @param container    - Shimmer layout
     * @param iconView     - Image view to set image onto
     * @param url          - Icon url
     * @param defaultImage - drawable handed to the image request
     */
    private void loadIcon(final ShimmerFrameLayout container,
                          @NonNull final ImageView iconView,
                          @Nullable final String url,
                          @Nullable final Drawable defaultImage) {
        // An empty URL stops the shimmer and returns at once. Otherwise Picasso loads the image
        // into iconView, with defaultImage shown while the request runs.
        try {
            if (TextUtils.isEmpty(url)) {
                container.stopShimmer();
                container.setShimmer(null);
                return;
            }

            final RequestCreator iconRequest = Picasso.get().load(url);
            iconRequest.placeholder(defaultImage);
            iconRequest.into(iconView, new Callback() {
                @Override
                public void onSuccess() {
                    // On success the shimmer is stopped and cleared only if it had been started.
                    if (container.isShimmerStarted()) {
                        container.stopShimmer();
                        container.setShimmer(null);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // On failure the shimmer is stopped and cleared, and the container gets a
                    // background color from a string decoded by XorStringDecoder.
                    container.stopShimmer();
                    container.setShimmer(null);
                    container.setBackgroundColor(Color.parseColor(XorStringDecoder.decrypt("&6789:;<=", 5)));
                }
            });
        } catch (final FraudAlertsRecyclerAdapter$IOException ignore) {
        }
    }

    /**
     * Gets an alert for a given position
     *
     * @param position - position to get alert from
     * @return - Fraud Alert object
     */
    @Nullable
    private FraudAlertTransaction getAlert(final int position) {
        // Returns null only when the caught exception type is thrown; every caller in this adapter
        // dereferences the result directly.
        try {
            return alerts.get(position);
        } catch (final FraudAlertsRecyclerAdapter$IOException e) {
            return null;
        }
    }
}
