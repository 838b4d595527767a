/*
 * Binds a list of TransferRecipient rows to RecyclerView items, where each row's getType() picks
 * both the layout and the sub-view that is shown. Type 0 is an account row, 1 a recipient row, 90
 * to 93 are add or status rows, and view type 94 uses the header layout. The constructor inserts
 * ACCOUNTS and RECIPIENT section rows into the caller's list. onBindViewHolder resets each reused
 * holder, then binds it. Selection is stored on the items themselves: long-click, swipe and row
 * clicks change it, and in mode 101 setSelectedRow keeps at most one row selected and redraws the
 * list. Click paths call back into the listener, and most of them cast it to
 * TransferAmountFragment.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.banking.helpers.AccessibilityUtils;
import app.banking.helpers.AccountUtils;
import app.banking.helpers.ViewFinder;
import app.theme.ColorResources;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment;
import itemtouch.ItemTouchAdapter;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.utils.TransferUtils;
import com.banking.bankinglibrary.utils.Utils;
import transfer.SectionRecipient;
import ui.transfer.TransferRecipient;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for a list of transfer rows.
 */
public final class TransferAccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {

    /**
     * Holder for view type 94. The base constructor calls the overridden bindViews and resetViews,
     * so headerText is assigned before this class's own fields are initialised. It works only
     * because the field has no initializer, which would otherwise reset it to null after the super
     * call.
     */
    public final class HeaderViewHolder extends TransferAccountsAdapter.TransferRowViewHolder {
        public TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
        }

        @Override
        public final void bind(TransferRecipient transferRecipient) {
            this.headerText.setText(transferRecipient.getName());
        }

        @Override
        public final void bindViews(View view) {
            TextView textView = view.findViewById(R.id.account_info_header);
            this.headerText = textView;
            // The header background comes from the theme's section color, not from the layout.
            textView.setBackgroundColor(ColorResources.getSectionHeaderColor());
        }

        @Override
        public final void resetViews() {
            // Only the header text is touched. The base row views are never looked up for this
            // holder, so the inherited resetViews must not run here.
            this.headerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Consumes every touch on the remove button. ACTION_DOWN marks the recipient removable,
     * ACTION_UP calls performClick, and all other actions are swallowed. Because this returns
     * true, the button's built-in click handling never runs, so performClick is the only way the
     * holder's onClick is reached from the button.
     */
    public final class RemoveRecipientTouchListener implements View.OnTouchListener {
        public final TransferRecipient item;

        public RemoveRecipientTouchListener(TransferRecipient recipient) {
            this.item = recipient;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
            } else {
                TransferRecipient transferRecipient = this.item;
                if (transferRecipient != null) {
                    transferRecipient.setRemovable(true);
                }
            }
            return true;
        }
    }

    /**
     * Pairs a row view with the layout params it had when the holder was built. The animation
     * listeners then rewrite that same params object and reapply it.
     */
    public final class RowLayoutHolder {
        public final View rowView;
        public final ViewGroup.LayoutParams rowLayoutParams;

        public RowLayoutHolder(View view) {
            this.rowView = view;
            this.rowLayoutParams = view.getLayoutParams();
        }

        // Adapter that owns this holder
        public TransferAccountsAdapter getAdapter() {
            // The qualified this gives the animation listeners a route back to the adapter and its
            // listener.
            return TransferAccountsAdapter.this;
        }
    }

    public interface TransferRowListener {
        void onAddRecipient();
    }

    /**
     * Holder for every view type except 94. All of these share one layout that has one sub-layout
     * per row kind. The constructor calls bindViews and then resetViews, so a subclass's overrides
     * run before its own field initializers.
     */
    public class TransferRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public View accountRow;
        public View recipientRow;
        public View addRecipientRow;
        public View blockingRow;
        public View removeButton;
        /**
         * Copied from the adapter on every bind; onClick branches on it.
         */
        public int mode;
        public TransferRecipient item;
        /**
         * resetViews clears this on every bind, and onItemSwiped acts only while it is true.
         */
        public boolean selectable;

        public TransferRowViewHolder(View view) {
            super(view);
            bindViews(view);
            resetViews();
        }

