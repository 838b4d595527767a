package feed

/**
 * The callback a card, link or action view hands its tapped item to.
 */
typealias FeedViewModel = (Any?) -> Unit
