package com.banking.core.models.response

/**
 * The check image answer: the front and back images of the check, Base64 encoded (a side the bank
 * doesn't hold is empty).
 */
data class CheckImageResponseModel(
    var checkImageResponse: CheckImageResponse = CheckImageResponse()
) {
    data class CheckImageResponse(
        var chkImageFront: String? = null,
        var chkImageBack: String? = null
    )
}
