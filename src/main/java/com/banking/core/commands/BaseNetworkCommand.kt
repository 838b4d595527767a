/*
 * Runs a Retrofit-backed command and turns every outcome into one of two abstract callbacks,
 * onSuccess or onFailure(ErrorResponse). execute first looks for an unexpired entry in
 * CacheManager.cache under the subclass name. A hit is delivered at once, and a miss launches
 * onExecute on an IO coroutine. The class is itself the Retrofit Callback, so onResponse and
 * onFailure(call, t) sort results and exceptions into a success, a parsed server error, or a fixed
 * message with a status code from the companion object. A command flagged isCancelled gets no
 * callback at all.
 */
package com.banking.core.commands

import android.content.Context
import kotlinx.coroutines.SupervisorJob
import com.banking.core.models.response.ErrorResponse
import com.squareup.moshi.JsonDataException
import di.CacheComponent
import app.banking.helpers.ViewFinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * Subclasses supply onSuccess and onFailure, and may override cachePolicy and getErrorResponse.
 */
abstract class BaseNetworkCommand<T>(
    commandListener: CommandCallbacks.CommandCallback?,
    context: Context
) : CommandCallbacks(commandListener), Callback<T> {

    /**
     * Used as both the message and the localized message whenever there is no usable server error
     * body.
     */
    private val backendServerErrorMessage =
        "We are unable to display your information at this time. Please try again later."

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later execute calls
     * can still launch.
     */
    private val commandScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))
    /**
     * Resolved through the CacheComponent entry point at construction; execute reads
     * CacheManager.cache through the class rather than through this field.
     */
    val cacheManager: CacheManager =
        ViewFinder.getEntryPoint(context, CacheComponent::class.java).cacheManager()

    /**
     * NO_CACHE by default, which skips the cache lookup entirely; subclasses override it to allow
     * a cached response to be returned.
     */
    open val cachePolicy
        get() = CachePolicy.NO_CACHE

    /**
     * This is the fully qualified runtime class name, so every instance of the same subclass
     * shares one cache entry whatever its request parameters.
     */
    val cacheKey
        get() = this.javaClass.name

    override fun execute() {
        // The lookup yields the cached response or null; null covers a miss, an expired entry and
        // an entry stored with a null response, and each of these goes to the network.
        val cacheData = if (cachePolicy != CachePolicy.NO_CACHE) {
            val policy = cachePolicy
            val key = cacheKey
            if (policy != CachePolicy.NO_CACHE && key.isNotEmpty()) {
                val cached = CacheManager.cache[key]
                if (cached != null) {
                    // expired entries are dropped from the cache
                    if (System.currentTimeMillis() < cached.expirationTimeStamp) {
                        // Only a time strictly before the stamp counts as fresh: with
                        // expirationTimeStamp 5000, a call at 4999 returns the entry and a call at
                        // 5000 removes it.
                        cached.response
                    } else {
                        CacheManager.cache.remove(key)
                        null
                    }
                } else {
                    null
                }
            } else {
                AppLogger.recorder.log("Cache is NOT Available as either we have NO_CACHE policy or CashMap key is empty.")
                null
            }
        } else {
            null
        }
        if (cacheData == null) {
            // On a miss the work runs on Dispatchers.IO and the caller returns immediately.
            commandScope.launch { onExecute() }
        } else {
            // A hit calls onSuccess synchronously on the caller's thread; the cast is unchecked,
            // so an entry of another type fails only where the subclass uses it.
            @Suppress("UNCHECKED_CAST")
            onSuccess(cacheData as T)
        }
    }

    /**
     * With async true the cache is bypassed and onExecute is always launched; with false it
     * behaves like execute().
     */
    fun execute(async: Boolean) {
        if (async) {
            commandScope.launch { onExecute() }
        } else {
            execute()
        }
    }

    /**
     * Retrofit calls this for any HTTP response, error status codes included; only exceptions go
     * to onFailure(call, t).
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // A cancelled command gets no callback, only a log line.
        if (!isCancelled) {
            if (response.isSuccessful && response.body() != null) {
                AppLogger.recorder.log("Server returned the data!")
                // A body alone is not enough: the is_Valid_Response header must be exactly "true",
                // case-sensitive; a missing header gives null, so a 200 with a body but no header
                // goes to onFailure.
                if (response.headers()["is_Valid_Response"].equals("true", false)) {
                    AppLogger.recorder.log("Server returned the valid response!")
                    onSuccess(response.body())
                } else {
                    //handle for invalid transaction id...
                    AppLogger.recorder.log("${response.code()} Server returned the Invalid response! i.e. Invalid acme_tid or transaction id")
                    // errorBody is normally null on a successful response, so this usually yields
                    // the generic message with the HTTP code.
                    onFailure(getErrorResponse(response))
                }
            } else if (response.isSuccessful && response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                // response code is HTTP 204 & body is null
                AppLogger.recorder.log("HTTP 204(No Content): The server has fulfilled the request but does not need to return an entity-body, and might want to return updated meta-information.!")
                // A 204 is accepted with a null body but is still subject to the same header
                // check.
                if (response.headers()["is_Valid_Response"].equals("true", false)) {
                    AppLogger.recorder.log("Server returned the valid response!")
                    onSuccess(null)
                } else {
                    //handle for invalid transaction id...
                    AppLogger.recorder.log("${response.code()} Server returned the Invalid response! i.e. Invalid acme_tid or transaction id")
                    onFailure(getErrorResponse(response))
                }
            } else {
                AppLogger.recorder.log("Server returned the response")
                // Being successful here means the body is null and the code is not 204.
                if (response.isSuccessful) {
                    AppLogger.recorder.log("Server returned the response and is successful")
                    // A successful, non-204 response with a null body is reported to onFailure.
                    if (response.body() == null) {
                        AppLogger.recorder.log("Server returned the response and is successful but the body is null")
                        onFailure(getErrorResponse(response))
                    }
                } else {
                    AppLogger.recorder.log("Server returned the response and is NOT successful")
                    // A non-2xx response with an error body is parsed by getErrorResponse for its
                    // code and messages.
                    if (response.errorBody() != null) {
                        AppLogger.recorder.log("Server returned the Error with response errorBody")
                        onFailure(getErrorResponse(response))
                    } else {
                        AppLogger.recorder.log("Server returned the Error! with HTTP error code = ${response.code()}")
                        // Only 404 and 400 get their own log line; any non-2xx code without an
                        // error body ends the same way, for example 500 gives ErrorResponse(500,
                        // generic, generic).
                        when (response.code()) {
                            HttpURLConnection.HTTP_NOT_FOUND -> {
                                AppLogger.recorder.log("HTTP 404: server returned the Error!")
                            }
                            HttpURLConnection.HTTP_BAD_REQUEST -> {
                                AppLogger.recorder.log("HTTP 400: server returned the Error!")
                            }
                        }
                        onFailure(
                            ErrorResponse(
                                response.code(),
                                backendServerErrorMessage,
                                backendServerErrorMessage
                            )
                        )
                    }
                }
            }
        } else {
            AppLogger.recorder.log("Is this request canceled? : " + call.isCanceled)
        }
    }

    /**
     * Builds the result from a JSON error body with code, message and localizedMessage; a missing
     * body, malformed JSON, missing message or non-numeric code falls back to the HTTP code and
     * the generic text.
     */
    open fun getErrorResponse(response: Response<T>?): ErrorResponse = try {
        val errorJsonObject = if (response?.errorBody() != null) {
            // string() reads the error body stream, so it can be consumed only once per response.
            JSONObject(response.errorBody()?.string())
        } else {
            // response has no error body
            return ErrorResponse(
                response?.code(),
                backendServerErrorMessage,
                backendServerErrorMessage
            )
        }
        // a code containing '-' keeps only the part after the first '-'
        var code: String = errorJsonObject.optString("code")
        // A missing or empty code becomes 0.
        if (code.isEmpty()) {
            code = "0"
        }
        if (code.contains("-")) {
            val splitCode = code.split("-")
            // For "ERR-404" the split gives [ERR, 404] and the code becomes 404, and for "A-12-3"
            // it becomes 12; since the code contains '-', the list has at least two parts, so
            // index 1 exists.
            code =
                if (splitCode.isNotEmpty()) splitCode[1] else splitCode[0]
        }
        ErrorResponse(
            Integer.parseInt(code),
            errorJsonObject.getString("message"),
            errorJsonObject.optString("localizedMessage")
        )
    } catch (exception: JSONException) {
        AppLogger.recorder.logError(exception, "JSONException parsing error response")
        ErrorResponse(
            response?.code(),
            backendServerErrorMessage,
            backendServerErrorMessage
        )
    } catch (exception: NumberFormatException) {
        // parseInt fails when the code after splitting is not a plain integer, such as "E12".
        AppLogger.recorder.logError(exception, "NumberFormatException parsing error response code")
        ErrorResponse(
            response?.code(),
            backendServerErrorMessage,
            backendServerErrorMessage
        )
    }

    /**
     * The exception type picks the status code, and every branch ends in the abstract onFailure
     * with the generic message.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (call.isExecuted) {
            AppLogger.recorder.log("Call is executed!")
        } else if (call.isCanceled) {
            AppLogger.recorder.log("Call is canceled!")
        }
        // Either flag suppresses the callback, so cancelling the Retrofit call alone is enough to
        // silence it.
        if (isCancelled || call.isCanceled) {
            AppLogger.recorder.log("Is this request canceled? : " + call.isCanceled)
            return
        }
        // ConnectException, SocketException and UnknownHostException are all IOExceptions, so they
        // must stay ahead of the IOException branch, or they would be reported as
        // STATUS_SERVICE_UNAVAILABLE.
        if (t is ConnectException) {
            AppLogger.recorder.logError(
                t,
                "Retrofit Exception please check the internet connection."
            )
            onFailure(
                ErrorResponse(
                    STATUS_NO_NETWORK,
                    backendServerErrorMessage,
                    backendServerErrorMessage
                )
            )
        } else if (t is SocketException) {
            AppLogger.recorder.logError(
                t,
                "Retrofit Exception please check the internet connection."
            )
            onFailure(
                ErrorResponse(
                    STATUS_NO_NETWORK,
                    backendServerErrorMessage,
                    backendServerErrorMessage
                )
            )
        } else if (t is UnknownHostException) {
            AppLogger.recorder.logError(t, "Retrofit Exception please check host name or ip address.")
            onFailure(
                ErrorResponse(
                    STATUS_UNKNOWN_HOST,
                    backendServerErrorMessage,
                    backendServerErrorMessage
                )
            )
        } else if (t is IOException) {
            AppLogger.recorder.logError(t, "Retrofit Exception, Service is unavailable.")
            onFailure(
                ErrorResponse(
                    STATUS_SERVICE_UNAVAILABLE,
                    backendServerErrorMessage,
                    backendServerErrorMessage
                )
            )
        } else if (t is SocketTimeoutException || t is TimeoutException) {
            AppLogger.recorder.logError(t, "Retrofit Exception processing the request/response.")
            onFailure(
                ErrorResponse(
                    STATUS_FAIL,
                    backendServerErrorMessage,
                    backendServerErrorMessage
                )
            )
        } else if (t is JsonDataException) {
            // Moshi throws JsonDataException when the JSON does not match the model; it is not an
            // IOException, so it reaches this branch.
            AppLogger.recorder.logError(t, "Retrofit Exception while parsing the request/response JsonData.")
            onFailure(
                ErrorResponse(
                    STATUS_ERROR,
                    backendServerErrorMessage,
                    backendServerErrorMessage
                )
            )
        } else {
            // Any other throwable is reported as STATUS_FAIL.
            AppLogger.recorder.logError(t, "Retrofit Exception processing the request/response.")
            onFailure(
                ErrorResponse(
                    STATUS_FAIL,
                    backendServerErrorMessage,
                    backendServerErrorMessage
                )
            )
        }
    }

    /**
     * Called either synchronously from execute with cached data, or from onResponse, where it is
     * null for an accepted 204.
     */
    abstract fun onSuccess(response: T?)

    abstract fun onFailure(errorResponse: ErrorResponse)

    /**
     * These codes start at 2001, outside the HTTP range, so they can be told apart from the HTTP
     * codes that also land in ErrorResponse.
     */
    companion object {
        const val STATUS_ERROR = 2001
        const val STATUS_SUCCESS = 2002
        const val STATUS_FAIL = 2004
        const val STATUS_LOGOUT = 2005
        const val STATUS_NO_NETWORK = 2007
        const val STATUS_SERVER_ERROR = 2008
        const val STATUS_UNAUTHORIZED = 2009
        const val STATUS_UNKNOWN_HOST = 2010
        const val STATUS_SERVICE_UNAVAILABLE = 2016
    }
}
