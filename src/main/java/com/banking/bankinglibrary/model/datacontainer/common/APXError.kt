package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonClass

/**
 * An error of an APX answer: its code and message.
 */
@JsonClass(generateAdapter = true)
data class APXError(val code: String, val message: String)
