package com.beltera.mcs.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.core.IntentHelper;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;

public class ForgotUsernameStatusActivity extends CardDetailBaseActivity {

    public static void onLoginClicked(ForgotUsernameStatusActivity forgotUsernameStatusActivity, View v){
          forgotUsernameStatusActivity.openLogin(v);
    }

    public static void onContactClicked(ForgotUsernameStatusActivity forgotUsernameStatusActivity, View v){
        forgotUsernameStatusActivity.openContactUs(v);
    }

    private void openContactUs(View view) {

        Intent rIntent = new Intent(this, ContactUs.class);
        rIntent.putExtra(XorStringDecoder.decryptString("jrtkp{qu", 2585), 0);
        startActivity(rIntent);
        finish();

    }

    private void openLogin(View view){
        try {
            Intent returnIntent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(returnIntent);
            finish();
        }catch (NullPointerException ignored){}

    }

    @Override
    public void initialize() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(87, ";9 5.(\u000271&-#7!7"));
        final View contentView = inflater.inflate(R.layout.activity_forgot_username_status, null);
        replaceContent(contentView);
        if (getIntent() != null && getIntent().getExtras() != null) {
            String masked_email_id = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(3135, "R!2)& \0+&!%"));
            StateModel lastState = IntentHelper.getStateModel(getIntent().getExtras());
            if (lastState!=null && !TextUtils.isEmpty(lastState.getMaskedMail())){
                masked_email_id = lastState.getMaskedMail();
            }

            if (!TextUtils.isEmpty(masked_email_id)){
                String result_string_in_format = String.format(getString(R.string.forgot_username_email_selected), masked_email_id);
                ((TextView) findViewById(R.id.result_email_label)).setText(result_string_in_format);
            }
        }
        contactUsRow = findViewById(R.id.txt_contact_us);

        if(featureEnabled) {
            contactUsRow.setOnClickListener(new SectionClickListener(this,1));
        } else {
            contactUsRow.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.contact_us_info));
        }
        setupTitleBar(true, false, getString(R.string.app_forgot_forgotUsername_text), null, null);
        Button login=contentView.findViewById(R.id.button_landing_login);

        login.setOnClickListener(new ScreenNavClickListener(this,3));
    }

}
