package app.ui.model

/**
 * This class is a model for storing the icon url, title, and the resource id of the drawable icon
 */
data class IconTitleIconModel(val iconUrl: String?,
                              val title: String?,
                              val iconResourceId: Int,
                              var isRightIconSelected: Boolean,
                              val actionId: String?)
