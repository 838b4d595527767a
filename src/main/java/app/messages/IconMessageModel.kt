package app.messages

/**
 * A message card's content: its icon (a drawable resource), the text (null keeps the shown text)
 * and its background (a color resource).
 */
data class IconMessageModel(
    val image: Int,
    val message: String?,
    val backgroundColor: Int,
)
