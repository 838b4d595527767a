package app.ui.model

/**
 * This class is a model for storing the texts, text colors, and the text sizes
 */
data class TextCardViewModel(val centralText: String?,
                             val centralTextSize: Float?,
                             val textColor: Int?)
