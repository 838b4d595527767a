package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayEditPayeeInfoObj;

import app.banking.helpers.BillPayManager;
import com.banking.bankinglibrary.services.NetworkService;

/**
 * Edits the name and account number of one payee ("selected_payee"). The payment service checks
 * them; once it keeps them, the changed payee replaces the old one in the payee list and goes back
 * to the options screen (RESULT_OK, "selected_payee").
 */
public class BillPayEditPayeeDetailsFragment extends BaseBankingFragment {

    public Payee payee;
    public EditText nameField;
    public EditText accountField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bill_pay_edit_payee_details_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        payee = getIntent().getParcelableExtra("selected_payee");
        nameField = (EditText) findViewById(R.id.payee_name);
        accountField = (EditText) findViewById(R.id.bill_pay_payee_account);
        // The fields keep what was typed across recreation.
        if (savedInstanceState == null) {
            nameField.setText(payee.getPayeeName());
            accountField.setText(payee.getPayeeAccNumber());
        }
        findViewById(R.id.edit_payee_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.edit_payee_save) {
            loadBaseInfo(new BillPayEditPayeeInfoObj(payee.getPayeeId(),
                    nameField.getText().toString(), accountField.getText().toString()));
        }
    }

    /**
     * A refusal (such as an empty name) shows the service's message through the base class.
     */
    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == NetworkService.STATUS_SUCCESS) {
            dismissDialog();
            if (msg.arg2 == 1090 && BillPayManager.getPayeeDataContainer() != null) {
                Payee changed = BillPayManager.getPayeeDataContainer().getPayee();
                BillPayManager.updatePayee(changed);
                Intent result = new Intent();
                result.putExtra("selected_payee", changed);
                getActivity().setResult(Activity.RESULT_OK, result);
                finish();
            }
        } else {
            super.dispatchMessage(msg);
        }
    }
}
