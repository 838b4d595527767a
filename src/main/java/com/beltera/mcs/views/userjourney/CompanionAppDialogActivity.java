/*
 * Shows a bottom-anchored, untitled dialog-style screen that points the user to a parent app. It
 * fills a description and navigation steps, and labels the button by whether the parent app's
 * package is installed. A click hands off to CompanionAppHelper. Results come back through
 * ActivityResultHelper to onReceiveActivityResult, which either closes the dialog with result 101
 * or lets the helper act. Because back presses are ignored, this code finishes the activity only
 * on result code 100.
 */
package com.beltera.mcs.views.userjourney;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.ActivityResultHelper;

public class CompanionAppDialogActivity extends AppCompatActivity implements View.OnClickListener, ActivityResultHelper.ResultCallback {
    private ActivityResultHelper presenter;
    CompanionAppHelper helper;
    TextView descriptionText;
    TextView navigationStepsText;
    TextView loginText;
    Button goButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added, which is why this
        // comes ahead of super.onCreate and setContentView; Android throws if it is requested
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams wmlp = getWindow().getAttributes();

        // Changing the LayoutParams copy does nothing until it is written back with setAttributes,
        // which pins the window to the screen bottom.
        wmlp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wmlp);

        setContentView(R.layout.app_companion_dialog);

        // The presenter is created before initViews, so getPresenter is non-null once onCreate
        // returns.
        presenter = new ActivityResultHelper();
        presenter.register(this);

        initViews();
    }

    private void initViews() {
        helper = new CompanionAppHelper(this);

        descriptionText = findViewById(R.id.description);
        navigationStepsText = findViewById(R.id.navigation_steps);
        loginText = findViewById(R.id.login);
        goButton = findViewById(R.id.go_to_container_app);
        goButton.setOnClickListener(this);

        // The format string takes two arguments: the parent app name first, then this app's name.
        descriptionText.setText(String.format(getString(R.string.app_companion_description), getString(R.string.app_parentAppName_value), getString(R.string.app_appName_value)));
        navigationStepsText.setText(helper.getNavigationSteps());

        // Not installed: the button offers to get the parent app; installed: it offers to go to
        // it.
        if (!OnDotAppUtils.isAppInstalled(getString(R.string.app_parentAppPackageName_value), this)) {
            goButton.setText(String.format(getString(R.string.app_companion_get_parent_app), getString(R.string.app_parentAppName_value)));
        } else {
            goButton.setText(String.format(getString(R.string.app_companion_go_to_parent_app_text), getString(R.string.app_parentAppName_value)));
        }

        helper.bindLoginView(loginText);
    }

    public ActivityResultHelper getPresenter() {
        return presenter;
    }

    @Override
    public void onClick(View view) {
        helper.goToParentApp();
    }

    @Override
    public void onBackPressed() {
    //back button press is disabled for this dialog
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 passes 101 back to whoever started this activity and closes it; 102 is left to
        // the helper; any other code is ignored and the dialog stays open.
        if (resultCode == 100) {
            setResult(101);

            finish();
        } else if (resultCode == 102) {
            helper.handleParentAppResult();
        }
    }
}
