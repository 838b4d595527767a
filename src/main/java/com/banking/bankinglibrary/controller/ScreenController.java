package com.banking.bankinglibrary.controller;

import android.content.Intent;

/**
 * A screen part that may handle a navigation menu entry itself instead of the screen switch.
 */
public interface ScreenController {

    /** True when the intent of the tapped entry was handled here. */
    boolean handleMenuIntent(Intent intent);
}
