/*
 * Sets up the secure login poll status screen with back disabled and one status fragment, and
 * relabels the header logout item as start over.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

public class MFAPollStatusActivity extends MfaPollStatusBaseActivity {

  /**
   * Life cycle method
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    titleBarHelper.setBackEnabled(false);
    titleBarHelper.setHomeIcon(R.drawable.drawer_no_back_icon);
    titleBarHelper.setTitle(Utils.getString(R.string.mfa_secure_login));
    setContentWithFragments(R.layout.mfa_poll_status_activity, new int[] {
        R.id.fragment_mfaPollStatus}, false);
  }

  @Override
  public final boolean onCreateOptionsMenu(final Menu menu) {
    super.onCreateOptionsMenu(menu);

    // The relabel happens after the base class builds the menu and before Utils.formatMenu is
    // applied to it.
    MenuItem login_button = menu.findItem(R.id.app_header_logout);
    login_button.setTitle(getString(R.string.mfa_start_over));

    Utils.formatMenu(menu);

    return true;
  }
}
