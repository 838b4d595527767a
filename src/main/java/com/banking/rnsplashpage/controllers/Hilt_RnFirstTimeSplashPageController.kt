package com.banking.rnsplashpage.controllers

import android.os.Bundle
import android.view.View
import com.banking.bankinglibrary.components.ActionBarWrapper
import com.banking.bankinglibrary.controller.IFSActivityController
import config.ConfigHelper

/**
 * Base of [RnFirstTimeSplashPageController]. The app has no generated dependency injection, so
 * this class fills the screen's injected fields itself before the screen's onCreate runs, as the
 * generated base would. It also gives the screen its content and action bar under the names the
 * screen uses.
 */
abstract class Hilt_RnFirstTimeSplashPageController : IFSActivityController() {

    /** The action bar of the screen. */
    val screenHelper: ActionBarWrapper
        get() = titleBarHelper

    /** Shows the view as the screen's content, in the content area or in place of the screen. */
    fun setContentLayout(view: View, isLayoutReplaced: Boolean) {
        if (isLayoutReplaced) {
            setContentView(view)
        } else {
            dynamicContent.addView(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (this as RnFirstTimeSplashPageController).configHelper = ConfigHelper()
        super.onCreate(savedInstanceState)
    }
}
