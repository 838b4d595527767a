/*
 * OkHttp interceptor that reads an optional Max-Size request header and removes it before the
 * request is sent. It then wraps the response body in a LimitedInputStream with that limit.
 */
package app.network.limit

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.buffer
import okio.source

//This size limit interceptor interceptor is responsible for the Max-Size header
class SizeLimitInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        // Copy the request without the Max-Size header
        val builder = request.newBuilder()
            .removeHeader("Max-Size")
            .build()

        val response = chain.proceed(builder)
        val body = response.body!!

        // The header is read from the original request, because the forwarded copy no longer has
        // it. A missing or non-numeric value returns the response unchanged.
        val maxSize = request.headers.values("Max-Size")
            .firstOrNull ()?.toLongOrNull()
        if(maxSize!=null) {

            val listener =  LimitedInputStream(body.byteStream(), maxSize)

            val responseBuilder = response.newBuilder()
            responseBuilder.body(
                listener.source().buffer().asResponseBody(body.contentType(), body.contentLength())
            )
            return responseBuilder.build()
        }

        return response

    }
}
