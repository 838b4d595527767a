package com.banking.bankinglibrary.components;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet in which the banking screens list accounts to pick from.
 */
public class AccountListDialog extends BottomSheetDialog {

    public AccountListDialog(Context context) {
        super(context);
    }
}
