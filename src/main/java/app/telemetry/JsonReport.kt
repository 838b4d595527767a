package app.telemetry

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.flow.trade.models.UserTradeConfigsResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import trade.TradeController
import views.ViewAttachable
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.security.PublicKey

/**
 * Holds one kind of [data]: a JSON report (kind 4), a request queue, a public key,
 * a weak reference to a trade controller or a view.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class JsonReport : ViewAttachable {
    /**
     * The Context constructor replaces context for every instance, not just the new one.
     */
    companion object {
        @JvmField
        var instance: JsonReport? = null

        /** Context whose cache directory backs the request queue */
        @JvmField
        var context: Context? = null

        @JvmField
        var lookupClass: Class<*>? = null

        @JvmField
        var lookupClassFetched: Boolean = false

        @JvmField
        var primaryMethod: Method? = null

        @JvmField
        var primaryMethodFetched: Boolean = false

        @JvmField
        var secondaryMethod: Method? = null

        @JvmField
        var secondaryMethodFetched: Boolean = false
    }

    @JvmField
    var kind: Int = 0

    @JvmField
    var data: Any? = null

    /** Kind 4 starts with an empty JSON report, any other kind with no data */
    constructor(kind: Int) {
        this.kind = kind
        // Only kind 4 gets a JSONObject. Every put method casts data to JSONObject, so on other
        // kinds that cast throws, and their JSONException handlers do not catch it.
        if (kind == 4) {
            data = JSONObject()
        }
    }

    constructor(data: Any?, kind: Int) {
        this.kind = kind
        this.data = data
    }

    constructor(publicKey: PublicKey) {
        kind = 2
        data = publicKey
    }

    constructor(context: Context) {
        kind = 0
        // This must come before ensureCache, which reads context!! for the cache directory.
        JsonReport.context = context
        // data is still null here, so ensureCache always builds and starts a new queue for this
        // instance.
        data = ensureCache()
    }

    constructor() : this(LogListKeys.GOOGLE_LOG_LIST)

    override fun attachView(group: ViewGroup?, view: View?) {}

    /** Put the battery level into the JSON report */
    fun putBatteryLevel(batteryLevel: Double) {
        try {
            (data as JSONObject).put("batteryLevel", batteryLevel)
        } catch (e1: JSONException) {
            putError("batteryLevel", e1)
        }
    }

    /** Put an integer into the JSON report */
    fun putInt(value: Int, key: String?) {
        try {
            (data as JSONObject).put(key, value)
        } catch (e1: JSONException) {
            putError(key, e1)
        }
    }

    /** Put any value into the JSON report */
    fun putObject(value: Any?, key: String?) {
        try {
            (data as JSONObject).put(key, value)
        } catch (e1: JSONException) {
            putError(key, e1)
        }
    }

    /** Put a string into the JSON report */
    fun putString(key: String?, value: String?) {
        try {
            (data as JSONObject).put(key, value)
        } catch (e1: JSONException) {
            putError(key, e1)
        }
    }

    /**
     * Record in the JSON report which key failed and why
     *
     * @param key The key whose value could not be put
     * @param e1 The [JSONException] caught
     */
    fun putError(key: String?, e1: JSONException) {
        // Only the last failure is kept, because a later error overwrites both keys. A failure
        // here is dropped so that recording an error never throws.
        try {
            (data as JSONObject).put("jsonExceptionKey", key)
            (data as JSONObject).put("jsonExceptionMessage", e1.message)
        } catch (ignored: JSONException) { }
    }

    /** Put a boolean into the JSON report */
    fun putBoolean(key: String?, value: Boolean) {
        try {
            (data as JSONObject).put(key, value)
        } catch (e1: JSONException) {
            putError(key, e1)
        }
    }

    /** Put an array into the JSON report, widening float arrays to double arrays first */
    fun putArray(value: Any?, key: String?) {
        @Suppress("NAME_SHADOWING") var value = value
        if (value != null) {
            if (value is FloatArray) {
                val value1 = DoubleArray(value.size)
                for (i in value.indices) {
                    value1[i] = value[i].toDouble()
                }
                value = value1
            }
            else if (value is Array<*> && value.isArrayOf<Float>()) {
                val value1 = arrayOfNulls<Double>(value.size)
                for (i in value.indices) {
                    value1[i] = (value[i] as Float).toDouble()
                }
                value = value1
            }
        }
        try {
            // A null value removes key from the report rather than storing JSON null. A non-array
            // value makes JSONArray throw JSONException, which is recorded through putError.
            putObject(if (value == null) null else JSONArray(value), key)
        } catch (e1: JSONException) {
            putError(key, e1)
        }
    }

    /** Creates and starts the request queue on first use */
    fun ensureCache(): RequestQueue {
        // A queue is built only while data is null. If data holds anything other than a
        // RequestQueue, the cast throws.
        if ((data as RequestQueue?) == null) {
            // 10 MB disk cache
            val cache = DiskBasedCache(context!!.cacheDir, 10485760)
            val network = BasicNetwork(HurlStack())
            val queue = RequestQueue(cache, network)
            data = queue
            queue.start()
        }
        return data as RequestQueue
    }

    /** Notify a status change */
    fun notifyFinished() {
        // Once the controller has been collected, get() returns null and nothing is notified.
        val controller = controller().get() as TradeController?
        controller?.onFinished()
    }

    /** Pass the crypto currency user to the controller */
    fun notifyCryptoCurrencyUser(cryptoCurrencyUserResponse: CryptoCurrencyUserResponse) {
        val controller = controller().get() as TradeController?
        controller?.onCryptoCurrencyUser(cryptoCurrencyUserResponse)
    }

    /** Pass the user trade configs to the controller */
    fun notifyUserTradeConfigs(userTradeConfigsResponse: UserTradeConfigsResponse) {
        val controller = controller().get() as TradeController?
        controller?.onUserTradeConfigs(userTradeConfigsResponse)
    }

    /** Notify a status change */
    fun notifyLoaded() {
        val controller = controller().get() as TradeController?
        controller?.onLoaded()
    }

    /**
     * This is valid only when data is a View; otherwise the cast throws.
     */
    override fun setVisibility(visibility: Int) {
        (data as View).visibility = visibility
    }

    override fun toString(): String {
        return when (kind) {
            4 -> (data as JSONObject).toString()
            else -> super.toString()
        }
    }

    /** Reference to the controller */
    fun controller(): WeakReference<*> {
        // This throws when data is null, and the cast throws when data holds any other type.
        return data as WeakReference<*>?
            ?: throw UninitializedPropertyAccessException("lateinit property controller has not been initialized")
    }
}
