package app.banking.helpers;

import collection.AccountNicknameMap;

/**
 * The nicknames of the signed-in user's accounts, keyed by account identifier, shared by the
 * screens that label accounts.
 */
public final class AccountNicknames {

    public static final AccountNicknameMap<String, String> nicknameMap = new AccountNicknameMap<String, String>();

    private AccountNicknames() {
    }
}
