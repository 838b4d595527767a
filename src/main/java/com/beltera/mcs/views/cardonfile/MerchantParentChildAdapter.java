/*
 * Binds a RecyclerView list of card-on-file merchants: each row shows the merchant name and a
 * category icon, then either an expandable group of recurring-merchant child rows or a single
 * last-transaction summary with date, amount and status label. setItems swaps in a new list and
 * redraws every row, and onBindViewHolder sends each row through bindItem. The view holder handles
 * taps. A tap on the parent row collapses or expands the recurring group, keeping one open row in
 * the shared selectedPosition, or else opens COFMerchantDetailsActivity with the merchant, tag and
 * card values as extras. The RecyclerView given to the constructor is used to find the previously
 * open row so it can be closed.
 */
package com.beltera.mcs.views.cardonfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.spendinsights.utils.SpendInsightUtils;
import com.beltera.mcs.utils.DateUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.cardonfile.model.CardOnFile;
import com.beltera.mcs.views.cardonfile.model.RecurringMerchant;
import com.beltera.mcs.views.transaction.TransactionDetailFormatter;

import java.util.ArrayList;
import java.util.List;

class MerchantParentChildAdapter
    extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 before setItems is called; setItems stores the
     * caller's list reference as given.
     */
    private List<CardOnFile> items = new ArrayList<>();
    private String cardId = IntKeyXorDecoder.decryptStringWithKey(387, "");
    /**
     * Adapter position of the row whose recurring group counts as open; shared by every view
     * holder, starts at row 0 and is changed only in onClick.
     */
    private int selectedPosition = 0;
    /**
     * Kept so onClick can look up the holder at selectedPosition and hide its recurring group.
     */
    private RecyclerView recyclerView;
    /**
     * Put unchanged into every detail-screen intent that onClick builds.
     */
    private final String merchantId;

    public MerchantParentChildAdapter(RecyclerView recyclerView, String merchantId) {
        this.recyclerView = recyclerView;
        this.merchantId = merchantId;
    }


    /**
     * Every row uses the same layout whatever the viewType; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @NonNull
    @Override
    public MerchantChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_merchant_parent_child_listing, parent, false);
        return new MerchantChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MerchantChildViewHolder.
        bindItem((MerchantChildViewHolder) holder, position);

    }

    /**
     * Picks one of three layouts from the size of the recurring list: more than one fills the
     * child rows and hides the top-level amount, time and status; exactly one fills those
     * top-level views from that recurring merchant; null or empty fills them from the merchant's
     * own last transaction.
     */
    public void bindItem(final MerchantChildViewHolder holder, int position) {
        if (
                this.items == null ||
                        this.items.isEmpty()) {
            return;
        }
        String description = "";
        final CardOnFile merchant = items.get(position);

        holder.titleView.setText(merchant.getName());


        final List<RecurringMerchant> recurringMerchants = merchant.getRecurringMerchants();

        // The number of child views already in the inflated layout; it caps how many recurring
        // merchants a row can show.
        int childCount = holder.recurringItemsLayout.getChildCount();
        // Hides every child first, so a recycled holder shows no rows left over from the merchant
        // it was last bound to.
        for (int off = 0; off < childCount; off++) {
            holder.recurringItemsLayout.getChildAt(off).setVisibility(View.GONE);
        }

        // Icon fallback order: the category of the merchant's own last transaction, else the first
        // recurring merchant whose last transaction has a category, else the generic others icon.
        Drawable drawable = holder.context.getDrawable(R.drawable.ic_category_others);
        if (merchant.getLastTransaction() != null) {
            drawable = SpendInsightUtils.getCategoryIcon(holder.context, merchant.getLastTransaction().getCategory());
        } else if (recurringMerchants != null && !recurringMerchants.isEmpty()) {
            for (RecurringMerchant recurringMerchant : recurringMerchants) {
                if (recurringMerchant.getLastTransaction() != null && recurringMerchant.getLastTransaction().getCategory() != null) {
                    drawable = SpendInsightUtils.getCategoryIcon(holder.context, recurringMerchant.getLastTransaction().getCategory());
                    break;
                }
            }
        }


        CardOnFileMerchantAdapter.bindMerchantIcon(merchant, holder, drawable);

        // Hidden by default; only the single or no-recurring branch below makes them visible
        // again.
        holder.amountView.setVisibility(View.GONE);
        holder.txnTimeView.setVisibility(View.GONE);
        holder.amountStatusView.setVisibility(View.GONE);

        Context context = holder.context;
        // A currency set on the merchant overrides the default currency string; the result is used
        // for every amount in this row.
        String currency = context.getResources().getString(R.string.default_currency);
        if (merchant.getCurrency() != null) {
            currency = merchant.getCurrency();
        }

        if (recurringMerchants != null && recurringMerchants.size() > 1) {
            int size = merchant.getRecurringMerchants().size();
            // With more recurring merchants than child views nothing in the group is filled, e.g.
            // four recurring merchants and three child views leave all three hidden.
            if (size <= childCount) {
                for (int i = 0; i < size; i++) {

                    RecurringMerchant recurringMerchant = merchant.getRecurringMerchants().get(i);


                    View view = holder.recurringItemsLayout.getChildAt(i);

                    // The recurring merchant id as a string; onClick puts the clicked view's tag
                    // into the intent, so this id is sent when this child is the view tapped.
                    view.setTag("" + recurringMerchants.get(i).getId());

                    view.setVisibility(View.VISIBLE);
                    // A null parent tag marks the row as a group: onClick expands a row only when
                    // merchantView has no tag.
                    holder.merchantView.setTag(null);

                    TextView title = view.findViewById(R.id.txtTitle);
                    // The parent merchant id; onClick reads this title tag as TXNID, and when it
                    // is set it also sends the title text.
                    title.setTag(merchant.getId());
                    TextView amount = view.findViewById(R.id.txtAmount);

                    TextView date = view.findViewById(R.id.txtTxnTime);

                    title.setText(recurringMerchant.getName());

                    long created = recurringMerchant.getLastTransaction().getTime();
                    String dateFormat = IntKeyXorDecoder.decryptStringWithKey(114, "");
                    String formatDate = DateUtils.formatDate(holder.context, created, dateFormat, false);
                    date.setText(formatDate);

                    // Spoken description made of the formatted date, a separator string and the
                    // link string.
                    title.setContentDescription(new StringBuilder(formatDate)
                            .append(IntKeyXorDecoder.decryptStringWithKey(2173, ""))
                            .append(holder.context.getString(R.string.link)).toString());

                    // A null or empty amount stays null and is handed to setAmountText as null.
                    String transactionAmount = null;

                    if (recurringMerchant.getLastTransaction().getAmount() != null && recurringMerchant.getLastTransaction().getAmount().length() > 0) {
                        transactionAmount = recurringMerchant.getLastTransaction().getAmount();
                    }

                    TransactionDetailFormatter.setAmountText(holder.context, amount, transactionAmount, currency);

                    ShimmerFrameLayout sflMerchantIcon = view.findViewById(R.id.shimmer_icon_container);

                    // Hides the loading shimmer over the child icon once the child row is filled.
                    sflMerchantIcon.setVisibility(View.GONE);
                }
            }
        } else {
            for (int off = 0; off < childCount; off++) {
                View child = holder.recurringItemsLayout.getChildAt(off);

                child.setVisibility(View.GONE);

            }

            // Single or no-recurring case: the top-level amount, time and status take the place of
            // child rows.
            holder.amountView.setVisibility(View.VISIBLE);
            holder.txnTimeView.setVisibility(View.VISIBLE);
            holder.amountStatusView.setVisibility(View.VISIBLE);

            String amountText = null;
            String date;
            if (recurringMerchants != null && recurringMerchants.size() == 1) {
                // A non-null parent tag makes onClick open the detail screen instead of expanding,
                // since this row has no group to show.
                holder.merchantView.setTag("" + recurringMerchants.get(0).getId());

                holder.titleView.setTag(merchant.getId());

                Context cnx = holder.context;


                long created = merchant.getRecurringMerchants().get(0).getLastTransaction().getTime();
                String dateFormat = IntKeyXorDecoder.decryptStringWithKey(5, "");
                date = DateUtils.formatDate(cnx, created, dateFormat, false);
                if (merchant.getRecurringMerchants().get(0).getLastTransaction().getAmount() != null && merchant.getRecurringMerchants().get(0).getLastTransaction().getAmount().length() > 0) {
                    String start = merchant.getRecurringMerchants().get(0).getLastTransaction().getAmount();

                    String transactionAmount = start.replace("", "");
                    // Parses the amount string as a double before formatting; text that isn't a
                    // number makes parseDouble throw NumberFormatException.
                    amountText = OnDotAppUtils.formatAmount(holder.context, Double.valueOf(Double.parseDouble(transactionAmount)));


                    Context context1 = holder.context;
                    String status = merchant.getRecurringMerchants().get(0).getLastTransaction().getStatus();

                    // Here the status label is resolved only when an amount is present; otherwise
                    // description stays empty.
                    description = SpendInsightUtils.resolveOptionalLabel(context1, status, merchant.getId());

                }
            } else {
                // No recurring merchants: the parent tag is the merchant's own id, so a tap opens
                // details with that id.
                holder.merchantView.setTag("" + merchant.getId());
                Context cnx = holder.context;
                long created = merchant.getLastTransaction().getTime();

                String dateFormat = IntKeyXorDecoder.decryptStringWithKey(1352 / 241, "");

                date = DateUtils.formatDate(cnx, created, dateFormat, false);
                if (merchant.getLastTransaction().getAmount() != null && merchant.getLastTransaction().getAmount().length() > 0) {

                    Context context2 = holder.context;
                    String transactionAmount = merchant.getLastTransaction().getAmount();

                    amountText = OnDotAppUtils.formatAmount(context2, Double.valueOf(Double.parseDouble(transactionAmount.replace("", ""))));
                }

                // Unlike the single-recurring case, the status label is resolved even when the
                // amount is empty.
                description = SpendInsightUtils.resolveOptionalLabel(holder.context, merchant.getLastTransaction().getStatus(), merchant.getId());
            }
            holder.txnTimeView.setText(date);

            StringBuilder builder = new StringBuilder();
            builder.append(date);
            androidx.appcompat.widget.c_2.c(388 / 89, "", builder, 0, 5);
            // The link string is appended last to the spoken description of the time view.
            holder.txnTimeView.setContentDescription(builder.append(holder.context.getString(R.string.link)).toString());

            // Currency and formatted amount are joined with no separator.
            holder.amountView.setText(
                    new StringBuilder().append(currency).append(amountText).toString()
            );


            // An empty description leaves the status view's text as it was, possibly from an
            // earlier binding of this recycled holder.
            if (!TextUtils.isEmpty(description)) {
                holder.amountStatusView.setText(description);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Replaces the list reference and redraws all rows, with no per-item change tracking.
     */
    public void setItems(List<CardOnFile> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Holds one row's views, inherited from MerchantViewHolder, and reacts to taps on them through
     * the adapter's shared selection state.
     */
    public class MerchantChildViewHolder
            extends MerchantViewHolder
            implements View.OnClickListener {
        public MerchantChildViewHolder(View itemView) {
            super(itemView);

            // Hands the adapter's list, as it is when this holder is created, and this holder,
            // which is a click listener, to the base class.
            bind(items, this);
        }

        // Toggles the recurring items of a parent row, or opens the merchant details
        @Override
        public void onClick(View v) {
            // A parent-row tap has three outcomes: collapse an open group, expand a closed group,
            // or open details for a row with no group.
            if (v.getId() == R.id.ll_merchant_parent_view) {
                if (recurringItemsLayout.getVisibility() == View.VISIBLE) {
                    // Tapping the row that is already open collapses it and turns the arrow back
                    // to 0 degrees.
                    if (getAdapterPosition() == selectedPosition) {
                        recurringItemsLayout.setVisibility(View.GONE);
                        arrowIndicator.setRotation(0);
                    } else {
                        // findViewHolderForLayoutPosition returns null when the old row is off
                        // screen, so it is closed only if it is still shown; this row then becomes
                        // selected.
                        MerchantViewHolder prevVh = (MerchantChildViewHolder) recyclerView.findViewHolderForLayoutPosition(selectedPosition);
                        if (prevVh != null) {
                            prevVh.recurringItemsLayout.setVisibility(View.GONE);
                        }
                        arrowIndicator.setRotation(0);
                        selectedPosition = getAdapterPosition();
                    }
                } else if (recurringItemsLayout.getChildCount() > 0 && merchantView.getTag() == null) {
                    if (getAdapterPosition() != selectedPosition) {
                        MerchantViewHolder prevVh = (MerchantChildViewHolder) recyclerView.findViewHolderForLayoutPosition(selectedPosition);
                        if (prevVh != null) {
                            prevVh.recurringItemsLayout.setVisibility(View.GONE);
                            prevVh.arrowIndicator.setRotation(0);
                        }
                        selectedPosition = getAdapterPosition();
                    }
                    // Shows the group and turns the arrow to 90 degrees to mark it open.
                    recurringItemsLayout.setVisibility(View.VISIBLE);
                    arrowIndicator.setRotation(90);
                } else {
                    // TXNID comes from the title tag set in bindItem, or stays null when that tag
                    // was never set.
                    String TXNID = null;
                    if (v.findViewById(R.id.txtTitle).getTag() != null) {
                        TXNID = (String) v.findViewById(R.id.txtTitle).getTag();
                    }
                    Intent intent = new Intent(v.getContext(), COFMerchantDetailsActivity.class);
                    intent.putExtra(XorStringDecoder.decryptString("", 3009), merchantId);
                    intent.putExtra(XorStringDecoder.decryptString("", 5), "" + v.getTag());
                    intent.putExtra(XorStringDecoder.decryptString("", -36), TXNID);
                    intent.putExtra(XorStringDecoder.decryptString("", 105), cardId);
                    intent.putExtra(XorStringDecoder.decryptString("", 5), cardId);
                    if (v.findViewById(R.id.txtTitle).getTag() != null) {
                        TextView text = (TextView) v.findViewById(R.id.txtTitle);
                        String name = (String) text.getText();
                        intent.putExtra(XorStringDecoder.decryptString("", 126), name);
                    }
                    v.getContext().startActivity(intent);
                }
            } else {
                // Taps outside the parent view go straight to the detail screen, using the tapped
                // view's tag and the title found inside that view.
                Intent intent = new Intent(v.getContext(), COFMerchantDetailsActivity.class);
                String TXNID = null;
                if (v.findViewById(R.id.txtTitle).getTag() != null) {
                    TXNID = (String) v.findViewById(R.id.txtTitle).getTag();
                }
                String name = null;
                if (v.findViewById(R.id.txtTitle).getTag() != null) {
                    TextView text = (TextView) v.findViewById(R.id.txtTitle);
                    name = (String) text.getText();
                }
                intent.putExtra(XorStringDecoder.decryptString("", 6), merchantId);
                intent.putExtra(XorStringDecoder.decryptString("", 8), "" + v.getTag());
                intent.putExtra(XorStringDecoder.decryptString("", 6), name);
                intent.putExtra(XorStringDecoder.decryptString("", 3363), TXNID);
                intent.putExtra(XorStringDecoder.decryptString("", 3), cardId);
                intent.putExtra(XorStringDecoder.decryptString("", 47), cardId);
                v.getContext().startActivity(intent);
            }
        }
    }

}
