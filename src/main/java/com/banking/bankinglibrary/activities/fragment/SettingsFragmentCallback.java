package com.banking.bankinglibrary.activities.fragment;

/**
 * Callback for {@link com.banking.bankinglibrary.activities.fragment.SettingsFragment}.
 */
public interface SettingsFragmentCallback
{

  /**
   * @param fragment - the SettingsFragment to handle.
   */
  void applySettings(SettingsFragment fragment);
}
