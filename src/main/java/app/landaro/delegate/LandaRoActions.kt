package app.landaro.delegate

/**
 * What the card hub is told while the card services start: the launch began, their screen is
 * opening, it failed with a message, or the progress is over.
 */
interface LandaRoActions {
    fun onLaunchStarted()

    fun onDetailOpening()

    fun onError(msg: String?)

    fun onDismissed()
}
