package com.banking.bankinglibrary.activities

import android.content.Context
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.network.models.response.CryptoUserResponseModel
import com.banking.nydig.network.models.response.FeatureConfigsModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel

/**
 * State of the running app shared by the banking and crypto screens: the session flags, and the
 * crypto configuration and user that the loaders store for the screens that follow. Each value is
 * stored under one name and may be read under another ([tradeWidgetConfigs] and
 * [tradeWidgetConfigsModel] are the same value).
 */
object AppState {

    @JvmField
    var appContext: Context? = null

    /** A user is signed in and the session has not ended. */
    @JvmField
    var sessionActive = false

    /** The app answers from its bundled demo responses instead of the server. */
    @JvmField
    var isDemoMode = false

    /** A login started and its answer has not arrived yet. */
    @JvmField
    var isLoginPending = false

    /* Crypto configuration */

    var featureConfigs: FeatureConfigsModel? = null

    val featureConfigsModel: FeatureConfigsModel
        get() = featureConfigs!!

    var fiName = ""
    var regSupportText = ""
    var genericSupportText = ""
    var sellAllCutOffPercentage = ""

    lateinit var regWidgetConfigs: RegistrationWidgetModel

    val regWidgetConfigsModel: RegistrationWidgetModel
        get() = regWidgetConfigs

    fun registrationWidgetModel(): RegistrationWidgetModel = regWidgetConfigs

    lateinit var tradeWidgetConfigs: TradingWidgetModel

    val tradeWidgetConfigsModel: TradingWidgetModel
        get() = tradeWidgetConfigs

    lateinit var userTradeConfigs: UserTradeConfigsModel

    val userTradeConfigsModel: UserTradeConfigsModel
        get() = userTradeConfigs

    fun isUserTradeConfigsModelInitialized(): Boolean = this::userTradeConfigs.isInitialized

    /* The crypto user */

    lateinit var cryptoUser: CryptoUserResponseModel

    lateinit var cryptoUserAccount: CryptoUserAccountResponseModel

    val cryptoAccounts: CryptoUserAccountResponseModel
        get() = cryptoUserAccount
}
