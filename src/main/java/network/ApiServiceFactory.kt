package network

import executors.AppExecutors
import okhttp3.OkHttpClient
import requestheader.RequestHeaderData
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the BankingApi (and the crypto API) on the banking session's server; each request
 * carries the session's headers, read when it is sent. Answers reach the commands on the main thread, as Retrofit hands
 * them on Android.
 */
class ApiServiceFactory @JvmOverloads constructor(
    private val requestHeaderData: RequestHeaderData,
    private val client: OkHttpClient = OkHttpClient()
) {

    fun createAPI(): BankingApi = create(BankingApi::class.java)

    /** Builds the given Retrofit interface on the session's server and headers. */
    fun <T> create(service: Class<T>): T {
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
            .callbackExecutor(AppExecutors.getInstance().callbackExecutor)
            .build()
            .create(service)
    }
}
