package com.beltera.mcs.views.multichannel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

/**
 * The contact details of the personal information screen are saved: the user is told so and goes
 * on, back to the home screen that opened the personal information, or to the next setup screen.
 */
public class PersonalInfoStatusScreen extends BaseActivity implements View.OnClickListener {

    private boolean openedFromLanding;

    @Override
    public void setupViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_personal_info_status, null);
        setContentLayout(view);
        setupTitleBar(false, false, false, getString(R.string.mcs_personal_info_status_title));
        Button continueButton = (Button) view.findViewById(R.id.personal_info_status_continue);
        continueButton.setOnClickListener(this);
    }

    @Override
    public void initialize() {
        // the same extra as the personal information screen puts it
        openedFromLanding = getIntent().getBooleanExtra(StringLookup.decode(1911, ""), false);
    }

    @Override
    public void onClick(View view) {
        if (!openedFromLanding) {
            Intent next = OnDotAppUtils.getNextScreenIntent(this);
            if (next != null) {
                startActivity(next);
            }
        }
        finish();
    }

    /** The screen's call to action (continue), as the shared click listener calls it. */
    public static void onCTAClicked(PersonalInfoStatusScreen screen, View view) {
        screen.onClick(view);
    }
}
