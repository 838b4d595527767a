/*
 * Displays the forgot-password completion layout under a title bar, and both its back button
 * handler and the system back key only finish the activity.
 */
package com.beltera.mcs.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;

public class ForgotPassStatusActivity extends CardDetailBaseActivity {

    private void setupBackButton(){
        try {
            Button backButton = findViewById(R.id.back_to_sign_btn);

            backButton.setOnClickListener(new ButtonClickListener(this, 1));
        }catch (ArrayIndexOutOfBoundsException ignored){}

    }

    /**
     * A static entry point that takes the activity explicitly and forwards to handleBackClick,
     * which finishes the screen.
     */
    public static void onBackButtonClicked(ForgotPassStatusActivity forgotPassStatusActivity, View v){
        forgotPassStatusActivity.handleBackClick(v);
    }

    private void closeScreen(){
        finish();
    }

    private void handleBackClick(View v){
        closeScreen();
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void initialize() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(1175, "{y`unhBwqfmcwaw"));
        final View contentView = inflater.inflate(R.layout.activity_forgotpass_completion, null);
        // The back button is wired only after the layout is placed, because findViewById searches
        // the current content.
        replaceContent(contentView);
        setupTitleBar(true,false,getString(R.string.app_forgot_forgotPassword_text),null,null);
        setupBackButton();
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

}
