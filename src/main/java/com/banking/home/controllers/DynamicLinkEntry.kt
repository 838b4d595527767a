package com.banking.home.controllers

import com.banking.core.models.response.ErrorResponse
import homepage.HomePageData

/**
 * Where the home page data source posts its states: an error, loading, or the new header.
 */
interface DynamicLinkEntry {
    fun postError(errorResponse: ErrorResponse)
    fun showLoading()
    fun updateHeaderModel(model: HomePageData?)
}
