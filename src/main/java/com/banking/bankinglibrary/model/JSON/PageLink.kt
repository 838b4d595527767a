package com.banking.bankinglibrary.model.JSON

import com.google.gson.annotations.SerializedName

/**
 * The names in SerializedName are the serialized keys. LoginPageLinkLabel is read from "label".
 */
class PageLink {
    @SerializedName("propertyName")
    var propertyName: String? = null

    @SerializedName("label")
    var LoginPageLinkLabel: LocalizationLabel? = null

    @SerializedName("link")
    var link: String? = null

    companion object {
        const val REGISTRATION_PAGE_NAME = "registerLinkLabel"
        const val FORGOT_LOGIN_PAGE_NAME = "forgottenLoginLinkLabel"
    }
}
