package com.banking.landaro.controllers

/**
 * The card hub screen as the launch flow drives it: a progress dialog while the card services
 * start, a message when they can't, and the end of the session once their screens were shown.
 */
interface LandaRoView {
    fun showProgress()

    fun hideProgress()

    fun showMessage(msg: String)

    /** The card services' screens are opening: coming back to the hub ends the session. */
    fun disableFirstResume()
}
