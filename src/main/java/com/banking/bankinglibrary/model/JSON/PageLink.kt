package com.banking.bankinglibrary.model.JSON

import serialization.FieldOrder

/**
 * The names in FieldOrder are the serialized keys. LoginPageLinkLabel is read from "label".
 */
class PageLink {
    @FieldOrder("propertyName")
    var propertyName: String? = null

    @FieldOrder("label")
    var LoginPageLinkLabel: LocalizationLabel? = null

    @FieldOrder("link")
    var link: String? = null

    companion object {
        const val REGISTRATION_PAGE_NAME = "registerLinkLabel"
        const val FORGOT_LOGIN_PAGE_NAME = "forgottenLoginLinkLabel"
    }
}
