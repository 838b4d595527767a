package links

/** Takes a link tapped in a view's texts. */
interface ActionHandler {
    fun onLinkClicked(action: String)
}
