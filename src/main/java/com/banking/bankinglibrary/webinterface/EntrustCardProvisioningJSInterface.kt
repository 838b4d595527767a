/*
 * Bridges a web page's card-provisioning JavaScript to the native device wallets. The page calls
 * initialize first, which builds a WalletManager and fills deviceWallets on an IO coroutine.
 * containsCard and pushCard then read that shared list. Each result or failure goes back to the
 * page as a named event whose Moshi JSON payload is posted to the WebView through dispatchToJs,
 * and errors carry numeric codes built by sendError or reportWalletError. Opaque card data
 * returned by the page is published through the shared cardOpaqueData LiveData for native
 * observers.
 */
package com.banking.bankinglibrary.webinterface

import android.content.Intent
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.sso.payrailz.DispatchScriptRunnable
import com.entrust.digitalcard.mock.ui.GooglePayMockActivity

import com.squareup.moshi.Moshi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import logging.AppLogger

import sdk.LibContext

import wallet.DeviceWallet
import wallet.WalletManager

class EntrustCardProvisioningJSInterface(
    private val fragment: BaseBankingFragment,
    val webView: WebView
) : CardProvisioningBridge {

    /**
     * Empty until an initialize coroutine finishes, so a pushCard call made before then finds no
     * wallet and reports the name as not found with code 3007.
     */
    private var deviceWallets: List<DeviceWallet> = emptyList()

    /**
     * Created afresh on each initialize call, so a second call replaces the manager and refills
     * deviceWallets.
     */
    lateinit var walletManager: WalletManager

    /**
     * NOTE: This is a suspending function. That is, it must be called
     * from a coroutine. A card counts as a member of every wallet it cannot be pushed to.
     */
    private suspend fun determineCardMembership(cardDigits: String): List<CardMembership> {
        // Yields one entry per wallet in deviceWallets order, and cardDigits does not affect the
        // result; e.g. two wallets where only the first accepts pushes give [(first, false),
        // (second, true)].
        val membership = deviceWallets.map { deviceWallet ->
            CardMembership(deviceWallet.name, !deviceWallet.canPushCard())
        }
        return membership
    }

    /**
     * Callers pass the wallet name, the card digits or "NA" as the first field; it can be called
     * from any thread because dispatchToJs posts to the WebView.
     */
    private fun sendError(walletName: String, code: Int?, message: String?) {
        val value = ErrorParams(walletName, code, message)
        AppLogger.debug("Error sent to JS WITH Code $code with message: $message")
        val json = moshi.adapter(ErrorParams::class.java).toJson(value)
        dispatchToJs("error", json)
    }

    private fun dispatchToJs(
        event: String,
        detailJson: String
    ) {
        // JavascriptInterface methods run on a WebView background thread and the coroutines here
        // run on IO, so posting moves the script dispatch onto the WebView's own thread.
        webView.post(DispatchScriptRunnable(this, event, detailJson, null))
    }

    /**
     * Determines if the card to be added is already a member of the device wallet.
     * @param cardDigits the device account number.
     */

    @JavascriptInterface
    override fun containsCard(cardDigits: String) {
        AppLogger.debug("CARDS UI/JS layer checking containsCard() for Card: $cardDigits")

        //Checking for card digits, if null or empty
        if (TextUtils.isEmpty(cardDigits)) {
            val cardCheckErrorMsg = "CARDS UI/JS layer calling containsCard() with cardDigits as null or empty."
            sendError("NA", 3005, cardCheckErrorMsg)
            return
        }

        // The coroutine is tied to the fragment's lifecycle, so no containsCardComplete event is
        // sent if the fragment is destroyed first.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val cardMembership = determineCardMembership(cardDigits)

            AppLogger.debug("For the card digits $cardDigits Determine CardMembership $cardMembership.")

            // Send the card membership back to the javascript
            val membershipJson = moshi.adapter(List::class.java).toJson(cardMembership)
            // The payload is a JSON array of CardMembership objects, serialized through a raw List
            // adapter.
            dispatchToJs("containsCardComplete", membershipJson)
        }
    }

    private fun reportWalletError(cardDigits: String, status: DeviceWallet) {
        // Status ordinals: 0 active, 1 not configured, 2 not supported
        val errorCode = when (status.status.ordinal) {
            // For example, a NotConfigured wallet (ordinal 1) gives code 1003 with the
            // NotConfigured message, and any ordinal above 2 falls through to 1000.
            0 -> 1001
            1 -> 1003
            2 -> 1002
            else -> 1000
        }
        val message = when (status.status.ordinal) {
            0 -> "DeviceWallet is Active!"
            1 -> "WalletError:NotConfigured - DeviceWallet Not Configured!"
            2 -> "WalletError:NotSupported - DeviceWallet Not Supported!"
            else -> "WalletError: Unknown error for Device Wallet Failure!"
        }

        // Here the first ErrorParams field carries the card digits rather than a wallet name.
        val params = ErrorParams(cardDigits, errorCode, message)
        val json = moshi.adapter(ErrorParams::class.java).toJson(params)
        AppLogger.debug("Device Wallet Error sent to JS without separate code with message: $json")
        val jsonerrorparams = moshi.adapter(ErrorParams::class.java).toJson(params)
        dispatchToJs("error", jsonerrorparams)
    }

    @JavascriptInterface
    override fun initialize() {
        AppLogger.info("CARDS UI/JS layer is Initializing, hash = %d", hashCode())

        // call Wallet manager to retrieve a listing of available wallets

        AppLogger.debug("===== Native layer setting Entrust Prod Environment")
        // Set on every initialize call before the wallet manager is built; viewMockWallet reads
        // this same flag.
        LibContext.useProdEnvironment = false

        // requireActivity throws IllegalStateException if the fragment is not attached, which
        // stops initialization before any wallet lookup.
        fragment.requireActivity()

        walletManager = WalletManager()

        fragment.lifecycleScope.launch(Dispatchers.IO) {
            AppLogger.debug("===== Native layer checking SDK to get the list of wallets on the device and getWallet() is called.")
            // A null wallet list from the SDK becomes empty, so the page then receives an empty
            // JSON array.
            deviceWallets = walletManager.getWallets() ?: emptyList()

            val fullWalletJson =
                moshi.adapter(List::class.java).toJson(deviceWallets.map(DeviceWallet::name))

            AppLogger.debug("Wallet JSON: $fullWalletJson")

            // The payload lists only the wallet names, the values that pushCard later expects as
            // walletName.
            dispatchToJs("initializationComplete", fullWalletJson)
        }
    }

    /**
     * A new instance is created on each pushCard call and handed to DeviceWallet.pushCard as its
     * callback.
     */
    private class PushCardCallback {}

    private class PushOpaqueDataProvider {}

    /**
     * Push the card to the selected wallet!
     *
     * @param cardDigits the account number.
     * @param walletName wallet which SDK use to push the card.
     */
    @JavascriptInterface
    override fun pushCard(cardDigits: String, walletName: String?) {
        AppLogger.debug("CARDS UI/JS layer calling pushCard() to add card $cardDigits using $walletName")

        //Checking for card digits, if null or empty
        if (TextUtils.isEmpty(cardDigits)) {
            val cardDigitsErrorMsg = "CARDS UI/JS layer calling pushCard() with cardDigits as null or empty."
            sendError("NA", 3006, cardDigitsErrorMsg)
            return
        }

        //Checking for wallet name, if null or empty
        if (TextUtils.isEmpty(walletName)) {
            val walletNameErrorMsg = "CARDS UI/JS layer calling pushCard() with walletName as null or empty."
            sendError(cardDigits, 3007, walletNameErrorMsg)
            return
        }

        //Reports DeviceWallet status error
        val deviceWallet = deviceWallets.firstOrNull { it.name == walletName } ?: run {
            sendError(cardDigits, 3007, "CARDS UI/JS layer calling pushCard() with walletName $walletName not found.")
            return
        }
        // Only an Active wallet (ordinal 0) goes on to the push; any other status is reported
        // through reportWalletError.
        if (deviceWallet.status.ordinal != 0) {
            reportWalletError(cardDigits, deviceWallet)
            return
        }

        //Create the Opaque data provider and callback
        val dataProvider = PushOpaqueDataProvider()
        val pushCallback = PushCardCallback()

        fragment.lifecycleScope.launch(Dispatchers.IO) {
            if (!deviceWallet.canPushCard()) {
                val canPushErrorMsg = "MOBILE Native layer receives rejection to add card $cardDigits in wallet ${deviceWallet.name} by deviceWallet.canPushCard()."
                AppLogger.warn(canPushErrorMsg)
                sendError(cardDigits, 3001, canPushErrorMsg)
                // Cancellation only takes effect at the next suspension point, so the return below
                // is what actually stops the block.
                cancel()
                return@launch
            }
            try {

                AppLogger.debug("MOBILE Native layer pushing card to SDK to get it added in the wallet.")

                // requireActivity is evaluated inside the coroutine, so if the fragment is
                // detached by then it throws, and the catch reports it as code 3002.
                deviceWallet.pushCard(fragment.requireActivity(), dataProvider, pushCallback)
            } catch (e: Exception) {
                AppLogger.debug("MOBILE Native layer gets exception while pushing card to SDK to get it added in the wallet.")
                sendError(cardDigits, 3002, e.message)
            }
        }
    }

    /**
     * set card's opaque payment data
     *
     * @param cardData opaque payment data
     */
    @JavascriptInterface
    override fun returnCardOpaqueData(cardData: String?) {
        // The raw value is logged only when it is null or empty; real card data is logged as
        // <redacted>.
        AppLogger.debug("CARDS UI/JS layer calling returnCardOpaqueData: ${if (TextUtils.isEmpty(cardData)) cardData else "<redacted>"}")
        // postValue is used because this runs off the main thread, and an empty string is posted
        // as well as non-empty data.
        cardData?.let { cardOpaqueData.postValue(it) }
        if (TextUtils.isEmpty(cardData)) {
            AppLogger.debug("CARDS UI/JS layer returning data as $cardData value")
            //Remove the cardOpaqueDataObservers
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                AppLogger.info("remove CardLiveData Observers")
                // Observer removal and the reset to empty run on the main thread, as
                // LiveData.setValue requires.
                cardOpaqueData.removeObservers(fragment.viewLifecycleOwner)
                cardOpaqueData.value = ""
            }
            val errorMsg = "MOBILE Native layer receives card data as $cardData from Cards/UI layer."
            // Empty card data is reported with code 3004 and an empty wallet name.
            sendError("", 3004, errorMsg)
        }
    }

    @JavascriptInterface
    override fun viewMockWallet() {
        // The mock activity opens only while useProdEnvironment is true.
        if (LibContext.useProdEnvironment) {
            val intent = Intent(fragment.activity, GooglePayMockActivity::class.java)
            fragment.startActivity(intent)
        }
    }

    /**
     * cardOpaqueData is shared by every instance of this bridge, so data from one page reaches
     * observers registered by any fragment.
     */
    companion object {
        //Native layer observing cardOpaqueData to get the card's opaque data
        @JvmField
        val cardOpaqueData: MutableLiveData<String> = MutableLiveData<String>()

        /**
         * Built without extra adapters, so every payload uses Moshi's default adapters.
         */
        private val moshi = Moshi.Builder().build()
    }

}
