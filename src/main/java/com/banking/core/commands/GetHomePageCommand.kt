package com.banking.core.commands

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.HomePageResponseModel

/**
 * Command to get homepage information
 *
 * @param context             [Context] instance
 * @param listener            [HomePageListener] for handling the success and error callbacks
 * @param homePageParams      channel, filter and page type sent with the request
 */
class GetHomePageCommand(
    context: Context,
    private val homePageParams: Map<String, String>,
    private val listener: HomePageListener
) : DataSourceCommand<HomePageResponseModel>(listener, context) {

    /**
     * These callbacks receive the results directly, so the listener can be any implementation
     * rather than a specific fragment.
     */
    interface HomePageListener : CommandCallback {

        fun onHomePageSuccess(homePageResponse: HomePageResponseModel)
        fun onHomePageError(errorResponse: ErrorResponse)
    }

    override fun onExecute() {
        timber.log.Timber.d("Executing the get home page api")
        // Missing keys are passed as null, and no defaults are filled in for channel, filter or
        // pageType.
        repository.getHomePage(
            homePageParams["channel"],
            homePageParams["filter"],
            homePageParams["pageType"]
        ).enqueue(this)
    }

    override fun onSuccess(data: HomePageResponseModel?) {
        // A null result, or one of another type, makes this cast throw before the listener is
        // called.
        val dataModel = data as HomePageResponseModel
        timber.log.Timber.d("Home Page Response!")
        listener.onHomePageSuccess(dataModel)
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("HomePage Error response received! : $errorResponse")
        // The error is passed through unchanged after being logged.
        listener.onHomePageError(errorResponse)
    }
}
