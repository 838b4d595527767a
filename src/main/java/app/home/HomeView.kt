package app.home

import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.HomePageResponseModel

/**
 * Told the states of the home page request: loading, the server's answer, or the error.
 */
interface HomeView {
    fun showLoading()
    fun showHomePage(responseModel: HomePageResponseModel)
    fun showError(errorResponse: ErrorResponse)
}
