/*
 * Maps a String to FilePathBuilder.wrap with a "• " lead and a line-break tail; input that is not
 * a String fails the cast.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.function.Function;

import compat.FilePathBuilder;

public final class BulletFormatter implements Function {
    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        int i = CheckDepositFragment.currentRequestType;
        return FilePathBuilder.wrap("• ", str, "\n");
    }
}
