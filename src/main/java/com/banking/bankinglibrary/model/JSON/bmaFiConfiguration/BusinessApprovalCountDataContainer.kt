package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import serialization.FieldOrder

class BusinessApprovalCountDataContainer : BaseDataContainer() {
    @FieldOrder("oobEnabledActions")
    private val oobEnabledActions: String? = null

    /**
     * The count arrives as a nullable string, so callers must parse it and handle null.
     */
    @FieldOrder("approvalsTotalCount")
    var approvalsTotalCount: String? = null
}
