/*
 * Any click on the attached view dismisses the error dialog of the P2P fragment given at
 * construction.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

public final class P2PClickListener implements View.OnClickListener
{

  public final P2PFragment fragment;

  public P2PClickListener ( final P2PFragment cfragment )
  {
    super();
    fragment = cfragment;
  }

  @Override
  public void onClick ( final View v )
  {
    P2PFragment.dismissErrorDialog(fragment);
  }
}
