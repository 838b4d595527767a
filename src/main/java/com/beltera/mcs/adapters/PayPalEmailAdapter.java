/*
 * Shows PayPal account email addresses as expandable rows in a RecyclerView and reports remove
 * taps to an IntCallback as a row position. Row state lives in the shared accounts list: the
 * holder sets each account's selected flag, and onBindViewHolder reads the flag back to show the
 * chevron and the remove row. Tapping a row clears every flag before setting the tapped one, so
 * taps leave at most one row expanded. Each row also gets a spoken description built from the
 * address.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.IntCallback;
import com.beltera.mcs.model.PayPalAccount;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.List;

public class PayPalEmailAdapter extends RecyclerView.Adapter<PayPalEmailAdapter.PayPalEmailViewHolder> {
    /**
     * Shared by the adapter and its holders; each account's selected flag is the only record of
     * whether its row is expanded.
     */
    private List<PayPalAccount> accounts;
    private LayoutInflater inflater;
    /**
     * Receives the position of a row whose remove button was tapped; the adapter itself never
     * removes anything from accounts.
     */
    private IntCallback listener;
    private Context context;

    public PayPalEmailAdapter(Context context, List<PayPalAccount> accounts) {
        this.context    = context;
        this.inflater   = LayoutInflater.from(context);
        this.accounts    = accounts;
    }

    /**
     * Replaces the list and rebinds every row; selected flags already set on the new items decide
     * which rows open expanded.
     */
    public void setAccounts(List<PayPalAccount> accounts) {
        try {
            this.accounts = accounts;
            this.notifyDataSetChanged();
        } catch (PayPalRecyclerViewAdapter$NullPointerException e) { }
    }

    public void setListener(IntCallback listener) {
        try {
            this.listener = listener;
        } catch (PayPalRecyclerViewAdapter$NullPointerException e) { }
    }

    @NonNull
    @Override
    public PayPalEmailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            View view = inflater.inflate(R.layout.paypal_registered_email_list_item, parent, false);
            return new PayPalEmailViewHolder(view);
        } catch (PayPalRecyclerViewAdapter$NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PayPalEmailViewHolder holder, int position) {
        try {
            final PayPalAccount account = accounts.get(position);
            holder.emailText.setText(account.getEmail());

            String emailData = accounts.get(position).getEmail();
            if ((emailData != null && !TextUtils.isEmpty(emailData))) {
                String[] emailDataArray = emailData.split("@");
                if (emailDataArray != null && emailDataArray.length > 0) {
                    // Only the first character of the part before "@" goes into the description,
                    // upper-cased below, followed by the domain part.
                    String firstName = emailDataArray[0].substring(0, 1);
                    if (firstName != null && emailDataArray[1] != null) {
                        LinearLayout emailRow = holder.emailRow;
                        emailRow.setContentDescription(new StringBuilder()
                                .append(context.getString(R.string.accessibility_read_email_prefix))
                                .append(firstName.toUpperCase())
                                .append(IntKeyXorDecoder.decryptStringWithKey(285, "=^?"))
                                .append(emailDataArray[1]).toString());
                    }
                }
            }

            // Expanded or collapsed state comes from the model flag on every bind, so a recycled
            // holder never keeps a previous row's layout.
            if (accounts.get(position).isSelected()) {
                holder.chevronIcon.setImageResource(R.drawable.ic_chevron_up);
                holder.removeRowLayout.setVisibility(View.VISIBLE);
            } else {
                holder.chevronIcon.setImageResource(R.drawable.ic_chevron_down);
                holder.removeRowLayout.setVisibility(View.GONE);
            }

            // The lambda captures the position at bind time; a fresh listener replaces the old one
            // on each bind.
            holder.removeButtonText.setOnClickListener(view -> removeRow(position, view));
        } catch (PayPalRecyclerViewAdapter$NullPointerException ne) { }
    }

    /** A tap on a row's remove button (the click merged in ActionClickListener2). */
    public static void invokeRemoveRow(PayPalEmailAdapter adapter, int position, View view) {
        adapter.removeRow(position, view);
    }

    private void removeRow(int position, View view) {
        try {
            removeAccount(position);
        } catch (PayPalRecyclerViewAdapter$NullPointerException e) { }
    }

    /**
     * Passes the position unchanged to the callback from setListener; removing the account and
     * refreshing the list is left to that callback.
     */
    private void removeAccount(int position) {
        try {
            listener.onIntValue(position);
        } catch (PayPalRecyclerViewAdapter$NullPointerException e) { }
    }

    @Override
    public int getItemCount() {
        try {
            return accounts.size();
        } catch (PayPalRecyclerViewAdapter$NullPointerException e) {
            return 0;
        }
    }

    public class PayPalEmailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout emailRow;
        TextView emailText;
        LinearLayout removeRowLayout;
        TextView removeButtonText;
        ImageView chevronIcon;

        public PayPalEmailViewHolder(@NonNull View itemView) {
            super(itemView);
            emailRow = itemView.findViewById(R.id.paypal_email_row);
            emailText = itemView.findViewById(R.id.paypal_email_text);
            removeRowLayout = itemView.findViewById(R.id.paypal_remove_row);
            removeButtonText = itemView.findViewById(R.id.paypal_remove_button_text);
            chevronIcon = itemView.findViewById(R.id.chevron_icon_for_paypal_email);
            emailRow.setOnClickListener(this::toggleSelection);
        }

        /**
         * A visible remove row means this row is the expanded one, so the tap collapses it.
         * Otherwise every flag is cleared first: tapping row 2 while row 0 is open leaves only row
         * 2 selected. The full notifyDataSetChanged then rebinds all rows so chevrons and remove
         * rows match the flags.
         */
        private void toggleSelection(View view) {
            if (removeRowLayout.getVisibility() == View.VISIBLE) {
                accounts.get(getAdapterPosition()).setSelected(false);
            } else {
                for (PayPalAccount acc : accounts) {
                    acc.setSelected(false);
                }

                accounts.get(getAdapterPosition()).setSelected(true);
            }

            notifyDataSetChanged();

            // With accessibility on, the tapped row is announced and made focusable again after
            // the rebind.
            if (OnDotAppUtils.isAccessibilityEnabled(context)) {
                emailRow.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                emailRow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                emailRow.setFocusable(true);
                emailRow.setFocusableInTouchMode(true);
            }
        }

        @Override
        public void onClick(View view) {
            // No-op: clicks are handled by the email row listener
        }
    }
}
