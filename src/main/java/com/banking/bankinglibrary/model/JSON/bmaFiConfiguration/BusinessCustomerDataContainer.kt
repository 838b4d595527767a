package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import serialization.FieldOrder

/**
 * Only companyId and role are readable from outside. The other fields are private and have no
 * accessors here.
 */
class BusinessCustomerDataContainer : BaseDataContainer() {
    @FieldOrder("companyId")
    var companyId: String? = null
        private set

    @FieldOrder("id")
    private val id: String? = null

    @FieldOrder("authId")
    private val authId: String? = null

    @FieldOrder("isCredentialSent")
    private val isCredentialSent: String? = null

    @FieldOrder("role")
    var role: String? = null
        private set

    @FieldOrder("person")
    private val person: String? = null

    @FieldOrder("approvalStatus")
    private val approvalStatus: String? = null

    /**
     * The fiid is nested as an object holding a "value" key, not as a plain string.
     */
    @FieldOrder("fiid")
    private val fiidEntity: FIIDEntity? = null

    /**
     * Being inner, each FIIDEntity holds a reference to its enclosing container and can only be
     * created through an outer instance.
     */
    inner class FIIDEntity {
        @FieldOrder("value")
        var value: String? = null
            private set
    }
}
