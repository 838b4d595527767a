/*
 * Receives the results of five network commands, copies most returned configuration into AppState,
 * and forwards each outcome to that command's optional listener. Feature configs and agreements
 * are also saved as JSON in the "FEATURE_CONFIGURATIONS" preferences, which
 * SupportTextResolver.replacePlaceHolder reads when it fills placeholders. A null or incomplete
 * payload is reported as the inherited emptyResponse rather than a command error. The feature,
 * registration and eligibility listeners are cleared after one callback, so callers must set them
 * again before each request. The trade and user-trade listeners stay set.
 */
package app.crypto.callbacks

import android.content.Context
import com.banking.bankinglibrary.activities.AppState
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.network.commands.GetNydigFeatureConfigurationCommand
import com.banking.nydig.network.commands.GetRegistrationWidgetConfigurationCommand
import com.banking.nydig.network.commands.GetTradeWidgetConfigurationCommand
import com.banking.nydig.network.commands.GetUserEligibilityCommand
import com.banking.nydig.network.commands.GetUserTradeConfigsCommand
import com.banking.nydig.network.models.response.AgreementsModel
import com.banking.nydig.network.models.response.FeatureConfigsModel
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class ObsarixConfigLoader(context: Context) : SupportTextResolver(context),
    GetRegistrationWidgetConfigurationCommand.GetRegistrationWidgetConfigurationCommandListener,
    GetNydigFeatureConfigurationCommand.GetObsarixFeatureConfigurationCommandListener,
    GetTradeWidgetConfigurationCommand.GetTradeWidgetConfigurationCommandListener,
    GetUserTradeConfigsCommand.GetUserTradeConfigsCommandListener,
    GetUserEligibilityCommand.GetUserEligibilityCommandListener {

    /**
     * Receives one callback and is then cleared by whichever registration handler runs.
     */
    var registrationListener: RegistrationWidgetListener? = null
    var featureListener: FeatureConfigListener? = null
    /**
     * Unlike the feature, registration and eligibility listeners, this is never cleared here, so
     * it also gets every later trade widget callback.
     */
    var tradeListener: TradeWidgetListener? = null
    var userTradeListener: UserTradeConfigsListener? = null
    var eligibilityListener: EligibilityListener? = null

    override fun onGetObsarixFeatureConfigurationSuccess(item: NydigResponseModel?) {
        // Only featureConfigs that pass isValidResponse are stored. Otherwise the listener gets
        // emptyResponse, and the agreements block below can still be saved.
        if (item?.featureConfigs?.isValidResponse() == true) {

            AppState.featureConfigs = item.featureConfigs
            // The !! relies on the check above, which already required featureConfigs to be
            // non-null. A missing fiName becomes an empty string, so [fiName] placeholders resolve
            // to nothing.
            AppState.fiName = item.featureConfigs!!.fiName ?: ""

            val prefs =
                context.getSharedPreferences("FEATURE_CONFIGURATIONS", Context.MODE_PRIVATE)
            val jsonAdapterFeature: JsonAdapter<FeatureConfigsModel> =
                Moshi.Builder().build().adapter(FeatureConfigsModel::class.java)
            val featureConfigsJsonStr = jsonAdapterFeature.toJson(item.featureConfigs)
            // This uses the same preferences file and key that SupportTextResolver reads. apply
            // updates the in-memory preferences at once and writes to disk asynchronously.
            prefs.edit().putString("feature_configs", featureConfigsJsonStr).apply()
            featureListener?.onFeatureConfigsLoaded()

        } else {
            featureListener?.onFeatureConfigsFailed(emptyResponse)
        }

        // Agreements are saved independently of the feature result and trigger no listener
        // callback.
        if (item?.agreements?.isValidResponse() == true) {
            val prefs =
                context.getSharedPreferences("FEATURE_CONFIGURATIONS", Context.MODE_PRIVATE)
            val jsonAdapterAgreements: JsonAdapter<AgreementsModel> =
                Moshi.Builder().build().adapter(AgreementsModel::class.java)
            val agreementsConfigsJsonStr = jsonAdapterAgreements.toJson(item.agreements)
            prefs.edit().putString("agreements_configs", agreementsConfigsJsonStr).apply()
        }

        // Cleared after either branch, so one setting of featureListener serves exactly one
        // response.
        featureListener = null
    }

    override fun onGetObsarixFeatureConfigurationFailure(response: ErrorResponse) {
        featureListener?.onFeatureConfigsFailed(response)
        featureListener = null
    }

    override fun onGetRegistrationWidgetConfigurationSuccess(item: NydigResponseModel?) {
        val ti = item?.regWidgetConfigs
        // A response without regWidgetConfigs is reported as a failure with emptyResponse.
        if (ti != null) {

            AppState.regSupportText = ti.regSupportText ?: ""
            AppState.regWidgetConfigs = RegistrationWidgetModel(this, ti)
            registrationListener?.showRegistrationWidget()
            registrationListener = null

        } else {
            registrationListener?.onGetRegistrationWidgetConfigurationFailure(emptyResponse)
            registrationListener = null
        }
    }

    override fun onGetRegistrationWidgetConfigurationFailure(response: ErrorResponse) {
        registrationListener?.onGetRegistrationWidgetConfigurationFailure(response)
        registrationListener = null
    }

    override fun onGetTradeWidgetConfigurationSuccess(item: TradingWidgetModel?) {
        if (item != null) {

            AppState.genericSupportText = item.genericSupportText ?: ""
            AppState.sellAllCutOffPercentage = item.sellAllCutOffPercentage ?: ""
            // AppState keeps a new TradingWidgetModel built from this loader and the received
            // item, not the received item itself.
            AppState.tradeWidgetConfigs = TradingWidgetModel(this, item)
            tradeListener?.onTradeWidgetConfigsLoaded()

        } else {
            tradeListener?.onGetTradeWidgetConfigurationFailure(emptyResponse)
        }
    }

    override fun onGetTradeWidgetConfigurationFailure(response: ErrorResponse) {
        tradeListener?.onGetTradeWidgetConfigurationFailure(response)
    }

    override fun onGetUserTradeConfigsCommandSuccess(item: UserTradeConfigsModel?) {
        if (item != null) {
            AppState.userTradeConfigs = item
            if (userTradeListener != null) {
                userTradeListener?.onUserTradeConfigsLoaded(item)
            }
        } else {
            userTradeListener?.onUserTradeConfigsFailed(emptyResponse)
        }
    }

    override fun onGetUserTradeConfigsCommandFailure(response: ErrorResponse) {
        userTradeListener?.onUserTradeConfigsFailed(response)
    }

    override fun onGetUserEligibilitySuccess(item: NydigResponseModel?) {
        if (item?.userRegConfigs != null) {
            // A response without userRegConfigs goes to the failure branch with emptyResponse.
            eligibilityListener?.checkEligibility(item.userRegConfigs!!)
            eligibilityListener = null
        } else {
            eligibilityListener?.onGetUserEligibilityFailure(emptyResponse)
            eligibilityListener = null
        }
    }

    override fun onGetUserEligibilityFailure(response: ErrorResponse) {
        eligibilityListener?.onGetUserEligibilityFailure(response)
        eligibilityListener = null
    }
}
