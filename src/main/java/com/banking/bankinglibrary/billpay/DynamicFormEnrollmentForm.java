/*
 * createView builds the form from BillPayEBillEnrollmentData and records each field under its
 * token id, with the token attached as the field's tag. submit walks those fields to validate them
 * and collect their values. saveState and restoreState carry typed text across recreation, keyed
 * by token id. Because restoreState can arrive before any view exists, its bundle waits in
 * pendingState and is applied at the end of the next createView. The listener is held weakly, so a
 * submit after that screen is gone sends nothing.
 */
package com.banking.bankinglibrary.billpay;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;
import com.banking.bankinglibrary.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The enrolment step as a form the app builds: the payee's name as a header, then for each token
 * of the step its label and a field (a secret token's field hides what is typed), then a submit
 * button. Submit checks that every required field holds text; an empty one shows the field's
 * error and nothing is sent. Otherwise the tokens with the values entered go to the listener.
 */
public class DynamicFormEnrollmentForm implements EBillEnrollmentForm {

    private final WeakReference<? extends EBillEnrollmentListener> listener;
    /** The fields of the view built last, by token id, in the order of the tokens. */
    private final Map<String, EditText> fields = new LinkedHashMap<>();
    /**
     * This is reset on each createView. A missing step or payee id leaves it empty, and submit
     * sends it unchanged.
     */
    private String payeeId = "";
    private Bundle pendingState;

    public DynamicFormEnrollmentForm(WeakReference<? extends EBillEnrollmentListener> listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, BillPayEBillEnrollmentData data) {
        // Clearing first means submit and saveState read only the fields of the latest view.
        fields.clear();
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        // This converts 16 dp to pixels, with the cast truncating: a density of 2.0 gives 32 px
        // and a density of 2.625 gives 42 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        form.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView header = new TextView(context);
        header.setText(Utils.getFormattedString(R.string.ebill_enrollment_form_header,
                data == null || data.payeeName == null ? "" : data.payeeName));
        header.setTextSize(18);
        form.addView(header);

        // If the data, its container or the step is null, the token list is empty, so the form
        // shows only the header and the button.
        EBillEnrollmentData step = data == null || data.enrollmentContainer == null
                ? null : data.enrollmentContainer.getEBillEnrollmentData();
        payeeId = step == null || step.getPayeeId() == null ? "" : step.getPayeeId();
        List<EBillEnrollmentData.Token> tokens = step == null || step.getTokens() == null
                ? new ArrayList<EBillEnrollmentData.Token>() : step.getTokens();
        for (EBillEnrollmentData.Token token : tokens) {
            // A token without an id gets no field, since fields are keyed by id and its value
            // could be neither saved nor sent.
            if (token.getTokenId() == null) {
                continue;
            }
            TextView label = new TextView(context);
            // When the token has no label, its id is shown instead. The label text also becomes
            // the field's accessibility description.
            label.setText(TextUtils.isEmpty(token.getLabel()) ? token.getTokenId() : token.getLabel());
            label.setPadding(0, padding, 0, 0);
            form.addView(label);

            EditText field = new EditText(context);
            field.setSingleLine(true);
            field.setInputType(token.isSecure()
                    ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_TEXT);
            field.setContentDescription(label.getText());
            // A value the token already holds prefills the field; a pending restored state applied
            // later overwrites it.
            if (!TextUtils.isEmpty(token.getValue())) {
                field.setText(token.getValue());
            }
            field.setTag(token);
            form.addView(field);
            // A second token with the same id replaces the earlier map entry. Both fields are
            // shown, but only the later one is checked, saved and sent.
            fields.put(token.getTokenId(), field);
        }

        Button submit = new Button(context);
        submit.setText(R.string.ebill_enrollment_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        form.addView(submit);

        if (pendingState != null) {
            apply(pendingState);
            pendingState = null;
        }
        return form;
    }

    /** Checks the required fields and hands the filled tokens to the listener. */
    public void submit() {
        List<EBillEnrollmentData.Token> filled = new ArrayList<>();
        boolean complete = true;
        for (Map.Entry<String, EditText> entry : fields.entrySet()) {
            EditText field = entry.getValue();
            EBillEnrollmentData.Token token = (EBillEnrollmentData.Token) field.getTag();
            // Values are trimmed, so a field holding only spaces counts as empty and is sent as an
            // empty string.
            String value = field.getText().toString().trim();
            if (token != null && token.isRequired() && value.isEmpty()) {
                field.setError(Utils.getString(R.string.ebill_enrollment_field_required));
                complete = false;
            } else {
                field.setError(null);
            }
            // Every field is sent, including empty optional ones, each as a token built from the
            // id and trimmed value alone.
            filled.add(new EBillEnrollmentData.Token(entry.getKey(), value));
        }
        EBillEnrollmentListener target = listener.get();
        // The loop does not stop at the first empty required field, so every such field shows its
        // error before this return.
        if (!complete || target == null) {
            return;
        }
        EBillEnrollmentData data = new EBillEnrollmentData(payeeId);
        data.setTokens(filled);
        target.onEnrollmentDataReady(data);
    }

    @Override
    public Bundle saveState() {
        Bundle state = new Bundle();
        for (Map.Entry<String, EditText> entry : fields.entrySet()) {
            state.putString(entry.getKey(), entry.getValue().getText().toString());
        }
        return state;
    }

    @Override
    public void restoreState(Bundle state) {
        if (state == null) {
            return;
        }
        if (fields.isEmpty()) {
            pendingState = state;
        } else {
            apply(state);
        }
    }

    private void apply(Bundle state) {
        for (Map.Entry<String, EditText> entry : fields.entrySet()) {
            // A key missing from the bundle leaves that field's current text in place.
            String value = state.getString(entry.getKey());
            if (value != null) {
                entry.getValue().setText(value);
            }
        }
    }
}
