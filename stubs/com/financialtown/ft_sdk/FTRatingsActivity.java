// Stand-in for the FinancialTown video / ratings SDK (not the vendor's code): asks the customer to rate the video call.
package com.financialtown.ft_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class FTRatingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("How was your video call?");
        layout.addView(text);
        RatingBar rating = new RatingBar(this);
        rating.setNumStars(5);
        rating.setOnRatingBarChangeListener((bar, value, fromUser) -> {
            if (fromUser) {
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(rating, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }
}
