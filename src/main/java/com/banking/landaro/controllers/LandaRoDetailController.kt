/*
 * Shows a CardAppSDK screen. It reads CardAppScreenParams from the intent extras at creation and
 * on every new intent, asks the SDK for the matching fragment, and places it in
 * R.id.landaro_fragment, while resources are served through the SDK.
 */
package com.banking.landaro.controllers

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import com.banking.bankinglibrary.activities.ToolbarBackListener
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.landaro.R
import com.beltera.mcs.sdk.CardAppSDK
import com.beltera.mcs.sdk.CardAppScreenParams
import databinding.CardHubBinding
import app.theme.ColorResources

class LandaRoDetailController: IFSActivityController() {

    override fun getNavigationItem(): StaticNavigationItem = StaticNavigationItem.ONDOT

    private lateinit var binding: CardHubBinding

    /**
     * Resources come from the SDK wrapper around the activity's own; any exception from the SDK
     * falls back to the plain resources, so a value is always returned.
     */
    override fun getResources(): Resources = try {
        CardAppSDK.getInstance()
            .getSDKRes(super.getResources(), applicationContext)
    } catch (exception: Exception) {
        super.getResources()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardHubBinding.inflate(layoutInflater)
        setRootContent(binding.root)
        binding.layoutToolbarLandaRo.landaRoToolbar.apply {
            // The toolbar becomes the support action bar before it is styled.
            setSupportActionBar(this)
            setBackgroundColor(ColorResources.getActionBarColor())
            navigationIcon = ColorConfig.tintedIcon(ColorResources.getActionBarTextColor())
            setNavigationOnClickListener(ToolbarBackListener(this@LandaRoDetailController, 4))
        }

        val intent = intent
        if (intent != null) {
            handleIntent(intent)
        }
    }

    /**
     * A new intent swaps in the fragment for its params without recreating the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleIntent(intent)
        }
    }

    /**
     * Does nothing when the extras, the sdk_screen_param entry or the SDK fragment is missing,
     * which leaves the current fragment in place; otherwise replace removes whatever the container
     * held.
     */
    fun handleIntent(intent: Intent) {
        intent.extras?.let { extras ->
            extras.getParcelable<CardAppScreenParams>("sdk_screen_param")?.let { param ->
                val fragment = CardAppSDK.getInstance().getFragmentView(param)
                if (fragment != null) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.landaro_fragment, fragment)
                        .commit()
                }
            }
        }
    }

    companion object {
        const val NO_REQUEST_CODE = 0
    }
}
