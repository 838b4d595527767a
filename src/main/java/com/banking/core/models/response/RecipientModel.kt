package com.banking.core.models.response

/**
 * A same-bank transfer recipient of the user, as the core API sends it: its id, the nickname the
 * user gave it, the recipient's last name and the (masked) account number and type.
 */
data class RecipientModel(
    var id: String? = null,
    var nickName: String? = null,
    var lastName: String? = null,
    var accountNumber: String? = null,
    var accountType: String? = null
)
