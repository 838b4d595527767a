package com.di.cmf.accounts;

/**
 * The holder of the signed-in user's account data that the account helpers keep a reference to;
 * the app reads the accounts themselves from the session's account containers.
 */
public final class AccountManager {
}
