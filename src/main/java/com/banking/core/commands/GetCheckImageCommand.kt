/*
 * Requests a check's front and back images using values from a parameter map and writes the result
 * straight into a CheckImageDisplayFragment, which the listener must be at runtime. onExecute
 * reads seven keys from the map and enqueues the request with this command as the callback.
 * onSuccess stores both images on the fragment and either shows one side or shows a backend error
 * when both images are empty. Failures go to the fragment's own error handling.
 */
package com.banking.core.commands

import android.content.Context
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.CheckImageDisplayFragment
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.CheckImageResponseModel
import com.banking.core.models.response.ErrorResponse

/**
 * Command to get CheckImage information
 *
 * @param context             [Context] instance
 * @param listener            [GetCheckImageListener] for handling the success and error callbacks
 * @param checkImageParams    values sent with the check image request
 */
class GetCheckImageCommand(
    context: Context,
    private val checkImageParams: Map<String, String>?,
    private val listener: GetCheckImageListener
) : DataSourceCommand<CheckImageResponseModel>(listener, context) {

    interface GetCheckImageListener : CommandCallback


    override fun onExecute() {
        timber.log.Timber.d("Executing getCheckImageInfo request! ")
        // If the map is null or a key is missing, the safe calls pass null for that argument, so
        // the request is still sent.
        repository.getCheckImage(
            checkImageParams?.get("checkImageIdentifier"),
            checkImageParams?.get("dateTransaction"),
            checkImageParams?.get("checkNumber"),
            checkImageParams?.get("accountId"),
            checkImageParams?.get("allowAccountsCall"),
            checkImageParams?.get("fiId"),
            checkImageParams?.get("locationId")
        ).enqueue(this)
    }

    override fun onSuccess(data: CheckImageResponseModel?) {
        // The cast allows null, and a null response ends the method without updating the fragment
        // or showing any error.
        val dataModel = data as CheckImageResponseModel?
        timber.log.Timber.d("Response data received!")

        (listener as CheckImageDisplayFragment).run {
            if (dataModel != null) {
                val checkImageResponse = dataModel.checkImageResponse
                this.frontImage = checkImageResponse.chkImageFront
                this.backImage = checkImageResponse.chkImageBack

                // The error appears only when both sides are null or empty, so one usable side is
                // enough to display an image.
                if (Utils.isNullOrEmpty(this.frontImage) && Utils.isNullOrEmpty(this.backImage)){
                    showLocalizedError(
                        R.string.AlertMessage_BackendServerError,
                        R.string.AlertTitle_BackendServerError
                    )
                } else {
                    // When side equals 2, toggleSide runs first, so getSideFile chooses from the
                    // side state as it stands after that call.
                    if (this.side == 2) {
                        this.toggleSide()
                    }
                    this.showImage(this.getSideFile(this.frontImage, this.backImage))
                }
            }
        }
    }

    /**
     * Casting the listener to CheckImageDisplayFragment throws ClassCastException for any other
     * implementation, and the same holds in onSuccess.
     */
    override fun onFailure(errorResponse: ErrorResponse) {
        timber.log.Timber.d("Error response received! : $errorResponse")
        (listener as CheckImageDisplayFragment).handleErrorResponse(errorResponse)
    }
}
