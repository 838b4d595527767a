// Stand-in for the Entrust digital-card provisioning mock (not the vendor's code): the mock wallet screen
// that test builds open. It shows a plain page that says so.
package com.entrust.digitalcard.mock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class GooglePayMockActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Mock wallet\nNo cards have been added");
        setContentView(text);
    }
}
