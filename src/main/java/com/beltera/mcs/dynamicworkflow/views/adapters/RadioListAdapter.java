/*
 * Shows a single-choice list of ValueItem options in a RecyclerView, with an optional header row
 * ahead of them whenever headerText is non-empty. While the header shows, adapter positions are
 * shifted by one, and toDataPosition converts them back into list indexes. Each option row binds
 * its labels and radio icon, plus an editable field for items that allow user input; the row view
 * and that field both carry the ValueItem as their tag. Gaining focus on a field, or a call to
 * handleClick, runs onItemClicked, which selects the item in the shared list, rebinds all rows and
 * passes the key to the Context when it implements PairCallback.
 */
package com.beltera.mcs.dynamicworkflow.views.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.activities.fragment.MultiClickListener;
import com.google.android.material.textfield.TextInputLayout;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.data.utils.TextDrawables;
import com.beltera.mcs.dynamicworkflow.views.formatters.DigitPatternInputFilter;
import com.beltera.mcs.dynamicworkflow.views.widgets.RadioListItem;
import com.beltera.mcs.interfaces.PairCallback;
import com.beltera.mcs.widgets.CustomEditText;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Uses two view types, -1 for the header and 0 for every option row; getItemViewType,
 * onCreateViewHolder and createItemView must agree on these values.
 */
