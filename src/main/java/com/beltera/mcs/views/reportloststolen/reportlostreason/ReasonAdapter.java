/*
 * Shows a list of reasons as single-choice radio rows below one header row, and reports the chosen
 * reason to a listener. Adapter position 0 is always the header and positions 1 onward map to list
 * items, so getItemCount, getItemViewType and getItem all rely on that one-row offset. Tapping an
 * unchecked row unchecks every item in the shared list, checks the tapped one, calls the listener
 * and redraws all rows, so the checked flags inside the ReasonItem objects are the only selection
 * state. setHeaderText and setBoldHeader do not refresh the list, so their values appear only when
 * the header row is next bound.
 */
package com.beltera.mcs.views.reportloststolen.reportlostreason;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.c_2;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.activities.fragment.ActionClickListener3;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.views.widgets.RadioListItem;

import java.util.List;

public class ReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ReasonItem> items;
    private ReasonAdapter.ReasonSelectListener listener;
    private String headerText;
    /**
     * Only a true value changes the header; binding never sets the typeface back to normal.
     */
    private boolean boldHeader = false;

    /**
     * The list is stored as the same object the caller passed, so checked-flag changes made by the
     * click handler show up in the caller's list too.
     */
    public ReasonAdapter(Context context, List<ReasonItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setHeaderText(String headerText){

        try {
            this.headerText = headerText;
        }catch (ReasonAdapter$Exception e){

        }

    }

    public void setBoldHeader(boolean boldHeader){

        try {
            this.boldHeader = boldHeader;
        }catch (ReasonAdapter$Exception e){

        }

    }

    /**
     * Replaces the whole list and redraws every row, including the header.
     */
    public void setItems(List<ReasonItem> items) {

        try {
            this.items = items;
            notifyDataSetChanged();
        }catch (ReasonAdapter$Exception e){

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {
            if (viewType == -1)
                return new ReasonAdapter.HeaderViewHolder(createView(parent, viewType));
            return new ReasonAdapter.ItemViewHolder(createView(parent, viewType));
        }catch (ReasonAdapter$Exception e){

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReasonAdapter.HeaderViewHolder) {
            ReasonAdapter.HeaderViewHolder.bind((ReasonAdapter.HeaderViewHolder) holder);
        } else {
            ((ReasonAdapter.ItemViewHolder)holder).getTitleView().setText(getItem(position).getTitle());
            ((ReasonAdapter.ItemViewHolder)holder).getTitleView().setContentDescription(getItem(position).getTitle());
            // A null or empty description hides the second line entirely rather than leaving a
            // blank gap.
            if (TextUtils.isEmpty(getItem(position).getDescription())) {
                ((ReasonAdapter.ItemViewHolder)holder).getDescriptionView().setVisibility(View.GONE);
            } else {
                ((ReasonAdapter.ItemViewHolder)holder).getDescriptionView().setVisibility(View.VISIBLE);
                ((ReasonAdapter.ItemViewHolder)holder).getDescriptionView().setText(getItem(position).getDescription());
                ((ReasonAdapter.ItemViewHolder)holder).getDescriptionView().setContentDescription(getItem(position).getDescription());
            }
            if (getItem(position).isChecked()) {
                ((ReasonAdapter.ItemViewHolder)holder).getSelectionIcon().setImageDrawable(context.getDrawable(R.drawable.ic_radio_on));

                // Builds the radio icon's spoken label: checked text, then position, "of", then
                // item count. With three reasons getItemCount is 4, so the second reason at
                // adapter position 2 reads as 2 of 3 followed by the list suffix.
                StringBuilder accessibilityText = new StringBuilder();
                accessibilityText.append(context.getString(R.string.app_reason_checked_ada_text));
                c_2.c(64, "na", accessibilityText, 0, 11);
                accessibilityText.append(position);
                accessibilityText.append(" ");
                accessibilityText.append(context.getString(R.string.of_for_page_indicator));
                accessibilityText.append(" ");
                // Subtracting one removes the header row, leaving the number of real reasons.
                accessibilityText.append(getItemCount()-1);
                accessibilityText.append(context.getString(R.string.items_in_list_desc));
                ((ReasonAdapter.ItemViewHolder)holder).getSelectionIcon().setContentDescription(accessibilityText.toString());

            } else {
                ((ReasonAdapter.ItemViewHolder)holder).getSelectionIcon().setImageDrawable(context.getDrawable(R.drawable.ic_radio_off));

                // Same spoken label as the checked branch, but it starts from the unchecked text.
                StringBuilder accessibilityText = new StringBuilder();
                accessibilityText.append(context.getString(R.string.app_reason_unchecked_ada_text));
                c_2.c(429, "#.", accessibilityText, 0, 5);
                accessibilityText.append(position);
                accessibilityText.append(" ");
                accessibilityText.append(context.getString(R.string.of_for_page_indicator));
                accessibilityText.append(" ");
                accessibilityText.append(getItemCount()-1);
                accessibilityText.append(context.getString(R.string.items_in_list_desc));
                ((ReasonAdapter.ItemViewHolder)holder).getSelectionIcon().setContentDescription(accessibilityText.toString());

            }
        }

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so the header is not shown either; otherwise one extra
        // row is counted for the header, e.g. 3 reasons give 4.
        return items.isEmpty() ? 0 : items.size() + 1;
    }
    @Override
    public int getItemViewType(int position) {
        // Only the first row uses the header type -1; every other row is type 0.
        if (position == 0) {
            return -1;
        }
        return 0;
    }


    public View createView(ViewGroup parent, int viewType) {

        try {
            if (viewType == -1) {
                // Inflated without attaching to the parent because RecyclerView attaches each row
                // itself.
                return LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.radio_button_list_header, parent, false);
            }
            return new RadioListItem(parent.getContext());
        }catch (ReasonAdapter$Exception e){

        }
        return null;
    }

    /**
     * Position 0 would map to index -1, so this must only be called for item rows.
     */
    private ReasonItem getItem(int position) {
        try {
            return items.get(toItemIndex(position));
        }catch (ReasonAdapter$Exception e){

        }
        return null;
    }

    public List<ReasonItem> getItems() {
        return items;
    }

    // Adapter position 0 holds the header row
    private int toItemIndex(int position) {
        return position - 1;
    }


    /**
     * Does nothing when no listener has been set.
     */
    public void notifySelected(ReasonItem item) {
        if (listener != null) {
            listener.onReasonSelected(item);
        }
    }


    public void setListener(ReasonSelectListener listener) {
        try {
            this.listener = listener;
        }catch (ReasonAdapter$Exception e){

        }
    }

    /**
     * Called once for each new selection; tapping the already checked row does not call it.
     */
    public interface ReasonSelectListener {

        void onReasonSelected(ReasonItem item);


    }

    /**
     * An inner class so it can read the enclosing adapter's header text and bold flag.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerLabel;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerLabel = itemView.findViewById(R.id.textViewHeader);
        }

        public static void bind(ReasonAdapter.HeaderViewHolder holder) {
            holder.updateHeader();
        }

        private void updateHeader() {
            // The header line is hidden when the text is null, empty, or equal to one fixed value
            // ignoring case; this check runs again on every bind.
            if (TextUtils.isEmpty(getHeaderText(ReasonAdapter.this)) || getHeaderText(ReasonAdapter.this).equalsIgnoreCase(XorStringDecoder.decryptString("\n*(\"",68))) {
                headerLabel.setVisibility(View.GONE);
                return;
            }
            headerLabel.setText(getHeaderText(ReasonAdapter.this));
            headerLabel.setContentDescription(getHeaderText(ReasonAdapter.this));
            if (isBoldHeader(ReasonAdapter.this)) {
                // Keeps the label's current typeface family and only adds bold.
                headerLabel.setTypeface(getHeaderLabel().getTypeface(), Typeface.BOLD);
            }
        }

        public TextView getHeaderLabel() {
            return headerLabel;
        }
    }

    public static String getHeaderText(ReasonAdapter reasonAdapter) {
        return reasonAdapter.headerText;
    }

    public static boolean isBoldHeader(ReasonAdapter reasonAdapter) {
        return reasonAdapter.boldHeader;
    }
    /**
     * Holds the title, description and radio icon of one RadioListItem row; an inner class so its
     * click handler can reach the adapter's list and listener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descriptionView;
        private ImageView selectionIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.label1);
            descriptionView = itemView.findViewById(R.id.label2);
            selectionIcon = itemView.findViewById(R.id.item_selection);
            // RadioListItem carries extra detail views this list does not use, so only the title
            // is shown by default; onBindViewHolder shows the description again when an item has
            // one.
            titleView.setVisibility(View.VISIBLE);
            setDetailsVisibility(itemView, View.GONE);
            itemView.setOnClickListener(new ActionClickListener3(this, 13));
        }

        private void setDetailsVisibility(View root, int visibility) {

            try {
                root.findViewById(R.id.label2).setVisibility(visibility);
                root.findViewById(R.id.label3).setVisibility(visibility);
                root.findViewById(R.id.layout_edit_text).setVisibility(visibility);
            }catch (ReasonAdapter$Exception e){

            }
        }


        /**
         * Static entry point that forwards a click on the row view to this holder's onItemClicked.
         */
        public static void handleClick(ReasonAdapter.ItemViewHolder viewHolder, View view) {
            viewHolder.onItemClicked(view);
        }

        private void onItemClicked(View view) {
            ReasonItem item = ReasonAdapter.getItemAt(ReasonAdapter.this,getAdapterPosition());
            // A tap on the row that is already checked changes nothing and does not notify the
            // listener.
            if (!item.isChecked()) {
                // Every item, including the tapped one, is cleared first so that at most one stays
                // checked.
                for (int i = 0; i < ReasonAdapter.getItemList(ReasonAdapter.this).size()  ; i++) {
                    ((ReasonItem) ReasonAdapter.getItemList(ReasonAdapter.this).get(i)).setChecked(false);
                }
                item.setChecked(true);
                // The listener hears the new choice before the redraw; the whole list is redrawn
                // because the previously checked row could be anywhere.
                notifySelected(item);
                notifyDataSetChanged();
            }
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getDescriptionView() {
            return descriptionView;
        }

        public ImageView getSelectionIcon() {
            return selectionIcon;
        }
    }

    /**
     * Static bridge to the private getItem, so the same one-row header offset applies to the
     * position passed in.
     */
    public static ReasonItem getItemAt(ReasonAdapter reasonAdapter,int position) {
        try {
            return reasonAdapter.getItem(position);
        }catch (ReasonAdapter$Exception e){

        }
        return null;
    }

    /**
     * Returns the same list object as a raw List, so callers cast each element to ReasonItem.
     */
    public static List getItemList(ReasonAdapter reasonAdapter) {
        return reasonAdapter.items;
    }

}
