/*
 * Watches for the back key released while the soft keyboard is up and passes the listener's host
 * to EditTextHost.onImeBack, then hands the key on to the default handling; nothing is reported
 * until setKeyImeListener is called.
 */
package com.alvetec.rdcframework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class RDCEditText extends AppCompatEditText {
    public interface KeyImeListener{}
    public KeyImeListener   keyImeListener;

    public RDCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeListener != null) {
            // Any listener set here must be an EditTextHost.ImeBackListener, or this cast throws
            // ClassCastException.
            EditTextHost.ImeBackListener listener = (EditTextHost.ImeBackListener) keyImeListener;
            // Notify the host when the back key is released
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                EditTextHost.onImeBack(listener.host);
            }
        }
        // Runs after the notification on every key, so the host is told before the default
        // handling sees the event.
        return super.onKeyPreIme(keyCode, event);
    }
    public void setKeyImeListener( KeyImeListener listener) {
        keyImeListener = listener;
    }
}
