package com.beltera.mcs.interfaces;

/** Told when the user taps the right-hand drawable of a CustomEditTextWithDrawable. */
public interface DrawableClickListener {
    void onDrawableClick(android.view.View view);
}
