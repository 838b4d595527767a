/*
 * Business approval count payload filled by Gson; only approvalsTotalCount is readable from
 * outside, and it is kept as a string.
 */
package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import com.google.gson.annotations.SerializedName

class BusinessApprovalCountDataContainer : BaseDataContainer() {
    @SerializedName("oobEnabledActions")
    private val oobEnabledActions: String? = null

    @SerializedName("approvalsTotalCount")
    var approvalsTotalCount: String? = null
}
