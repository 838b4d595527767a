package app.landaro.delegate

import com.banking.landaro.controllers.LandaRoController2

internal class LandaRoControllerProxy : LandaRoActions {
    /**
     * Must be assigned before any action runs, or lateinit access throws.
     */
    lateinit var controller: LandaRoController2

    override fun onReload() {
        controller.reload()
    }

    override fun showLoading() {
        controller.showLoading()
    }

    override fun hideLoading() {
        controller.hideLoading()
    }

    override fun openCard(cardId: String?) {
        // Loading is hidden before the card opens.
        controller.hideLoading()
        controller.openCard(cardId)
    }
}
