package app.landaro.launch

/**
 * Starts the card services for the card hub.
 */
interface LandaRoInteractor {
    fun launchLandaRo()
}
