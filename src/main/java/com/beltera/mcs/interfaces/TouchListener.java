/*
 * Listener receiving a touch MotionEvent together with its View.
 */
package com.beltera.mcs.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface TouchListener {
    void onTouch(View v, MotionEvent event);
}
