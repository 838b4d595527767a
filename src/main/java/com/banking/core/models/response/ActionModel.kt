package com.banking.core.models.response

/**
 * An action or utility link of a card or widget: its id, its button text and the link it opens.
 */
data class ActionModel(
    var id: String? = null,
    var label: LocalizedLabel? = null,
    var url: String? = null
)
