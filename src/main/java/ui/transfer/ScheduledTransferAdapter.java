/*
 * Shows the scheduled transfers in a RecyclerView and lets a swipe toggle each row's remove
 * button. setItems keeps the screen's list as given and redraws every row. onBindViewHolder fills
 * a row's texts from a ScheduledTransferViewModel and, for every item, wires the tap, the long
 * press and the remove button to the callbacks. The remove button's visibility comes from the
 * item's own show-remove flag, which onItemSwiped sets before rebinding that row, so the state
 * lives in the items rather than in the views.
 */
package ui.transfer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ScheduledTransferFragment;
import com.banking.bankinglibrary.components.StickyHeaderDecoration;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.SRTDetailsViewModel;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;

import java.util.ArrayList;
import java.util.List;

import items.ScheduledTransferItem;
import itemtouch.ItemTouchAdapter;

/**
 * The rows of the scheduled transfers list, one a transfer, in the order the screen gives them.
 * A tap opens a transfer, a long press or a swipe shows its remove button.
 */
public final class ScheduledTransferAdapter extends RecyclerView.Adapter<ScheduledTransferAdapter.RowHolder>
        implements ItemTouchAdapter, StickyHeaderDecoration.HeaderPositionListener {

    /** The views of one row. */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView schedule;
        public final TextView amount;
        public final View removeButton;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.srt_row_title);
            schedule = view.findViewById(R.id.srt_row_schedule);
            amount = view.findViewById(R.id.srt_row_amount);
            removeButton = view.findViewById(R.id.srt_row_remove);
        }
    }

    public final Context context;
    public final ScheduledTransferCallbacks callbacks;
    /**
     * Empty until setItems, so the list shows no rows before then.
     */
    public List<ScheduledTransferItem> items = new ArrayList<>();

    public ScheduledTransferAdapter(Context context, ScheduledTransferCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List items) {
        // The caller's list itself is kept, so later changes to it appear only after another
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The list has no header rows. */
    @Override
    public boolean isHeaderPosition(int position) {
        return false;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params; the RecyclerView attaches the row itself.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.scheduled_transfer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final ScheduledTransferItem item = items.get(position);
        // Only transfers get their texts set; every item still gets the handlers and remove state
        // below.
        if (item instanceof ScheduledTransferViewModel) {
            ScheduledTransferViewModel transfer = (ScheduledTransferViewModel) item;
            // A recipient id names a recipient; without one, the title is the destination account.
            String to = transfer.getRecipientId() != null ? SRTDetailsViewModel.recipientName(transfer.getRecipientId())
                    : SRTDetailsViewModel.accountName(transfer.getToAccountId());
            holder.title.setText(to);
            // Expired shows the expired title; otherwise the next date, or the start date when the
            // next date is empty.
            String when = transfer.isExpired() ? Utils.getString(R.string.srt_expired_title)
                    : (TextUtils.isEmpty(transfer.getNextDate()) ? transfer.getStartDate() : transfer.getNextDate());
            // With a frequency the line reads "<frequency text> · <when>"; without one, just the
            // date.
            holder.schedule.setText(TextUtils.isEmpty(transfer.getFrequency()) ? when : TransferUtils.getFrequencyText(
                    SubscriptionFrequencyCondition.RepeatFrequency.frequencyFromKey(transfer.getFrequency())) + " \u00b7 " + when);
            holder.amount.setText(TextUtils.isEmpty(transfer.getAmount()) ? "" : Utils.formatAmount(transfer.getAmount()));
        }
        // The remove button below uses the DispatchClickListener from app.accounts.adapters, a
        // different class from this one.
        holder.itemView.setOnClickListener(new DispatchClickListener(0, callbacks, item));
        holder.itemView.setOnLongClickListener(new TransferItemLongClickListener(callbacks, item));
        // Set on every bind because holders are reused between items.
        holder.removeButton.setVisibility(item.isShowingRemove() ? View.VISIBLE : View.GONE);
        holder.removeButton.setOnClickListener(new app.accounts.adapters.DispatchClickListener(1, callbacks, item));
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means no row is ever moved.
        return false;
    }

    /** A swipe to the start shows the row's remove button, one to the end hides it. */
    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        // A row being removed reports NO_POSITION (-1), and a stale position can fall outside the
        // list; both are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        ScheduledTransferItem item = items.get(position);
        // Swipes need the callbacks to be the ScheduledTransferFragment, which then clears the
        // other rows via deselectOthers.
        ScheduledTransferFragment fragment = (ScheduledTransferFragment) callbacks;
        // START or LEFT shows the button; END or RIGHT hides it.
        boolean show = direction == ItemTouchHelper.START || direction == ItemTouchHelper.LEFT;
        if (show) {
            fragment.deselectOthers(item);
        }
        item.setShowRemove(show);
        // Rebinding applies the new flag to the row's remove button.
        notifyItemChanged(position);
    }
}
