package network

import okhttp3.OkHttpClient
import requestheader.RequestHeaderData
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the BankingApi on the banking session's server; each request carries the session's
 * headers, read when it is sent.
 */
class ApiServiceFactory @JvmOverloads constructor(
    private val requestHeaderData: RequestHeaderData,
    private val client: OkHttpClient = OkHttpClient()
) {

    fun createAPI(): BankingApi {
        val sessionClient = client.newBuilder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                requestHeaderData.headers.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(requestHeaderData.baseUrl)
            .client(sessionClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BankingApi::class.java)
    }
}
