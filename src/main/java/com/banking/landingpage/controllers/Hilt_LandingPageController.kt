package com.banking.landingpage.controllers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.banking.helpers.ViewFinder
import di.RepositoryComponent

/**
 * Base of [LandingPageController]. The app has no generated dependency injection, so this class
 * fills the screen's injected fields itself before the screen's onCreate runs, as the generated
 * base would.
 */
abstract class Hilt_LandingPageController : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        (this as LandingPageController).pageConfigHelper =
            ViewFinder.getEntryPoint(applicationContext, RepositoryComponent::class.java).bankingApi()
        super.onCreate(savedInstanceState)
    }
}
