package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.ActivityApiController;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.widgets.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionMemoActivity extends BaseActivity implements View.OnClickListener{

    CustomEditText memoInput;
    private int editMode = 0; // 0 for add memo, 1 for disputes

    String originalMemo = "";
    private void moveCursorToEnd(){
        memoInput.setSelection(memoInput.getText().toString().length());
        memoInput.setCursorVisible(true);
    }
    private void showConfirmSaveDialog(){
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onPositive() {
                validateAndSubmit();

            }

            @Override
            public void onNegative() {
                finish();
            }
        };
        showConfirmDialog(callback, getString(R.string.app_appName_value),
                getString(R.string.app_global_confirmSaveChanges_text), getString(R.string.app_global_yes_text), getString(R.string.app_global_no_text), null);
    }
    public void submitDisputeMemo(String memo){
        if (requestController == null) {
            requestController = new ActivityApiController(this,this);
        }
        Map<String, Object> params = new HashMap<>();

        List<Object> disputes = new ArrayList<>();

        Map<String, Object> disputeInfo = new HashMap<String, Object>();
        disputeInfo.put(StringLookup.lookup(6, "ruigyjoyg`~Cwuqgsy{|S\u007f"), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId());
        disputeInfo.put(StringLookup.lookup(-49, ";\"0< 56\">77\u000e218"), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionTime());

        disputeInfo.put(StringLookup.lookup(52, "zzbrk"), memo);
        disputeInfo.put(StringLookup.lookup(1357, ")'< $&6\0'79+89/520\u000b91'"), 1);
        disputes.add(disputeInfo);

        params.put(StringLookup.lookup(4, "`luw}}o_~l`|qrfz{{e"), disputes);
        requestController.sendRequest(StringLookup.lookup(105, "-#8<8:*$#3='45#164"), params);
    }
    public void submitTransactionMemo(String memo){
        if (requestController == null) {
            requestController = new ActivityApiController(this,this);
        }
        Map<String, Object> params = new HashMap<>();

        params.put(StringLookup.lookup(5, "qtffzkhxdaaBttvfpxt}P~"), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionReferenceId());
        params.put(StringLookup.lookup(1591, "cjxth}~jv//\u0016*) "), TransactionsCurrentValue.getSharedInstance().getCurrentTransactionTime());
        params.put(StringLookup.lookup(75, "?>, <12&:;;\u001b256"), memo);
        params.put(StringLookup.lookup(186, "ni}sm~#5+,*\u00106#)=/\t%9#. "), 1);

        requestController.sendRequest(StringLookup.lookup(23, "r|pnDho\u007fqs`awmjh"), params);
    }

    @Override
    public void initController() {
        if (requestController == null) {
            requestController = new ActivityApiController(this,this);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringLookup.lookup(2009, "5;\"3(*\0)/$/%1#5"));
        View contentView = inflater.inflate(R.layout.layout_transaction_memo, null);
        setContentLayout(contentView);
        Intent intent = getIntent();
        editMode = intent.getIntExtra(StringLookup.lookup(200, "%&.."), 0);

        memoInput = (CustomEditText)findViewById(R.id.text_txn_memo);
        memoInput.setText("");

        originalMemo = TransactionsCurrentValue.getSharedInstance().getCurrentMemo();
        if(originalMemo == null) originalMemo = "";

        if(editMode == 1){ // Show dispute memo
            setupTitleBar(true, true, false, getString(R.string.dispute));

        }
        else{ // Show regular memo
            setupTitleBar(true, true, false, getString(R.string.memo));
            memoInput.setText(originalMemo);
        }
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);

        this.runOnUiThread(() -> {
            moveCursorToEnd();
        });

        titleBarView.setAccessibilityTraversalAfter(R.id.titlebar_text);
    }

    public void validateAndSubmit() {
        String memo = memoInput.getText().toString().trim();
        if(memo.equalsIgnoreCase("")){
            showMessage(getString(R.string.app_transaction_addSomeNotes_text), false);

        }
        else if (editMode == 0) {
            submitTransactionMemo(memo);
        } else if (editMode == 1) {
            submitDisputeMemo(memo);
        }
    }

    @Override
    public void onBackPressed() {
        if ((editMode == 1 ? "" : originalMemo).equalsIgnoreCase(memoInput.getText().toString())) {
            super.onBackPressed();
        }
        else {
            showConfirmSaveDialog();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_button) {
            validateAndSubmit();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        super.scheduleFocus(700L);
    }
}
