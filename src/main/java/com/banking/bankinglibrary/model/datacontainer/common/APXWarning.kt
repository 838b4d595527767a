package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonClass

/**
 * A warning of an APX answer: its code and message.
 */
@JsonClass(generateAdapter = true)
data class APXWarning(val code: String, val message: String)
