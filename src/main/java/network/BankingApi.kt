package network

import com.banking.core.models.request.BioCatchRequestBody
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
import com.banking.core.models.response.SubscriptionsModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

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
}
