package app.landaro.launch

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import com.banking.landaro.LandaRoConfigurator
import com.banking.landaro.controllers.LandaRoDetailController

import app.landaro.delegate.LandaRoActions

class LandaRoLauncher(private val context: Context) : LandaRoInteractor {
    /**
     * Must be assigned before launchLandaRo or any listener callback runs; otherwise reading it
     * throws.
     */
    lateinit var presenter: LandaRoActions

    // set up the listener
    private val listener =
            object : LandaRoConfigurator.LandaRoListener {
            override fun attachFragment(params: Parcelable) {
                this@LandaRoLauncher.presenter.onDetailOpening()
                //launch the LandaRo Detail Activity
                context.startActivity(Intent(context, LandaRoDetailController::class.java).apply {
                    putExtra("sdk_screen_param", params)
                    // Needed when context is not an Activity, because starting an activity from
                    // such a context without a new task fails.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }

            override fun showError(msg: String) = this@LandaRoLauncher.presenter.onError(msg)
            override fun hideProgress() = this@LandaRoLauncher.presenter.onDismissed()
        }

    override fun launchLandaRo() {
        presenter.onLaunchStarted()
        // set up the listener
        LandaRoConfigurator.listener = listener
        // fire up the Card Hub
        LandaRoConfigurator.launchWithSsoPayload(context)
    }
}
