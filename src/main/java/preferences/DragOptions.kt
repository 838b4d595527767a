package preferences

/**
 * Texts of the account preferences list for dragging rows: what is announced when a row is
 * grabbed. A null or blank announcement falls back to the app's own text.
 */
data class DragOptions(
    val grabAnnouncement: String? = null
)
