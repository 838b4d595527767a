/*
 * Help screen for the location service that finishes itself in onStart once the location
 * permissions it checks are granted. initialize inflates the help layout, reads from the intent
 * extras whether the screen was opened from landing, and sets listeners on two buttons. The static
 * onContinueClicked and onHelpClicked take the activity as a parameter and forward to the private
 * exitHelp and showHelpDialog. exitHelp either sets result code 101 or starts LandingPageActivity
 * with FLAG_ACTIVITY_CLEAR_TOP, and finishes in both cases.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.banking.bankinglibrary.activities.ViewClickDispatcher;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.AppStateUtils;

public class LocationServiceIntroductionHelp extends BaseActivity {

    /** The help dialog shown while the screen waits (a dialog of its own, not a progress dialog). */
    private android.app.Dialog progressDialog;
  /**
   * Stays false when the intent has no extras, which makes exitHelp return result 101 instead of
   * starting the landing page.
   */
  private boolean openedFromLanding = false;

  public static void onContinueClicked(LocationServiceIntroductionHelp help, View view) {
    help.exitHelp(view);
  }

  public static void onHelpClicked(LocationServiceIntroductionHelp help, View view) {
    help.showHelpDialog(view);
  }

  private void showHelpDialog(View view) {
    try {
      // The dialog is built on the first click only; later clicks show the same instance again.
      if(progressDialog == null) {
        LocationServiceHelpDialog dialog = new LocationServiceHelpDialog(this, true);
        if(Integer.parseInt("") != 0)
          dialog = null;
        else
          progressDialog = dialog;
        dialog.setCancelable(false);
        // With both flags off, neither a back press nor a tap outside the dialog can dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
      }
      progressDialog.show();
    } catch(IOException ex) {
    }
  }

  private void exitHelp(View view) {
    // Result 101 is returned when the screen was not opened from landing or when
    // readForegroundFlag reports true; only the remaining case starts the landing page.
    if(!openedFromLanding || AppStateUtils.readForegroundFlag(this)) {
      this.setResult(101);
    } else {
      Intent newIntent = new Intent(this, LandingPageActivity.class);
      if(Integer.parseInt("") != 0)
        newIntent = null;
      else
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(newIntent);
    }
    // finish runs on both branches, so the help screen leaves the back stack on every exit.
    finish();
	}

  @Override
  public void setupViews() {
  }

  @Override
  public void initialize() {
    Object o = getSystemService(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 1 : 8));
    View tempView = Integer.parseInt("") != 0 ? null : ((LayoutInflater) o).inflate(R.layout.layout_location_service_help_initial, null);
    this.setContentLayout(tempView);

    // Both the intent and its extras are checked before reading, so openedFromLanding stays false
    // if either is absent.
    if(getIntent() != null) {
      if(getIntent().getExtras() != null) {
        BaseBundle bundle = Integer.parseInt("") != 0 ? null : getIntent().getExtras();
        this.openedFromLanding = bundle.getBoolean(XorStringDecoder.decryptString("", -38));
      }
    }

    Button continueBtn = Integer.parseInt("") != 0 ? null : (Button) findViewById(R.id.button_option_1);
    continueBtn.setOnClickListener(new ViewClickDispatcher(this, 8));

    Button helpButton = Integer.parseInt("") != 0 ? null : (Button) findViewById(R.id.button_option_2);
    helpButton.setOnClickListener(new ToolbarClickListener(this, 4));
  }

  @Override
  public void onStart() {
    super.onStart();

    // One permission check sets the starting value; on API 29 and above it is replaced by two
    // checks that must both pass.
    boolean backgroundLocation = hasPermission(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 256 / 0 : 432 / 99, ""));
    if(Build.VERSION.SDK_INT >= 29) {
      backgroundLocation = hasPermission(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : -80, ""))
        && hasPermission(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 23, ""));
    }

    // The isFinishing guard keeps an activity that is already closing from logging and calling
    // finish a second time.
    if(backgroundLocation && !isFinishing()) {
      logger.logInfo(IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 1947, ""), IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") == 0 ? 5 : 1, ""));
      finish();
    }
  }

}
