package network

import com.banking.core.models.response.DeleteSingleRecipientResponseModel
import com.banking.core.models.response.RecipientModel
import com.banking.core.models.response.RecipientsResponseModel
import com.banking.core.models.response.SubscriptionsModel
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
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
}
