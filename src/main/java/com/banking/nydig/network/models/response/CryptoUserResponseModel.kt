package com.banking.nydig.network.models.response

import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel

/**
 * The crypto user; id is null while the user is not registered.
 */
data class CryptoUserResponseModel(
    val id: String? = null,
    val status: String? = null,
    val accounts: List<CryptoUserAccountResponseModel.Result>? = null
)
