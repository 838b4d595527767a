package com.banking.bankinglibrary.data

import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrder
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashOrderStatus
import com.banking.bankinglibrary.model.datacontainer.mobilecash.NewMobileCashOrder
import com.banking.bankinglibrary.utils.RequestHeaders
import com.banking.bankinglibrary.utils.Utils
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Date

/**
 * The mobile cash (card-free ATM withdrawal) service, reached on the app's server: which checking
 * accounts it accepts, the user's open order, and new orders with their ATM access code. Each
 * call blocks, so callers run it off the main thread.
 */
class MobileCashRepository : Repository() {

    /** Creates an order; the answer holds its access code and when the code expires. */
    fun createOrder(order: NewMobileCashOrder): MobileCashOrder {
        val body = JSONObject()
            .put("fiid", order.fiid)
            .put("institutionUserId", order.institutionUserId)
            .put("orderType", order.orderType.name)
            .put("mobileCashCustomerId", order.mobileCashCustomerId)
            .put("accountId", order.accountId)
        return toOrder(JSONObject(send("POST", "mobilecash/orders", body.toString())))
    }

    /** The user's accounts, by number, that the service accepts for withdrawals. */
    fun getEligibleAccounts(userId: String, accounts: List<Account>): List<MobileCashEligibleAccount> {
        val numbers = JSONArray()
        for (account in accounts) {
            numbers.put(account.accountNumber?.hostValue ?: account.displayAccNumber)
        }
        val body = JSONObject().put("institutionUserId", userId).put("accountNumbers", numbers)
        val answer = JSONObject(send("POST", "mobilecash/accounts/eligible", body.toString()))
        val list = answer.optJSONArray("accounts") ?: JSONArray()
        return (0 until list.length()).map { MobileCashEligibleAccount(list.getJSONObject(it).optString("accountNumber")) }
    }

    /**
     * Registers the user's account (by number) with the mobile cash service; the answer is the
     * user's mobile cash account for it (ids of the account and the service's customer).
     */
    fun registerAccount(fiid: String, institutionUserId: String, accountNumber: String): MobileCashAccount {
        val body = JSONObject()
            .put("fiid", fiid)
            .put("institutionUserId", institutionUserId)
            .put("accountNumber", accountNumber)
        val answer = JSONObject(send("POST", "mobilecash/accounts", body.toString()))
        return MobileCashAccount(
            answer.optString("id"),
            answer.optString("accountNumber", accountNumber),
            answer.optString("institutionUserId", institutionUserId),
            answer.optString("mobileCashCustomerId")
        )
    }

    /** The user's open order; an order with no code when there is none. */
    fun getOpenOrder(institutionUserId: String): MobileCashOrder {
        val query = URLEncoder.encode(institutionUserId, "UTF-8")
        return toOrder(JSONObject(send("GET", "mobilecash/orders/open?institutionUserId=$query", null)))
    }

    private fun toOrder(json: JSONObject): MobileCashOrder {
        val status = json.optString("orderStatus", MobileCashOrderStatus.EXPIRED.name)
        return MobileCashOrder(
            json.optString("accessCode", ""),
            Date(json.optLong("accessCodeExpiresTimeUtc", 0L)),
            MobileCashOrderStatus.values().firstOrNull { it.name == status } ?: MobileCashOrderStatus.EXPIRED
        )
    }

    /** One JSON exchange with the server; an answer other than 2xx throws. */
    private fun send(method: String, path: String, body: String?): String {
        val connection = URL(Utils.buildUrl(path)).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.connectTimeout = 30_000
            connection.readTimeout = 30_000
            @Suppress("UNCHECKED_CAST")
            val headers = RequestHeaders.buildDefaultHeaders() as Map<String?, String?>
            for ((key, value) in headers) {
                if (key != null && value != null) connection.setRequestProperty(key, value)
            }
            connection.setRequestProperty("Accept", "application/json")
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            val status = connection.responseCode
            if (status !in 200..299) {
                throw IOException("Mobile cash service answered $status for $path")
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
