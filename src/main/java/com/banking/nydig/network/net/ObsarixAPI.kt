/*
 * Declares the Retrofit endpoints for crypto users, accounts, trades, transactions and
 * configuration. Each method returns a Call that has not run; its response body is parsed into the
 * named model. Paths begin with "/", so Retrofit resolves them against the host of the base URL
 * and discards any path the base URL has. A trade uses two POSTs: one to the orders collection and
 * one to an execute path for an order id.
 */
package com.banking.nydig.network.net

import com.banking.nydig.network.models.request.ConfirmCryptoTradeRequestBody
import com.banking.nydig.network.models.request.CreateCryptoUserRequestBody
import com.banking.nydig.network.models.request.InitiateCryptoTradeRequestBody
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.models.response.CryptoUserResponseModel
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ObsarixAPI {
    // Sends a request to the server to request crypto data
    @GET("/v1/epoxy/crypto-currency-ticker")
    fun getCryptoHistoricalData(@Query("lookback") lookback: String): Call<CryptoHistoricalDataResponseModel>

    // Sends a request to the server requesting crypto user data
    @GET("/v1/epoxy/crypto-currency-users")
    fun getCryptoCurrencyUser(): Call<CryptoUserResponseModel>

    // Creates a crypto user
    @POST("/v1/epoxy/crypto-currency-users")
    fun postCreateCryptoUser(@Body createCryptoUserRequestBody: CreateCryptoUserRequestBody): Call<CryptoUserResponseModel>

    // Initiate a Crypto trade
    @POST("/v1/epoxy/crypto-currency-orders")
    fun postInitiateCryptoTrade(@Body initiateCryptoTradeRequestBody: InitiateCryptoTradeRequestBody): Call<CryptoTransactionPendingModel>

    // Confirm a crypto trade
    @POST("/v1/epoxy/crypto-currency-orders/{id}/execute")
    fun postConfirmCryptoTrade(@Path("id") quoteId:String, @Body confirmCryptoTradeRequestBody: ConfirmCryptoTradeRequestBody): Call<CryptoTransactionDetailModel>

    // Get user Crypto wallet
    @GET("/v1/epoxy/crypto-currency-accounts")
    fun getCryptoUserAccounts(@Query("accountId") accountID: String): Call<CryptoUserAccountResponseModel>

    // Get the user's crypto transactions
    @GET("/v1/epoxy/crypto-currency-transactions")
    fun getCryptoTransactions(
        @Query("accountId") accountId: String,
        @Query("userId") userId: String,
        @Query("fromDate") fromDate: String? = null,
        @Query("toDate") toDate: String? = null,
    ): Call<CryptoTransactionsResponseModel>

    // Get Crypto transaction detail
    @GET("/v1/epoxy/crypto-currency-transaction")
    fun getCryptoTransactionDetail(@Query("transactionId") transactionId: String): Call<CryptoTransactionDetailModel>

    // Sends a request to the server requesting the crypto currency configuration
    @GET("/v1/epoxy/crypto-currency-configurations")
    fun getCryptoCurrencyConfiguration(
        @Query("src") src: String,
        @Query("accountId") accountId: String? = null
    ) : Call<NydigResponseModel>
}
