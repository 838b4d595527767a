package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that reports the keys pressed while the keyboard is up (such as back, which closes
 * the keyboard before the screen sees it) to its listener.
 */
public class EditTextWithEventListener extends AppCompatEditText {

    /** Told of each key event the field gets before the keyboard handles it. */
    public interface KeyEventListener {
        void onKeyEvent(EditText v, KeyEvent event);
    }

    private KeyEventListener eventListener;

    public EditTextWithEventListener(Context context) {
        super(context);
    }

    public EditTextWithEventListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithEventListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEventListener(KeyEventListener listener) {
        eventListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (eventListener != null) {
            eventListener.onKeyEvent(this, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
