package com.obvora.internal.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The SDK's floating action button (the inbox's "new conversation" button). */
class PulsateFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr) {

    /** A disabled button can't be used and isn't shown. */
    fun setButtonEnabled(enabled: Boolean) {
        isEnabled = enabled
        if (enabled) show() else hide()
    }
}
