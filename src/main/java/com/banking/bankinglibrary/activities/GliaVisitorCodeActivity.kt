/*
 * Screen for a screen sharing engagement. onCreate starts GliaService as a foreground service,
 * asks the shared GliaController for an engagement and registers itself with EngagementRegistrar.
 * The first ActiveEngagement delivered is kept and started, and later activity results are passed
 * on to that engagement.
 */
package com.banking.bankinglibrary.activities

import android.content.Intent
import android.os.Bundle
import a4.EngagementRegistrar
import c4.EngagementCallback
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.helper.GliaService
import com.glia.androidsdk.Engagement
import androidx.core.content.ContextCompat
import qf.ActiveEngagement
import java.util.function.Consumer

class GliaVisitorCodeActivity : IFSActivityController(), EngagementCallback {
    private var isActivityActive: Boolean = true
    private var engagement: Engagement? = null
    private var resultCode: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_glia_visitor_code)
        isActivityActive = true
        startGliaService()
        requestEngagement()
        EngagementRegistrar.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        isActivityActive = false
    }

    private fun startGliaService() {
        // On newer Android versions ContextCompat starts this as a foreground service, which
        // requires the service to enter the foreground soon after it starts.
        Intent(applicationContext, GliaService::class.java).apply {
            action = "start foreground"
            ContextCompat.startForegroundService(applicationContext, this)
        }
    }

    private fun requestEngagement() {
        com.banking.bankinglibrary.activities.GliaController.instance.requestEngagement(
            this,
            Consumer { activeEngagement: ActiveEngagement ->
                if (engagement == null) {
                    // Only the first accepted engagement is kept; once the field is set, later
                    // deliveries are ignored.
                    engagement = activeEngagement
                    startEngagement()
                }
            }
        )
    }

    private fun startEngagement() {
        engagement?.let {
            it.b()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.resultCode = resultCode
        // Results are forwarded only when an engagement is held; results that arrive before then
        // are dropped.
        engagement?.a(requestCode, resultCode, data)
    }

}
