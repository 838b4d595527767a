package com.beltera.mcs.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.adapters.MerchantTransactionControl;
import com.beltera.mcs.adapters.TransactionSpinnerAdapter;
import com.beltera.mcs.widgets.CustomEditText;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ui.transfer.DispatchClickListener;

/**
 * The search of a card's transactions: the kind of search is picked in a spinner; "by merchant"
 * shows the merchant field (option one), "by date" the from and to dates (option two and its
 * second view); any other kind shows neither.
 */
public class TransactionSearchActivity extends BaseActivity {

    /** A kind of search, as the spinner lists it. */
    public static class Transaction {
        private final String label;

        public Transaction(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    private View optionOneView;
    private View optionTwoView;
    private View optionTwoSecondView;
    private CustomEditText merchantField;
    private final Calendar fromDate = Calendar.getInstance();
    private final Calendar toDate = Calendar.getInstance();

    @Override
    public void initialize() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_transaction_search, null);
        setContentLayout(view);
        setupTitleBar(true, false, false, getString(R.string.transaction_search_title));

        optionOneView = view.findViewById(R.id.transaction_search_option_one);
        optionTwoView = view.findViewById(R.id.transaction_search_option_two);
        optionTwoSecondView = view.findViewById(R.id.transaction_search_option_two_second);
        merchantField = (CustomEditText) view.findViewById(R.id.transaction_search_merchant);
        ImageButton clearButton = (ImageButton) view.findViewById(R.id.transaction_search_merchant_clear);
        clearButton.setOnClickListener(new DispatchClickListener(3, merchantField, clearButton));
        merchantField.setOnFocusChangeListener(
                new TransactionSearchFocusListener(this, merchantField, merchantField.getText()));

        List<Transaction> kinds = new ArrayList<>();
        kinds.add(new Transaction(getString(R.string.transaction_search_type_all)));
        kinds.add(new Transaction(getString(R.string.transaction_search_type_merchant)));
        kinds.add(new Transaction(getString(R.string.transaction_search_type_date)));
        Spinner spinner = (Spinner) view.findViewById(R.id.transaction_search_type);
        spinner.setAdapter(new TransactionSpinnerAdapter(this, LayoutInflater.from(this),
                R.layout.app_dropdown_text, kinds));
        spinner.setOnItemSelectedListener(new SpinnerListener(this));

        fromDate.add(Calendar.MONTH, -1);
        bindDate((TextView) optionTwoView, fromDate);
        bindDate((TextView) optionTwoSecondView, toDate);
    }

    /** A date field shows its date and opens a picker for it on a tap. */
    private void bindDate(final TextView field, final Calendar date) {
        field.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.getTime()));
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(TransactionSearchActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(android.widget.DatePicker picker, int year, int month, int day) {
                                date.set(year, month, day);
                                field.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.getTime()));
                            }
                        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                dialog.setOnShowListener(new DatePickerShowListener(TransactionSearchActivity.this, dialog));
                dialog.show();
            }
        });
    }

    /** Shows the view when visible is true, else takes it out of the layout. */
    public void toggleView(boolean visible, View view) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static View getOptionOneView(TransactionSearchActivity activity) {
        return activity.optionOneView;
    }

    public static View getOptionTwoView(TransactionSearchActivity activity) {
        return activity.optionTwoView;
    }

    public static View getOptionTwoSecondView(TransactionSearchActivity activity) {
        return activity.optionTwoSecondView;
    }

    /** The date picker's buttons take the link colour, as on the other card screens. */
    public static void onDatePickerShow(TransactionSearchActivity activity, DatePickerDialog dialog,
                                        DialogInterface dialogInterface) {
        int color = ContextCompat.getColor(activity, R.color.color_hyperlinks_text);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
    }

    /** Results keep the order of their ids. */
    public static int compareTransactions(MerchantTransactionControl first, MerchantTransactionControl second) {
        return first.getId() - second.getId();
    }

    /**
     * A search field that gets the focus puts the cursor after its text; one that loses it closes
     * the keyboard.
     */
    public static void onSearchFieldFocusChanged(TransactionSearchActivity activity, CustomEditText editText,
                                                 CharSequence valueText, View view, boolean hasFocus) {
        if (hasFocus) {
            editText.setSelection(editText.getText() == null ? 0 : editText.getText().length());
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /** The clear button of a search field empties it. */
    public static void onImageButtonClick(CustomEditText field, ImageButton clearButton, View view) {
        field.setText("");
        field.requestFocus();
    }
}