        /**
         * The switch reads this.item, not the parameter; onBindViewHolder sets both to the same
         * recipient just before the call. Types 91 and 92 show the blocking row with the name as
         * error text, and 93 shows it with the loading view. Any other unknown type leaves
         * everything hidden, as resetViews left it.
         */
        public void bind(TransferRecipient transferRecipient) {
            int type = this.item.getType();
            if (type != 0) {
                if (type != 1) {
                    switch (type) {
                        case 90:
                            // findViewById also matches the view it is called on. Because the add
                            // row's own id is the one sought, this reveals addRecipientRow itself
                            // after resetViews hid it. The blocking-row lookups below work the
                            // same way.
                            this.addRecipientRow.findViewById(R.id.add_recipient_row_layout).setVisibility(View.VISIBLE);
                            return;
                        case 91:
                        case 92:
                            this.blockingRow.findViewById(R.id.blocking_row_layout).setVisibility(View.VISIBLE);
                            this.blockingRow.findViewById(R.id.loading_view).setVisibility(View.GONE);
                            TextView errorView = this.blockingRow.findViewById(R.id.error_view);
                            String name = transferRecipient.getName();
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setText(name);
                            errorView.setContentDescription(name);
                            return;
                        case 93:
                            this.blockingRow.findViewById(R.id.blocking_row_layout).setVisibility(View.VISIBLE);
                            this.blockingRow.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
                            this.blockingRow.findViewById(R.id.error_view).setVisibility(View.GONE);
                            return;
                        default:
                            return;
                    }
                } else {
                    this.recipientRow.setVisibility(View.VISIBLE);
                    String name = transferRecipient.getName();
                    TextView nameView = this.recipientRow.findViewById(R.id.recipient_name);
                    nameView.setText(name);
                    nameView.setContentDescription(name);
                    // With accessibility on, the button gets no touch listener. Instead the row's
                    // description announces the delete action, and onClick marks the row
                    // removable. Otherwise the button gets the touch listener, and this holder as
                    // its click target.
                    if (transferRecipient.isSelected()) {
                        this.removeButton.setVisibility(View.VISIBLE);
                        if (AccessibilityUtils.isAccessibilityEnabled(TransferAccountsAdapter.this.inflater.getContext())) {
                            this.recipientRow.setContentDescription(Utils.getFormattedString(R.string.intra_fi_delete_recipient_name_message, transferRecipient.getName()));
                        } else {
                            this.removeButton.setOnTouchListener(new RemoveRecipientTouchListener(transferRecipient));
                            this.removeButton.setOnClickListener(this);
                        }
                        // Remembers the holder that shows the selected recipient. onBindViewHolder
                        // clears it when that holder is reused for another row.
                        TransferAccountsAdapter.this.selectedHolder = this;
                        return;
                    }
                    // INVISIBLE rather than GONE keeps the button's space, so the name does not
                    // shift when selection changes.
                    this.removeButton.setVisibility(View.INVISIBLE);
                    this.recipientRow.setContentDescription(null);
                    return;
                }
            } else {
                this.accountRow.setVisibility(View.VISIBLE);
                TextView accountNumberView = this.accountRow.findViewById(R.id.account_number);
                TextView accountNameView = this.accountRow.findViewById(R.id.account_name);
                TextView amountView = this.accountRow.findViewById(R.id.account_amount);
                TextView regDMessageView = this.accountRow.findViewById(R.id.reg_d_message);
                String name = transferRecipient.getName();
                accountNameView.setText(name);
                accountNameView.setContentDescription(name);
                String number = transferRecipient.getAccountNumber();
                accountNumberView.setText(number);
                accountNumberView.setContentDescription(number);
                // The message stays hidden unless mode is 100, the account has the relevant info,
                // and the text is non-empty.
                regDMessageView.setVisibility(View.GONE);
                if (100 == TransferAccountsAdapter.this.mode) {
                    // In mode 100 every account row's target must be an Account, or this cast
                    // throws.
                    Account account = (Account) transferRecipient.getTarget();
                    boolean hasRegD = false;
                    TransferConfiguration config = ViewFinder.get(TransferConfiguration.class);
                    // The configuration decides which of the account's two info checks applies.
                    if (config.shouldUseTotalTransferCountForRegD()) {
                        hasRegD = account.hasTotalRegDInfo();
                    } else {
                        hasRegD = account.hasRegDInfo();
                    }

                    if (hasRegD) {
                        String registrationMessage = AccountUtils.getRegDText(account);
                        if (!TextUtils.isEmpty(registrationMessage)) {
                            regDMessageView.setText(registrationMessage);
                            regDMessageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The amount text and its spoken description come from one call, so the two always
                // agree.
                TransferUtils.AmountDisplay amountDisplay = transferRecipient.getAmountDisplay(TransferAccountsAdapter.this.context);
                amountView.setText(amountDisplay.text);
                amountView.setContentDescription(amountDisplay.description);
            }
        }

        public void bindViews(View view) {
            this.accountRow = view.findViewById(R.id.account_row_layout);
            this.recipientRow = view.findViewById(R.id.recipient_row_layout);
            this.addRecipientRow = view.findViewById(R.id.add_recipient_row_layout);
            this.blockingRow = view.findViewById(R.id.blocking_row_layout);
            this.removeButton = view.findViewById(R.id.recipient_remove_btn);
        }

        /**
         * Runs before every bind, so a recycled holder loses the previous row's visible sub-layout
         * and listeners. The remove button is null-checked because the inflated layout might not
         * contain it.
         */
        public void resetViews() {
            this.selectable = false;
            this.accountRow.setVisibility(View.GONE);
            this.recipientRow.setVisibility(View.GONE);
            this.addRecipientRow.setVisibility(View.GONE);
            this.blockingRow.setVisibility(View.GONE);
            if (this.removeButton != null) {
                this.removeButton.setOnTouchListener(null);
                this.removeButton.setOnClickListener(null);
                this.removeButton.setVisibility(View.GONE);
            }
        }

        /**
         * In mode 101, type 90 asks the listener to add a recipient, and an unselected row is
         * reported as chosen. A selected row goes to handleRowClick, and is first marked removable
         * when accessibility is on, because the remove button then has no touch listener. Any
         * other mode always reports the row as chosen. The same method also handles the remove
         * button, through performClick.
         */
        @Override
        public void onClick(View view) {
            if (101 == this.mode) {
                if (90 == this.item.getType()) {
                    TransferAccountsAdapter.this.listener.onAddRecipient();
                } else if (this.item.isSelected()) {
                    if (AccessibilityUtils.isAccessibilityEnabled(Utils.appContext) && this.item.isSelected()) {
                        this.item.setRemovable(true);
                    }
                    TransferAccountsAdapter.this.handleRowClick(this.item);
                } else {
                    ((TransferAmountFragment) TransferAccountsAdapter.this.listener).onAccountSelected(this.mode, this.item);
                }
            } else {
                ((TransferAmountFragment) TransferAccountsAdapter.this.listener).onAccountSelected(this.mode, this.item);
            }
        }

        /**
         * Installed only while accessibility is enabled, where it toggles selection in place of
         * swiping. Returning false for non-recipient rows leaves the long press unhandled.
         */
        @Override
        public final boolean onLongClick(View view) {
            if (1 != this.item.getType()) {
                return false;
            }
            if (!this.item.isSelected()) {
                this.item.setSelected(true);
                TransferAccountsAdapter.this.setSelectedRow(this.item);
            } else {
                this.item.setSelected(false);
                TransferAccountsAdapter.this.setSelectedRow(null);
            }
            return true;
        }
    }

    public LayoutInflater inflater;
    public Context context;
    public TransferRowListener listener;
    /**
     * Mode 100 turns on the account info message; mode 101 turns on single selection and the
     * recipient actions.
     */
    public int mode;
    /**
     * The list passed to the constructor itself, not a copy, so inserting section headers changes
     * the caller's list too.
     */
    public List<TransferRecipient> rows;
    public TransferAccountsAdapter.TransferRowViewHolder selectedHolder;
    public View headerView;

    public TransferAccountsAdapter(Context context, TransferRowListener rowListener, ArrayList<TransferRecipient> rows, int mode) {
        this.context = context;
        this.listener = rowListener;
        this.rows = rows;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mode = mode;
        insertSectionHeaders();
    }

    /**
     * For a recipient that is selectable and has a listener, this selects it, runs
     * checkLuckyTransfer and makes it the only selection. Otherwise it deselects the recipient and
     * clears all selections, since setSelectedRow(null) matches no row. Non-recipient rows are
     * only deselected.
     */
    public final void handleRowClick(TransferRecipient transferRecipient) {
        if (1 == transferRecipient.getType()) {
            if (!transferRecipient.isSelectable() || this.listener == null) {
                transferRecipient.setSelected(false);
                setSelectedRow(null);
                return;
            }
            transferRecipient.setSelected(true);
            ((TransferAmountFragment) this.listener).checkLuckyTransfer(transferRecipient);
            setSelectedRow(transferRecipient);
            return;
        }
        transferRecipient.setSelected(false);
    }

    /**
     * Works only in mode 101 with a list. Each selected row that is not equal to the argument is
     * cleared, so passing null clears them all. notifyDataSetChanged rebinds every row, so remove
     * buttons follow the new state. In other modes it does nothing, and does not redraw.
     */
    public final void setSelectedRow(TransferRecipient transferRecipient) {
        if (101 == this.mode && this.rows != null) {
            for (TransferRecipient next : this.rows) {
                if (next.isSelected() && !next.equals(transferRecipient)) {
                    next.setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the first row whose key is RECIPIENT and inserts a header before the accounts and one
     * before the recipients. For [A, B, R1, R2] the first recipient is at 2. ACCOUNTS goes in at
     * 0, and RECIPIENT goes in at 3, giving [ACCOUNTS, A, B, RECIPIENT, R1, R2]. With no recipient
     * only ACCOUNTS is added. If the list starts with a recipient, only RECIPIENT is added, at 0.
     * A null or empty list is left alone.
     */
    public final void insertSectionHeaders() {
        List<TransferRecipient> list = this.rows;
        if (list != null && list.size() > 0) {
            int fromIndex = 0;
            int toIndex = 0;
            while (true) {
                if (toIndex >= this.rows.size()) {
                    toIndex = -1;
                    break;
                }
                if (!"RECIPIENT".equals(this.rows.get(toIndex).getRowKey())) {
                    toIndex++;
                    continue;
                }
                if (toIndex == 0) {
                    // Only recipients in the list: no accounts header
                    fromIndex = -1;
                } else {
                    // Shifted by the accounts header inserted at the top
                    toIndex++;
                }
                break;
            }
            // ACCOUNTS must be inserted first; the earlier +1 already allowed for it moving every
            // later row down.
            if (fromIndex != -1) {
                this.rows.add(fromIndex, new SectionRecipient("ACCOUNTS"));
            }
            if (toIndex != -1) {
                this.rows.add(toIndex, new SectionRecipient("RECIPIENT"));
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override
    public final int getItemViewType(int pos) {
        // Out-of-range positions are clamped; for example, pos 7 with 5 rows reads row 4. A null
        // row maps to type 0.
        if (pos < 0) {
            pos = 0;
        } else if (this.rows.size() <= pos) {
            pos = this.rows.size() - 1;
        }
        TransferRecipient row = this.rows.get(pos);
        return row != null ? row.getType() : 0;
    }

    @Override
    public final boolean onItemMove(RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder toHolder) {
        // Drag reordering is refused for every pair.
        return false;
    }

    @Override
    public final void onItemSwiped(RecyclerView.ViewHolder holder, int i) {
        TransferAccountsAdapter.TransferRowViewHolder viewHolder = (TransferAccountsAdapter.TransferRowViewHolder) holder;
        // Only recipient rows whose holder is flagged selectable react. Direction 16 or 4 selects
        // the row; 32 or 8 clears it, and only when it is currently selected.
        if (viewHolder.selectable && 1 == viewHolder.item.getType()) {
            if (16 == i || 4 == i) {
                if (!viewHolder.item.isSelected()) {
                    viewHolder.item.setSelected(true);
                    TransferAccountsAdapter.this.setSelectedRow(viewHolder.item);
                }
            } else if ((32 == i || 8 == i) && viewHolder.item.isSelected()) {
                viewHolder.item.setSelected(false);
                TransferAccountsAdapter.this.setSelectedRow(null);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TransferAccountsAdapter.TransferRowViewHolder viewHolder = (TransferAccountsAdapter.TransferRowViewHolder) holder;
        TransferRecipient transferRecipient = this.rows.get(i);
        // The holder is being reused, so it may no longer show the selected row; bind sets it
        // again if the new row is selected.
        if (viewHolder.equals(this.selectedHolder)) {
            this.selectedHolder = null;
        }
        // The reset comes before mode and item are set, so bind always starts from every
        // sub-layout hidden and no button listeners.
        viewHolder.resetViews();
        viewHolder.mode = this.mode;
        viewHolder.item = transferRecipient;
        viewHolder.bind(transferRecipient);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 94 gets the header layout, with no click handling. Every other type shares the row
        // layout, and bind picks the sub-view. The whole row is the click target.
        if (94 != i) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.transfer_accounts_list_row, viewGroup, false);
            TransferRowViewHolder viewHolder = new TransferRowViewHolder(inflate);
            inflate.setOnClickListener(viewHolder);
            if (AccessibilityUtils.isAccessibilityEnabled(Utils.appContext)) {
                inflate.setLongClickable(true);
                inflate.setOnLongClickListener(viewHolder);
            }
            return viewHolder;
        }
        return new HeaderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.account_list_header, viewGroup, false));
    }
}
