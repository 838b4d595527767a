/*
 * Gson fills this decline response from the keys in each SerializedName. Its setters are private,
 * so outside code only reads the success flag, guid, cached flag and error details.
 */
package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import com.google.gson.annotations.SerializedName

class BusinessApprovalDeclineDataContainer : BaseDataContainer() {
    @SerializedName("success")
    var isSuccess = false
        private set

    @SerializedName("guid")
    var guid: String? = null
        private set

    @SerializedName("oobCached")
    var isOobCached = false
        private set

    @SerializedName("errorCode")
    var errorCode: String? = null
        private set

    @SerializedName("errorMessage")
    val errorMessage: String? = null
}
