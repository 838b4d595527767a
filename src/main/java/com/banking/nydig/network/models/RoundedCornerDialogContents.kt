package com.banking.nydig.network.models

import buttons.ButtonStyleProvider
import com.banking.core.ui.dialogs.IconDrawableType

/**
 * What a crypto screen's rounded message dialog shows: its id (reported back with the button
 * pressed), an icon (one of the standard ones, or a drawable with its size), the title, the text
 * and up to two buttons, and the buttons' style.
 */
data class RoundedCornerDialogContents(
    val dialogId: Int = 0,
    val iconDrawableType: IconDrawableType? = null,
    val icon: Int? = null,
    val iconSize: Int? = null,
    val title: String? = null,
    val summary: String? = null,
    val primaryButtonText: String? = null,
    val secondaryButtonText: String? = null,
    val style: ButtonStyleProvider? = null
)
