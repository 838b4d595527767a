/*
 * Builds the read-only auto pay summary from the setup passed in as a serializable extra. Each
 * known field becomes a label and value pair in a padded vertical column, which is wrapped in a
 * scroll view. If the extra is missing or of another type, the screen shows only its title bar and
 * an empty column.
 */
package com.beltera.mcs.views.paymentpayoff;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.paymentpayoff.AutoPayDetailsModel;
import com.beltera.mcs.views.paymentpayoff.support.PaymentPayoffSupport;

import java.io.Serializable;

/**
 * The details of the card's auto pay setup: the payment portfolio opens it with the setup that the
 * auto pay details answer gave (amount, funding account, schedule and state).
 */
public class PaymentAutoPayoffDetailsActivity extends com.beltera.mcs.views.BaseActivity {

    /** The setup handed in, under the extra that the payment portfolio puts it. */
    private static final String EXTRA_AUTO_PAY_DETAILS = StringLookup.decode(56, "");

    @Override
    public void setupViews() {
        setupTitleBar(true, false, false, getString(R.string.app_text_autopay_title));
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.dim_16dp);
        rows.setPadding(padding, padding, padding, padding);
        // getSerializableExtra gives null when the extra is absent, and instanceof is false for
        // null, so no rows are added in that case.
        Serializable extra = getIntent().getSerializableExtra(EXTRA_AUTO_PAY_DETAILS);
        if (extra instanceof AutoPayDetailsModel) {
            AutoPayDetailsModel details = (AutoPayDetailsModel) extra;
            addRow(rows, R.string.mcs_autopay_details_amount, details.getPaymentAmount());
            addRow(rows, R.string.mcs_autopay_details_amount_type,
                    PaymentPayoffSupport.getAmountTypeLabel(this, details.getPaymentAmountTypes()));
            // The joined funding account text is empty when all three parts are empty, and addRow
            // then drops the row.
            addRow(rows, R.string.mcs_autopay_details_pay_from, fundingAccount(details));
            addRow(rows, R.string.mcs_autopay_details_frequency, details.getFrequency());
            addRow(rows, R.string.mcs_autopay_details_start_date, details.getPlanStartDate());
            addRow(rows, R.string.mcs_autopay_details_end_date, details.getPlanEndDate());
            addRow(rows, R.string.mcs_autopay_details_status, details.getStatus());
        }
        // A ScrollView takes a single child, so the whole column goes in as one view, after every
        // row has been added.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        setContentLayout(scroll);
    }

    /** "Nickname (bank) ...1234", of the parts that the setup has. */
    private static String fundingAccount(AutoPayDetailsModel details) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(details.getFundingAccountNickName())) {
            text.append(details.getFundingAccountNickName());
        }
        if (!TextUtils.isEmpty(details.getFundingAccountFiName())) {
            // The space before the parenthesis is added only when a nickname came first: a bank
            // name alone gives "(Bank)", and a bank name with last four digits gives "(Bank)
            // ...1234". Last four digits alone give "...1234".
            text.append(text.length() > 0 ? " (" : "(").append(details.getFundingAccountFiName()).append(')');
        }
        if (!TextUtils.isEmpty(details.getFundingAccountLast4())) {
            text.append(text.length() > 0 ? " ..." : "...").append(details.getFundingAccountLast4());
        }
        return text.toString();
    }

    /** A label and its value; a value the setup doesn't have shows no row. */
    private void addRow(LinearLayout rows, int labelId, String value) {
        // TextUtils.isEmpty is true for both null and "", so a missing field drops its label as
        // well as its value.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView label = new TextView(this);
        label.setText(labelId);
        TextView text = new TextView(this);
        text.setText(value);
        // Only the value gets bottom padding, so each label stays close to its value and the gap
        // falls before the next label.
        text.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dim_14dp));
        text.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        rows.addView(label);
        rows.addView(text);
    }
}
