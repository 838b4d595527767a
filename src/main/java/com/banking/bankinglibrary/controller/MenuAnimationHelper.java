package com.banking.bankinglibrary.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The view that slides in beside the slide menu; the menu animations place it next to the menu
 * (left of it, or aligned to a side) once they end.
 */
public class MenuAnimationHelper extends RelativeLayout {

    public MenuAnimationHelper(Context context) {
        super(context);
    }

    public MenuAnimationHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
