/*
 * Inflates its layout into itself; setup tints noAccountsImage with the theme icon color and must
 * be called for that tint to take effect.
 */
package com.banking.settings.accountpreferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.NoAccountsViewBinding
import app.theme.ColorResources

class NoAccountsView : FrameLayout {

    val binding = NoAccountsViewBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    /**
     * Repeated calls just set the same color filter again.
     */
    fun setup() {
        binding.noAccountsImage.setColorFilter(ColorResources.iconColor())
    }
}
