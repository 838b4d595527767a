package com.banking.bankinglibrary.controller;

/**
 * The base of the banking screens' fragments that are created through dependency injection.
 */
public abstract class BaseFragment extends BaseActivity {
}
