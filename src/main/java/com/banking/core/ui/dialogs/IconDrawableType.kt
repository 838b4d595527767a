package com.banking.core.ui.dialogs

import com.banking.core.R

/**
 * The icons a message dialog shows above its title, each its own drawable, optionally tinted
 * with a color resource.
 */
enum class IconDrawableType(val resourceId: Int, val tintColor: Int? = null) {
    ALERT_ICON(R.drawable.alert_icon),
    ERROR_ICON(R.drawable.error_icon),
    INFO_ICON(R.drawable.info_icon),
    SUCCESS_ICON(R.drawable.success_icon)
}
