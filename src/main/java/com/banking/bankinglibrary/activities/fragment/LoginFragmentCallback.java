/*
 * Callback contract that hands a BaseLoginFragment to its implementer through onLoginFragment.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface LoginFragmentCallback
{
    void onLoginFragment(BaseLoginFragment fragment);
}
