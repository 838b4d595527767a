/*
 * Shows a license agreement page in a web view with cancel and agree buttons, and records
 * agreement in private shared preferences. initialize inflates the layout, reads an optional
 * identifier from the launching intent, wires both buttons to onClick and loads the page. Agreeing
 * writes boolean flags and finishes with RESULT_OK, while cancelling only opens a dialog and
 * leaves the page open.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

public class EulaActviity extends BaseActivity implements View.OnClickListener {

    private SharedPreferences preferences;

    WebView webView;

    Button cancelButton, nextButton;

    /**
     * Stays empty unless the intent has the checked extra; getString may also set it to null, and
     * onClick treats null the same as empty.
     */
    private String eulaId="";

    @Override
    public void setupViews() {
    }

    @Override
    public void initialize() {
        

        View mainLayout = ((LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(2295,"")))
                .inflate(R.layout.layout_eula_ui, null);

        setContentLayout(mainLayout);
        setupTitleBar(true, false, false, getResources().getString(R.string.eula_page_title));

        Intent intent = getIntent();

        if (intent.hasExtra(IntKeyXorDecoder.decryptStringWithKey(296/55,""))) {

            Bundle extras = getIntent().getExtras();
            eulaId = extras.getString(IntKeyXorDecoder.decryptStringWithKey(37*29,""), null);

        }

        preferences = getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(105,""), MODE_PRIVATE);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        cancelButton.setText(getResources().getString(
                R.string.eula_label_cancel));
        cancelButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.button_login_next);
        nextButton.setOnClickListener(this);
        nextButton.setText(getResources().getString(R.string.eula_label_agree));
        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(IntKeyXorDecoder.decryptStringWithKey(583,""));

    }

    public void showCancelDialog() {

        showConfirmDialog(null, getString(R.string.app_appName_value),
                getString(R.string.eula_canclation_msg), getString(R.string.eula_dialog_back), null, null);
    }
    /**
     * Left empty so the back key cannot dismiss the page, and the user must use one of the two
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.button_cancel) {

            showCancelDialog();

        } else if (v.getId() == R.id.button_login_next) {
			// This flag is reset to false on every agree, before either branch runs.
			SharedPreferences.Editor resetEditor = preferences.edit();
			resetEditor.putBoolean(XorStringDecoder.decryptString("", -11-25),
					false).commit();
            if (eulaId != null && eulaId.length() > 0) {

                int eulaVer = getResources().getInteger(
                        R.integer.app_eulaVersion_value);

                // The key joins a decoded prefix, the integer agreement version and the id; for
                // example, version 3 with id "a" gives the prefix followed by "3a", so agreement
                // is tracked per version and id.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(
						new StringBuilder(XorStringDecoder.decryptString("", 80+78)).append(eulaVer)
								.append(eulaId).toString(), true).commit();
            }else{
            	
				// Without an id, a general flag is set to true instead of a per-version one.
				String eulaPageViewed = XorStringDecoder.decryptString("", 232/56);
				preferences.edit().putBoolean(eulaPageViewed, true).commit();
				preferences.edit().putBoolean(XorStringDecoder.decryptString("", 98+117), false).commit();
            }

            // Only the agree path finishes the activity, so RESULT_OK tells the caller that the
            // user agreed.
            setResult(RESULT_OK, null);
            finish();
        }

    }

}
