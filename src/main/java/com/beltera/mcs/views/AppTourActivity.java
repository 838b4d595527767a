/*
 * Shows the in-app help tour: inflates its layout, sets the root background colour and formats the
 * welcome label with the app name. The cancel button is wired through cancelListener2, and the
 * click closes the activity.
 */
package com.beltera.mcs.views;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

public class AppTourActivity extends BaseActivity {
    View.OnClickListener cancelListener2 = new ActivityActionClickListener(this, 1);
    /**
     * Static entry point that forwards a clicked view to the private handler below.
     */
    public static void onButtonClick(AppTourActivity activity, View view) {
        activity.handleCancelClick(view);
    }

    private void handleCancelClick(View view) {
        // Only the cancel button finishes the activity; clicks from other views are ignored.
        if (view.getId() == R.id.button_cancel) {
            finish();
        }
    }

    /**
     * Left empty because all view setup happens in initialize.
     */
    @Override
    public void setupViews() {
    }

    @Override
    public void initialize() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(XorStringDecoder.decryptString("", 133));
        View childView = inflater.inflate(R.layout.layout_app_help_tour, null);
        this.setContentLayout(childView);
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a valid
        // colour.
        this.setRootBackgroundColor(Color.parseColor(XorStringDecoder.decryptString("", 63 * 51)));
        Resources resources = getResources();
        String str = resources.getString(R.string.app_landingpage_userWelcomeMessage_text);
        // The welcome text's format argument is the app name from resources.
        String text = String.format(str, new Object[]{getResources().getString(R.string.app_appName_value)});
        TextView label = (TextView) this.findViewById(R.id.label);
        label.setText(text);
        ((Button) this.findViewById(R.id.button_cancel)).setOnClickListener(this.cancelListener2);
    }
}
