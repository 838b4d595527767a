/*
 * Adapts home page callbacks to HomeController. Loading and error states pass straight through,
 * while a response is first copied into HomePageData.
 */
package app.home

import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.HomePageResponseModel
import com.banking.home.controllers.HomeController
import homepage.HomePageData

class HomePresenter : HomeView {
    /**
     * Must be assigned before any view method runs, or the lateinit access throws.
     */
    lateinit var controller: HomeController

    override fun showLoading() {
        controller.showLoading()
    }

    override fun showHomePage(responseModel: HomePageResponseModel) {
        // Only the header icon path, the header actions and the widgets are carried over.
        val homePageModel = HomePageData()
        homePageModel.iconPath = responseModel.header.iconPath
        homePageModel.actions = responseModel.header.actions
        homePageModel.widgets = responseModel.widgets
        controller.showHomePage(homePageModel)
    }

    override fun showError(errorResponse: ErrorResponse) {
        controller.showError(errorResponse)
    }
}
