/*
 * Gson fills this business customer payload from the keys in each SerializedName annotation. Only
 * companyId and role can be read from outside the class; the other fields, including the nested
 * fiid object, stay private.
 */
package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import com.google.gson.annotations.SerializedName

class BusinessCustomerDataContainer : BaseDataContainer() {
    @SerializedName("companyId")
    var companyId: String? = null
        private set

    @SerializedName("id")
    private val id: String? = null

    @SerializedName("authId")
    private val authId: String? = null

    @SerializedName("isCredentialSent")
    private val isCredentialSent: String? = null

    @SerializedName("role")
    var role: String? = null
        private set

    @SerializedName("person")
    private val person: String? = null

    @SerializedName("approvalStatus")
    private val approvalStatus: String? = null

    @SerializedName("fiid")
    private val fiidEntity: FIIDEntity? = null

    /**
     * Holds the value read from the nested "value" key of fiid; its setter is private.
     */
    inner class FIIDEntity {
        @SerializedName("value")
        var value: String? = null
            private set
    }
}
