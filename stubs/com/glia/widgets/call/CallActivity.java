// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): the call screen, and the chat screen's base. It
// shows the queue it was opened for (extras "queue_id", "company_name", "media_type"); no operator is connected.
package com.glia.widgets.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        String company = getIntent().getStringExtra("company_name");
        StringBuilder label = new StringBuilder(kind());
        if (company != null) {
            label.append(" with ").append(company);
        }
        Object mediaType = getIntent().getSerializableExtra("media_type");
        if (mediaType != null) {
            label.append(" (").append(mediaType.toString().toLowerCase()).append(')');
        }
        label.append("\nQueue: ").append(getIntent().getStringExtra("queue_id"));
        label.append("\nWaiting for an operator");
        text.setText(label);
        setContentView(text);
    }

    /** The word the screen's text starts with. */
    protected String kind() {
        return "Call";
    }
}
