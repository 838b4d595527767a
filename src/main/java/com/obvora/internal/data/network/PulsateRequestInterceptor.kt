package com.obvora.internal.data.network

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.UUID

/**
 * Sends every request to the messaging server named by the SDK's settings (read at each request,
 * so a changed setting takes effect at once) and names this device in a header. Without a server
 * setting the request fails with an IOException.
 */
internal class PulsateRequestInterceptor(private val mApplication: Application) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val server = getServerUrl(mApplication)?.toHttpUrlOrNull()
            ?: throw IOException("The messaging server is not set")
        val request = chain.request()
        val url = request.url.newBuilder()
            .scheme(server.scheme)
            .host(server.host)
            .port(server.port)
            .build()
        return chain.proceed(
            request.newBuilder()
                .url(url)
                .header("X-Device-Guid", getDeviceGuid(mApplication))
                .build()
        )
    }

    companion object {
        /** The SDK's settings of this device: the server's URL (set by the host) and the device guid. */
        const val PREFS_NAME = "pulsate_settings"
        const val KEY_SERVER_URL = "serverUrl"
        const val KEY_GUID = "guid"

        @JvmStatic
        fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        /** The server URL setting, or null while none is set. */
        @JvmStatic
        fun getServerUrl(context: Context): String? = prefs(context).getString(KEY_SERVER_URL, null)

        /** This device's guid, made on first use and kept. */
        @JvmStatic
        @Synchronized
        fun getDeviceGuid(context: Context): String {
            val prefs = prefs(context)
            return prefs.getString(KEY_GUID, null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString(KEY_GUID, it).apply()
            }
        }
    }
}
