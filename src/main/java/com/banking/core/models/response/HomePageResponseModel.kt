package com.banking.core.models.response

/**
 * The home page: its header (icon and action links) and the widgets shown below it, in order.
 */
data class HomePageResponseModel(
    var header: HeaderModel = HeaderModel(),
    var widgets: List<WidgetModel> = emptyList()
) {
    data class HeaderModel(
        var iconPath: String? = null,
        var actions: List<ActionModel> = emptyList()
    )

    /** One widget of the home page: its kind, title and action links. */
    data class WidgetModel(
        var id: String? = null,
        var type: String? = null,
        var title: LocalizedLabel? = null,
        var actions: List<ActionModel> = emptyList()
    )
}
