package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import serialization.FieldOrder

/**
 * Setters are private or absent, so outside code can only read these. The flags default to false
 * and the strings to null.
 */
class BusinessApprovalDeclineDataContainer : BaseDataContainer() {
    @FieldOrder("success")
    var isSuccess = false
        private set

    @FieldOrder("guid")
    var guid: String? = null
        private set

    @FieldOrder("oobCached")
    var isOobCached = false
        private set

    @FieldOrder("errorCode")
    var errorCode: String? = null
        private set

    @FieldOrder("errorMessage")
    val errorMessage: String? = null
}
