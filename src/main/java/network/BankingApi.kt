package network

import com.banking.core.models.request.AccountPreferencesUpdateFavoritesRequestBody
import com.banking.core.models.request.BioCatchRequestBody
import com.banking.core.models.request.ScheduleTransferRequestBody
import com.banking.core.models.request.TransferMoneyRequestBody
import com.banking.bankinglibrary.model.datacontainer.epoxy.EpoxyTransactionHistoryResponse
import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.models.response.BioCatchResponseModel
import com.banking.core.models.response.CheckImageResponseModel
import com.banking.core.models.response.DeleteSingleRecipientResponseModel
import com.banking.core.models.response.GliaConfig
import com.banking.core.models.response.HomePageResponseModel
import com.banking.core.models.response.OndotSessionsResponse
import com.banking.core.models.response.PreLoginConfig
import com.banking.core.models.response.RecipientModel
import com.banking.core.models.response.RecipientsResponseModel
import com.banking.core.models.response.SegmintZoneResponseModel
import com.banking.core.models.response.SubscriptionModel
import com.banking.core.models.response.SubscriptionsModel
import com.banking.core.models.response.TransferResponseModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The bank's core API, as the commands of com.banking.core.commands call it; the app's component
 * builds it with Retrofit against the server setting.
 */
interface BankingApi {

    @GET("recipients")
    fun getRecipients(): Call<RecipientsResponseModel>

    @GET("recipients/{recipientId}")
    fun getRecipient(@Path("recipientId") recipientId: String): Call<RecipientModel>

    @DELETE("recipients/{recipientId}")
    fun deleteRecipient(
        @Path("recipientId") recipientId: String,
        @Query("accountNumber") accountNumber: String,
        @Query("nickname") nickname: String,
        @Query("lastName") lastName: String
    ): Call<DeleteSingleRecipientResponseModel>

    @GET("subscriptions")
    fun getSubscriptions(@Query("type") type: String): Call<SubscriptionsModel>

    @DELETE("subscriptions/{subscriptionId}")
    fun deleteSubscription(@Path("subscriptionId") subscriptionId: String): Call<Unit>

    @GET("accounts")
    fun getAccounts(
        @Query("includeAccounts") includeAccounts: String,
        @Query("includeDetails") includeDetails: String
    ): Call<AccountsResponseModel>

    @GET("accounts/pages")
    fun getPagedAccounts(
        @Query("includeAccounts") includeAccounts: String,
        @Query("includeDetails") includeDetails: String
    ): Call<AccountsResponseModel>

    /** Sets the favorite flag of the listed accounts; the answer has no body. */
    @PUT("accounts/preferences/favorites")
    fun updateFavorites(@Body body: AccountPreferencesUpdateFavoritesRequestBody): Call<Unit>

    /** A null value leaves its query parameter out. */
    @GET("check-images")
    fun getCheckImage(
        @Query("checkImageIdentifier") checkImageIdentifier: String?,
        @Query("dateTransaction") dateTransaction: String?,
        @Query("checkNumber") checkNumber: String?,
        @Query("accountId") accountId: String?,
        @Query("allowAccountsCall") allowAccountsCall: String?,
        @Query("fiId") fiId: String?,
        @Query("locationId") locationId: String?
    ): Call<CheckImageResponseModel>

    @GET("home-page")
    fun getHomePage(
        @Query("channel") channel: String?,
        @Query("filter") filter: String?,
        @Query("pageType") pageType: String?
    ): Call<HomePageResponseModel>

    @GET("offers/{source}/zones/{zoneId}")
    fun getZoneOffers(
        @Path("source") source: String,
        @Path("zoneId") zoneId: String,
        @Query("limit") limit: Int?
    ): Call<SegmintZoneResponseModel>

    @GET("ondot-sessions")
    fun getOndotSessions(): Call<OndotSessionsResponse>

    @GET("glia-config")
    fun getGliaConfig(): Call<GliaConfig>

    @GET("pre-login-config/{bankId}")
    fun getPreLoginConfig(@Path("bankId") bankId: String): Call<PreLoginConfig>

    @POST("biocatch/{action}")
    fun getBioCatchScore(
        @Path("action") action: String,
        @Body body: BioCatchRequestBody
    ): Call<BioCatchResponseModel>

    /** Checks a transfer: its fee, or a loan's payoff amount; no money moves. */
    @POST("transfers/verify")
    fun verifyTransfer(@Body body: TransferMoneyRequestBody): Call<TransferResponseModel>

    /** Makes a transfer once per request id. */
    @POST("transfers")
    fun transfer(
        @Header("requestId") requestId: String,
        @Body body: TransferMoneyRequestBody
    ): Call<TransferResponseModel>

    /** A page of an account's history: accountId, locationId, dateRangeStart and dateRangeEnd. */
    @GET("transactions")
    fun getTransactionHistory(@QueryMap params: Map<String, String>): Call<EpoxyTransactionHistoryResponse>

    /** The user's pay-people enrolment (JSON that the pay-people screens read). */
    @GET("p2p/user")
    fun getP2PUser(): Call<okhttp3.ResponseBody>

    /** The institution's pay-people settings. */
    @GET("p2p/fi")
    fun getP2PFi(): Call<okhttp3.ResponseBody>

    /** The user's pay-people contacts. */
    @GET("p2p/contacts")
    fun getP2PContacts(): Call<okhttp3.ResponseBody>

    /** Adds a pay-people contact; the answer is the contact as added, with its tokens. */
    @POST("p2p/contacts")
    fun addP2PContact(@Body body: Map<String, String?>): Call<okhttp3.ResponseBody>

    /** The user's pay-people payments. */
    @GET("p2p/payments")
    fun getP2PPayments(): Call<okhttp3.ResponseBody>

    /** Whether the user confirmed the out-of-band verification of a held payment. */
    @POST("p2p/oob/verify")
    fun verifyP2POob(@Body body: Map<String, String?>): Call<okhttp3.ResponseBody>

    /** Sends a pay-people payment; the answer is the payment as made. */
    @POST("p2p/payments")
    fun sendP2PPayment(@Body body: Map<String, String?>): Call<okhttp3.ResponseBody>

    /** Cancels a pay-people payment that has not gone out yet. */
    @POST("p2p/payments/cancel")
    fun cancelP2PPayment(@Body body: Map<String, String?>): Call<okhttp3.ResponseBody>

    /** Creates a scheduled transfer; the answer is the transfer as saved. */
    @POST("subscriptions")
    fun addScheduledTransfer(@Body body: ScheduleTransferRequestBody): Call<SubscriptionModel>

    /** Changes the scheduled transfer of the id. */
    @PUT("subscriptions/{subscriptionId}")
    fun updateScheduledTransfer(
        @Path("subscriptionId") subscriptionId: String,
        @Body body: ScheduleTransferRequestBody
    ): Call<SubscriptionModel>
}
