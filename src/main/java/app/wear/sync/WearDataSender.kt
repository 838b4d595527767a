/*
 * Relays banking API results to a paired wearable through WorkManager jobs. Errors in either
 * callback queue a "/sendError" message whose payload is built from the error type's ordinal.
 * Successes store the DataMap in ApigeeConnectionFactory.apiDataMap and then queue a data job that
 * names only its path. WearMessenger also starts balance requests and reports the permission
 * state. Every job joins one unique chain, so sends run in the order they were queued.
 */
package app.wear.sync

import tracking.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.banking.apigeeconnectionmodule.api.ApigeeBalanceCallback
import com.banking.apigeeconnectionmodule.api.ApigeeConnection
import com.banking.apigeeconnectionmodule.api.ApigeeTransactionCallback
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.wearplugin.services.SendDataWorker
import com.banking.bankinglibrary.wearplugin.services.SendMessageWorker
import com.google.android.gms.wearable.DataMap
import app.banking.helpers.PrefsStore
import logging.AppLogger
import config.RequestParams
object WearDataSender {

  @JvmField
  val balanceCallback = object : ApigeeBalanceCallback {
    override fun onBalanceError(type: ApigeeConnection.ErrorType) {
      AppLogger.recorder.log("GetBalanceRequestCallback errorMessage..type: $type")
      AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE_FAILED)
      WearMessenger.sendMessage("/sendError", ApigeeConnectionFactory.toErrorPayload(type.ordinal))
    }

    @SuppressLint("VisibleForTests")
    override fun onBalanceReceived(dataMap: DataMap) {
      dataMap.putString("regDD", PrefsStore.getString("reg_dd_text"))
      QuickBalanceManager.getInstance()
      // transEnable repeats the result of isQuickBalanceTransactionsEnabled, so the watch gets an
      // explicit true or false either way.
      if (!QuickBalanceManager.isQuickBalanceTransactionsEnabled()) {
        dataMap.putBoolean("transEnable", false)
      } else {
        dataMap.putBoolean("transEnable", true)
      }
      val emphasized = Utils.shouldAvailableBalanceEmphasized()
      dataMap.putBoolean("showAvailableBalanceEmphasized", emphasized)
      AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE_SUCCESSFUL)
      // sendData carries only the path, so the map is placed in this shared field under that path
      // before the worker is queued.
      ApigeeConnectionFactory.apiDataMap.putDataMap("/sendBalance", dataMap)
      WearMessenger.sendData("/sendBalance")
      AppLogger.recorder.log("Balance Response Successful!!")
    }
  }

  @JvmField
  val transactionCallback = object : ApigeeTransactionCallback {
    override fun onTransactionError(type: ApigeeConnection.ErrorType) {
      AppLogger.recorder.log("GetTransactionMapCallback errorMessage..type: $type")
      AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_TRANSACTION_FAILED)
      WearMessenger.sendMessage("/sendError", ApigeeConnectionFactory.toErrorPayload(type.ordinal))
    }

    override fun onTransactionsReceived(dataMap: DataMap) {
      AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_TRANSACTION_SUCCESSFUL)
      ApigeeConnectionFactory.apiDataMap.putDataMap("/sendTransaction", dataMap)
      WearMessenger.sendData("/sendTransaction")
      AppLogger.recorder.log("Transaction Response Successful!!")
    }
  }

  object WearMessenger {
    @JvmStatic
    fun requestBalance(context: Context) {
      AppLogger.recorder.log("getBalance")
      AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE)
      val requestParams = RequestParams(
        Utils.getIpAddress(), Utils.getDeviceId()
      )
      Utils.getDeviceId()
      val fiid = Utils.getResourceString(R.string.fiid)
      val url = Utils.formatResourceString(
        R.string.get_accounts_url,
        fiid,
        PrefsStore.getString("qb_enabled_id")
      ).let(Utils::sanitizeUrl)
      try {
        QuickBalanceManager.getInstance()
        val ret = ApigeeConnectionFactory.create(Utils.appContext, QuickBalanceManager.getQuickBalanceMode())
          .getAccounts(
            context, requestParams,
            PrefsStore.getString("qb_oauth_token"),
            url,
            Utils.getResourceString(R.string.fiid),
            PrefsStore.getString("qb_enabled_id"),
            Utils.getAppTypeHeader(AppConstants.AppType.WEAR)
          )
        AppLogger.recorder.log("OAUTH2_TOKEN..<redacted>")
        AppLogger.recorder.log("getBalance==> settings ip: " + requestParams + ".originatingIp :: ret:" + ret + "  url:" + url)
        // A FAILURE return sends error payload 1. An exception is logged and also sends error
        // payload 1.
        if (ret == ApigeeConnection.ReturnType.FAILURE) {
          sendMessage("/sendError", ApigeeConnectionFactory.toErrorPayload(1))
        }
      } catch (e: Exception) {
        AppLogger.recorder.log("getBalance exception : $e")
        sendMessage("/sendError", ApigeeConnectionFactory.toErrorPayload(1))
      }
    }

    @JvmStatic
    fun sendPermissionStatus() {
      QuickBalanceManager.getInstance()
      if (QuickBalanceManager.isQuickBalanceEnabledInSettings()) {
        QuickBalanceManager.getInstance()
        if (QuickBalanceManager.isWearEnabled()) {
          // Checking containsKey first makes a missing flag give 9, whatever default getBoolean
          // would return.
          if (PrefsStore.containsKey("isWearPermissionEnabled") &&
              PrefsStore.getBoolean("isWearPermissionEnabled")
          ) {
            sendMessage(
              "/setPermission",
              ApigeeConnectionFactory.toErrorPayload(11)
            )
            return
          }
          sendMessage(
            "/setPermission",
            ApigeeConnectionFactory.toErrorPayload(9)
          )
          return
        }
      }
      sendMessage(
        "/setPermission",
        ApigeeConnectionFactory.toErrorPayload(10)
      )
    }

    @JvmStatic
    fun sendMessage(messagePath: String, messageData: ByteArray) {
      val input = Data.Builder()
        .putString("message_path", messagePath)
        .putByteArray("message_data", messageData)
        .build()
      OneTimeWorkRequest.Builder(SendMessageWorker::class.java).apply {
        setInputData(input)
      }.build().let { request ->
        WorkManager.getInstance(Utils.appContext).enqueueUniqueWork(
          "ping-wear-devices",
          ExistingWorkPolicy.APPEND_OR_REPLACE,
          listOf(request)
        )
      }
    }

    @JvmStatic
    fun sendData(verb: String) {
      val input = Data.Builder()
        .putString("message_path", verb)
        .build()
      OneTimeWorkRequest.Builder(SendDataWorker::class.java).apply {
        setInputData(input)
      }.build().let { request ->
        WorkManager.getInstance(Utils.appContext).enqueueUniqueWork(
          "ping-wear-devices",
          ExistingWorkPolicy.APPEND_OR_REPLACE,
          listOf(request)
        )
      }
    }
  }
}
