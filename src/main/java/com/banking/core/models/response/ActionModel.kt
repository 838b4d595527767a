package com.banking.core.models.response

/**
 * An action or utility link of a card or widget: its id, its button text and the link it opens;
 * a toolbar action also names the toolbar item it belongs to (mobileId) and its icon.
 */
data class ActionModel(
    var id: String? = null,
    var label: LocalizedLabel? = null,
    var url: String? = null,
    var mobileId: String? = null,
    var iconPath: String? = null
)