public class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with every ItemViewHolder through getItems(); selectItem changes the ValueItems
     * inside it in place, so selection state lives on the items themselves.
     */
    private List<ValueItem> items;
    private Context context;
    /**
     * A non-empty value makes position 0 the header row; null and the empty string both mean no
     * header, as TextUtils.isEmpty treats them alike.
     */
    private String headerText;
    private boolean headerBold;

    public RadioListAdapter(Context context, List<ValueItem> items) {
        this.headerBold = false;
        this.context = context;
        this.items = items;
    }

    public String getHeaderText() {

        return headerText;

    }

    /**
     * Changing the header shifts every adapter position by one, and this setter does not notify
     * the adapter, so callers must do that themselves.
     */
    public void setHeaderText(String headerText) {

        try {
            this.headerText = headerText;
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }

    }

    public List<ValueItem> getItems() {

        return items;

    }

    public void setHeaderBold(boolean boldHeader) {

        try {
            this.headerBold = boldHeader;
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }

    }

    /**
     * Replaces the list reference without notifying the RecyclerView; call a notify method
     * afterwards so the count and bindings refresh.
     */
    public void setItems(List<ValueItem> items) {

        try {
            this.items = items;
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
        }

    }

    /**
     * Takes an adapter position, not a list index; pass only option positions, since the header
     * position maps to index -1.
     */
    private ValueItem getItem(int position) {
        try {
            return items.get(toDataPosition(position));
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
            return null;
        }
    }

    /**
     * Example: with a header and three items, adapter positions 1, 2, 3 become indexes 0, 1, 2;
     * without a header, positions pass through unchanged.
     */
    private int toDataPosition(int position) {
        try {
        /*When the header is visible "position" of data items starts from 1 and data position must start from 0 so 1 is reduced */
            if (TextUtils.isEmpty(headerText)) {
                return position;
            } else {
                return position - 1;
            }
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
            return 0;
        }
    }

    /**
     * An empty item list yields zero rows, so the header is hidden as well even when headerText is
     * set. With a header and four items, the count is five.
     */
    @Override
    public int getItemCount() {
        //checking if list is empty or not and whether header is shown or not
        if (items.isEmpty()) {
            return 0;
        } else if (TextUtils.isEmpty(headerText)) {
            return items.size();
        } else {
            //increase count of item to accommodate header
            return items.size() + 1;
        }
    }

    /**
     * The header reports -1 and every option row reports 0, so these ids do not tell option rows
     * apart.
     */
    @Override
    public long getItemId(int position) {
        if (position == 0 && !TextUtils.isEmpty(headerText)) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            if (position == 0 && !TextUtils.isEmpty(headerText)) {
                return -1;
            } else {
                return 0;
            }
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class, chosen in onCreateViewHolder from the view type, decides which binding
        // path runs.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder.bind((HeaderViewHolder) holder);
        } else {

            ItemViewHolder view = (ItemViewHolder) holder;
            // Recycled holders keep state from earlier bindings, so the branches below set
            // visibility, input type and filters explicitly rather than relying on defaults.
            ValueItem item = getItem(position);
            // selectItem reads the ValueItem back from this tag when the row is clicked.
            view.itemView.setTag(item);

            //If item allows user input
            if (item.isUserInputAllowed()) {
                view.getTitleLabel().setVisibility(View.GONE);
                view.getSubtitleLabel().setVisibility(View.VISIBLE);
                view.getSubtitleLabel().setHint(item.getDisplayLabel());
                RelativeLayout layoutEditText = view.getEditLayout();
                layoutEditText.setVisibility(View.VISIBLE);
                CustomEditText textInput = view.getInputField();
                textInput.setVisibility(View.VISIBLE);
                textInput.setTag(item);
                // Moving the cursor to the end makes typing continue after the restored value;
                // this is skipped for empty values, since there is nothing to move past.
                textInput.setText(item.getOptionalValue());
                if (!TextUtils.isEmpty(item.getOptionalValue())) {
                    textInput.setSelection(item.getOptionalValue().length());
                }
                // compares the item's input type against an encoded type name
                if (android.support.v4.media.a_2.h(27, 5, "d}{xnbnw", item.getInputType())) {
                    // In this branch the field becomes decimal number entry, with an optional
                    // symbol drawable at its start and the DigitPatternInputFilter limiting what
                    // can be typed.
                    CustomEditText customEditText = view.getInputField();
                    customEditText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    customEditText = view.getInputField();
                    customEditText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    if (item.getSymbol() != null) {
                        view.getInputField().setCompoundDrawablesWithIntrinsicBounds(TextDrawables.renderTextDrawable(this.context, item.getSymbol()), null, null, null);
                    }
                    view.getInputField().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    view.getInputField().setFilters(new InputFilter[]{new DigitPatternInputFilter()});
                    // Shows the error text stored on the item; an empty one clears any error left
                    // over from an item previously bound to this holder.
                    if (!TextUtils.isEmpty(item.getInputError())) {
                        view.getInputLayout().setError(item.getInputError());
                    } else {
                        view.getInputLayout().setError(null);
                    }
                    view.getInputField().setTag(item);
                    // Only the selected input item requests focus, so after notifyDataSetChanged
                    // rebinds the rows, the chosen field asks for focus again.
                    if (item.isSelected()) {
                        view.getInputField().requestFocusFromTouch();
                    }
                } else {
                    // The empty filter array removes any DigitPatternInputFilter a recycled field
                    // may still carry from a numeric item.
                    view.getInputField().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    view.getInputField().setFilters(new InputFilter[0]);
                }
            } else {
                // Rows without user input hide the field and its container; the label checks below
                // may still make the title visible.
                view.getTitleLabel().setVisibility(View.GONE);
                view.getSubtitleLabel().setVisibility(View.GONE);
                view.getInputField().setVisibility(View.GONE);
                view.getEditLayout().setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getDisplayLabel())) {
                view.getTitleLabel().setVisibility(View.VISIBLE);
                view.getTitleLabel().setText(item.getDisplayLabel());
                view.getTitleLabel().setContentDescription(item.getDisplayLabel());
            } else {
                view.getTitleLabel().setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getSubTitle())) {
                view.getSubtitleLabel().setVisibility(View.VISIBLE);
                view.getSubtitleLabel().setText(item.getSubTitle());
                view.getSubtitleLabel().setContentDescription(item.getSubTitle());
            } else {
                view.getSubtitleLabel().setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getValue())) {
                view.getValueLabel().setVisibility(View.VISIBLE);
                view.getValueLabel().setText(item.getValue());
                view.getValueLabel().setContentDescription(item.getValue());
            } else {
                view.getValueLabel().setVisibility(View.GONE);
            }

            // The icon swaps between the on and off drawables but keeps the same tint. Its content
            // description joins the display label, a separator from XorStringDecoder, and the
            // localized selected or unselected text.
            if (item.isSelected()) {
                view.getSelectionIcon().setImageDrawable(context.getDrawable(R.drawable.ic_radio_on));
                view.getSelectionIcon().setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                view.getSelectionIcon().setContentDescription(item.getDisplayLabel() + XorStringDecoder.decryptString("5<", 1435) + context.getString(R.string.app_selected_check_box_ada_text));
            } else {
                view.getSelectionIcon().setImageDrawable(context.getDrawable(R.drawable.ic_radio_off));
                view.getSelectionIcon().setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
                view.getSelectionIcon().setContentDescription(item.getDisplayLabel() + XorStringDecoder.decryptString("t{", 90) + context.getString(R.string.app_unselected_check_box_ada_text));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // -1 matches the header view type from getItemViewType; any other value builds an
            // option row.
            if (viewType == -1) {
                return new HeaderViewHolder(createItemView(parent, viewType));
            } else {
                return new ItemViewHolder(createItemView(parent, viewType));
            }
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
            return null;
        }
    }

    public View createItemView(ViewGroup parent, int viewType) {
        try {
            if (viewType == -1) {
                // Inflated with attachToRoot set to false because the RecyclerView attaches the
                // view itself.
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_button_list_header, parent, false);

            } else {
                // Option rows are RadioListItem widgets built in code; ItemViewHolder looks up its
                // labels, icon and input views by id inside that widget.
                return new RadioListItem(parent.getContext());
            }
        } catch (PossibleValuesRecyclerAdapter$ArrayOutOfBoundsException ignored) {
            return null;
        }
    }

    /**
     * An inner, non-static class, so it can read the adapter's headerText and headerBold at bind
     * time.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.textViewHeader);
        }

        public static void bind(HeaderViewHolder holder) {
            holder.updateHeader();
        }

        private void updateHeader() {
            if (!TextUtils.isEmpty(headerText)) {
                headerView.setText(headerText);
                headerView.setContentDescription(TextUtils.isEmpty(RadioListAdapter.this.getHeaderText()) ? "" : RadioListAdapter.this.getHeaderText());
                if (RadioListAdapter.this.headerBold) {
                    // Keeps the current typeface family and adds the bold style to it.
                    headerView.setTypeface(headerView.getTypeface(), Typeface.BOLD);
                }
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleLabel;
        private TextView subtitleLabel;
        private TextView valueLabel;
        private ImageView selectionIcon;
        private TextInputLayout inputLayout;
        private CustomEditText inputField;
        private RelativeLayout editLayout;

        /**
         * Each lookup expects RadioListItem to contain these ids; inputField must be found,
         * because a listener is set on it straight away.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            titleLabel = itemView.findViewById(R.id.label1);
            subtitleLabel = itemView.findViewById(R.id.label2);
            valueLabel = itemView.findViewById(R.id.label3);
            selectionIcon = itemView.findViewById(R.id.item_selection);
            editLayout = itemView.findViewById(R.id.layout_edit_text);
            inputLayout = itemView.findViewById(R.id.text_input_layout);
            inputField = itemView.findViewById(R.id.text_input1);
            // focusListener comes from a field initializer, which runs after super() and before
            // this body, so it is already set at this point.
            inputField.setOnFocusChangeListener(focusListener);
            itemView.setOnClickListener(new MultiClickListener(this, 12));
        }

        /**
         * Routes focus events on the field through the static helper with this holder, so they
         * reach onFocusChanged.
         */
        View.OnFocusChangeListener focusListener = (view, hasFocus) -> handleFocusChange(this, view, hasFocus);

        private void hideKeyboard(View view) {
            Context context = view.getContext();
            // Fetches a system service by a name from XorStringDecoder and casts it to
            // InputMethodManager. Hiding uses the window token of the given view, with flags set
            // to 0.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(XorStringDecoder.decryptString("jjussWdo\u007fdbj", 3));
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        private TextView getTitleLabel() {
            return titleLabel;
        }

        private TextView getSubtitleLabel() {
            return subtitleLabel;
        }

        private TextView getValueLabel() {
            return valueLabel;
        }

        private ImageView getSelectionIcon() {
            return selectionIcon;
        }

        private TextInputLayout getInputLayout() {
            return inputLayout;
        }

        private CustomEditText getInputField() {
            return inputField;
        }

        private RelativeLayout getEditLayout() {
            return editLayout;
        }

        public static void handleFocusChange(ItemViewHolder holder, View view, boolean hasFocus) {
            holder.onFocusChanged(view, hasFocus);
        }

        /**
         * Routes a click the same way, so code outside the holder can trigger a selection as if
         * the row had been tapped.
         */
        public static void handleClick(ItemViewHolder holder, View view) {
            holder.onItemClicked(view);
        }

        private void onFocusChanged(View view, boolean focus) {
            // Gaining focus selects the item the same way a row click does.
            if (focus) {
                onItemClicked(view);
            } else if (!focus && !TextUtils.isEmpty(((TextView) view).getText())) {
                try {
                    CustomEditText editText = (CustomEditText) view;
                    double value = Double.parseDouble(editText.getText().toString());
                    DecimalFormat df = new DecimalFormat(IntKeyXorDecoder.decryptStringWithKey(-72, ";)4+,"));
                    editText.setText(df.format(value));
                    // setText puts the cursor at the start, so it is moved back to the end.
                    editText.setSelection(editText.getText().length());
                } catch (Exception ignored) {
                }
            }
        }

        /**
         * Selection happens first, so the callback sees the updated state. The Context is told
         * only when it implements PairCallback, and it receives the view and the item's key.
         */
        private void onItemClicked(View view) {
            ValueItem item = selectItem(view);

            if (context instanceof PairCallback) {
                ((PairCallback) context).onPair(view, item.getKey());
            }
        }

        private ValueItem selectItem(View view) {
            // The item comes from the view's tag. The row view gets it in onBindViewHolder, and
            // the input field gets it whenever the item allows user input.
            ValueItem item = (ValueItem) view.getTag();

            // An item that is already selected returns at once, without touching the list or
            // rebinding. Otherwise each item is deselected, then reselected only if its key
            // matches, ignoring case; duplicate keys would all end up selected.
            if (!item.isSelected()) {
                // Example: keys A, B, C with B tapped. A is cleared and the keyboard hidden, B is
                // selected and the view requests focus, C is cleared and the keyboard hidden
                // again, and then all rows rebind.
                for (int i = 0; i < getItems().size(); i++) {
                    ValueItem itemTemp = getItems().get(i);
                    itemTemp.setSelected(false);
                    if (itemTemp.getKey().equalsIgnoreCase(item.getKey())) {
                        view.requestFocus();
                        itemTemp.setSelected(true);
                    } else {
                        // Non-matching items that allow input and have one particular input type
                        // lose their typed value, so only the chosen option keeps one.
                        if (itemTemp.isUserInputAllowed()) {
                            /* If item is other than selected item then user input should be cleared of all */
                            if (itemTemp.getInputType().equalsIgnoreCase(IntKeyXorDecoder.decryptStringWithKey(5, "fsuzldhu"))) {
                                itemTemp.setOptionalValue("");
                            }
                        }
                        hideKeyboard(view);
                    }
                }
                // Rebinds every row, because both the old and the new selection change their icon
                // and field.
                notifyDataSetChanged();
            }
            return item;
        }

    }
}
