package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import widgets.KeyBoardDismissListener;

/**
 * The text field of the banking screens' layouts (a memo, a count of transfers).
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private KeyBoardDismissListener keyBoardDismissListener;

    /** Told when the user closes the keyboard with the back key while this field has it. */
    public void setKeyBoardDismissListener(KeyBoardDismissListener listener) {
        keyBoardDismissListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyBoardDismissListener != null) {
            keyBoardDismissListener.onKeyBoardDismissed();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
