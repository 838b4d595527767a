package com.banking.bankinglibrary.model.datacontainer.common

import com.squareup.moshi.JsonClass

/**
 * Additional information of an APX answer, as key and value entries.
 */
@JsonClass(generateAdapter = true)
class APXAdditionalInfo(val entry: Array<Entry>) {

    @JsonClass(generateAdapter = true)
    data class Entry(val key: String, val value: Any)
}
