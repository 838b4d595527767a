/*
 * Implemented by the generated fragment component; InjectableFragment.inject calls it once.
 */
package com.banking.bankinglibrary.controller;

public interface FragmentInjector {
    void injectFragment(BaseBankingFragment fragment);
}
