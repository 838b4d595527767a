/*
 * Forwards the results of the crypto user, user account and create-user commands to listener
 * fields. Each received model is stored in AppState before the listener is notified, so a callback
 * can read AppState.cryptoUser or AppState.cryptoUserAccount. A null success model is reported as
 * a failure with emptyResponse. Only createUserListener is cleared after a result; userListener
 * and userAccountListener stay set.
 */
package app.crypto.callbacks

import android.content.Context
import com.banking.bankinglibrary.activities.AppState
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.commands.GetCryptoUserAccountCommand
import com.banking.nydig.network.commands.GetCryptoUserCommand
import com.banking.nydig.network.commands.PostCreateCryptoUserCommand
import com.banking.nydig.network.models.response.CryptoUserResponseModel
import com.banking.nydig.network.models.response.trading.CryptoUserAccountResponseModel
import logging.AppLogger

internal class CryptoUserCallback(context: Context) :
    SupportTextResolver(context),
    GetCryptoUserCommand.GetCryptoUserCommandListener,
    GetCryptoUserAccountCommand.GetCryptoUserAccountCommandListener,
    PostCreateCryptoUserCommand.PostCreateCryptoUserCommandListener {

  var userListener: CryptoUserListener? = null
  var userAccountListener: CryptoUserAccountListener? = null
  var createUserListener: CryptoUserCreateListener? = null

  override fun onGetCryptoUserAccountCommandFailure(response: ErrorResponse) {
    userAccountListener?.onFailure(response)
  }

  /**
   * The account is saved to AppState.cryptoUserAccount before the listener runs. With a null
   * model, AppState keeps its previous value and the listener receives emptyResponse.
   */
  override fun onGetCryptoUserAccountCommandSuccess(responseModel: CryptoUserAccountResponseModel?) {
    responseModel?.let { safeModel ->
      AppState.cryptoUserAccount = safeModel

      userAccountListener?.onSuccess(safeModel)
          ?: userAccountListener?.onFailure(emptyResponse)
    } ?: userAccountListener?.onFailure(emptyResponse)
  }

  /**
   * Logs a fixed marker and then the error message before forwarding the response, and
   * userListener is not cleared.
   */
  override fun onGetCryptoUserFailure(response: ErrorResponse) {

    AppLogger.info("onGetCryptoCurrencyUserFailure: %s", "ERROR")
    AppLogger.info("onGetCryptoCurrencyUserFailure: %s", response.message)

    userListener?.onGetCryptoUserFailure(response)
  }

  /**
   * onUserLoaded takes no argument, so the loaded user is available only through
   * AppState.cryptoUser, which is assigned just before the call.
   */
  override fun onGetCryptoUserSuccess(model: CryptoUserResponseModel?) {
    model?.let {

      // App logger
      AppLogger.info("onGetCryptoCurrencyUserSuccess")
      AppLogger.info("onGetCryptoCurrencyUserSuccess: %s", it.toString())

      // Save user
      AppState.cryptoUser = it

      // Load next step
      userListener?.onUserLoaded() ?: userListener?.onGetCryptoUserFailure(emptyResponse)
    }
        ?: run {
          userListener?.onGetCryptoUserFailure(emptyResponse)
        }
  }

  override fun onPostCreateCryptoUserFailure(response: ErrorResponse) {

    AppLogger.info("onPostCreateCryptoUserFailure: %s", "ERROR")
    AppLogger.info("onPostCreateCryptoUserFailure: %s", response.message)

    createUserListener?.onPostCreateCryptoUserFailure(response)
    createUserListener = null
  }

  /**
   * Stores the created user in AppState.cryptoUser and then calls showCryptoUserResult.
   * createUserListener is cleared on both the model path and the null-model path.
   */
  override fun onPostCreateCryptoUserSuccess(model: CryptoUserResponseModel?) {
    model?.let {
      AppLogger.info("onPostCreateCryptoUserSuccess: %s", "SUCCESS")
      AppLogger.info("onPostCreateCryptoUserSuccess: %s", it)

      AppState.cryptoUser = it
      createUserListener?.showCryptoUserResult()
          ?: createUserListener?.onPostCreateCryptoUserFailure(emptyResponse)
      createUserListener = null
    } ?: createUserListener?.onPostCreateCryptoUserFailure(emptyResponse).also {
      createUserListener = null
    }
  }
}
