package com.banking.home.controllers

import com.banking.core.models.response.ErrorResponse
import homepage.HomePageData

/**
 * The home screen as its presenter drives it: loading, the page to show, or the error.
 */
interface HomeController {
    fun showLoading()
    fun showHomePage(homePageData: HomePageData)
    fun showError(errorResponse: ErrorResponse)
}
