/*
 * Forwards LandaRoActions events to a LandaRoView: a launch start shows progress, and dismissal,
 * an error or a detail opening hides it. The controller is lateinit, so it must be assigned before
 * any event arrives.
 */
package app.landaro.delegate

import com.banking.landaro.controllers.LandaRoView

internal class LandaRoControllerProxy : LandaRoActions {
    lateinit var controller: LandaRoView

    override fun onLaunchStarted() {
        controller.showProgress()
    }

    override fun onDismissed() {
        controller.hideProgress()
    }

    override fun onError(msg: String?) {
        controller.hideProgress()
        if (msg != null) {
            controller.showMessage(msg)
        }
    }

    override fun onDetailOpening() {
        controller.hideProgress()
        controller.disableFirstResume()
    }
}
