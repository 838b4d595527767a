package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonClass

/**
 * The warnings of an APX answer.
 */
@JsonClass(generateAdapter = true)
class APXWarnings(val warning: Array<APXWarning>)
