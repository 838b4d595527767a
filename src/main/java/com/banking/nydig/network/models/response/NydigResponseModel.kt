package com.banking.nydig.network.models.response

import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.trade.models.TradingWidgetModel

/**
 * The crypto configuration answer; the "src" of the request decides which sections it fills.
 */
data class NydigResponseModel(
    val featureConfigs: FeatureConfigsModel? = null,
    val agreements: AgreementsModel? = null,
    val regWidgetConfigs: RegistrationWidgetModel? = null,
    val tradeWidgetConfigs: TradingWidgetModel? = null,
    val userTradeConfigs: UserTradeConfigsModel? = null,
    val userRegConfigs: UserRegConfigsModel? = null
)
