// Stand-in for the FinancialTown video / ratings SDK (not the vendor's code): the video terms screen. Accept ends it with
// RESULT_OK, Decline with RESULT_CANCELED.
package com.financialtown.ft_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FTTermsAndConditionsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("Video banking terms and conditions");
        layout.addView(text);
        Button accept = new Button(this);
        accept.setText("Accept");
        accept.setOnClickListener(v -> finishWith(RESULT_OK));
        layout.addView(accept);
        Button decline = new Button(this);
        decline.setText("Decline");
        decline.setOnClickListener(v -> finishWith(RESULT_CANCELED));
        layout.addView(decline);
        setContentView(layout);
    }

    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
