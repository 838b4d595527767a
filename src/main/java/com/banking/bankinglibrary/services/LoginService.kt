/*
 * Drives a login sequence as a started Android service. onStartCommand turns the incoming intent
 * into a first request. sendRequest stores each request in AppSession and passes only its id to
 * NetworkService, which reports back through onNetworkEvent. Each result, keyed by the request
 * type in arg2, decides which request comes next, so one start can set off a chain of follow-up
 * requests. Both branches share the flags mobileAccessEnabled and secureConfigReceived, and
 * finishIfReady clears the session and stops the service only after both are set. Listeners are
 * not kept in fields but looked up in AppSession on every use.
 */
package com.banking.bankinglibrary.services

import app.banking.helpers.AccountNavigation
import app.banking.helpers.ApigeeAuthHolder
import app.banking.helpers.AppNameProvider
import app.banking.helpers.ImageLoadListener
import app.banking.helpers.PreferenceStore
import app.banking.helpers.PrefsStore
import app.banking.helpers.ViewFinder
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import app.banking.helpers.LoginPreferenceKeys
import androidx.core.view.x0_2
import securestore.SecureVaultSlot
import locator.ServiceLocator
import vault.CryptoHelper
import com.banking.apigeeconnectionmodule.api.ApigeeConnection
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory
import com.banking.bankinglibrary.activities.fragment.BaseLoginFragment
import com.banking.bankinglibrary.epoxylogin.BiometricUtils
import com.banking.bankinglibrary.interfaces.NetworkEventListener
import com.banking.bankinglibrary.model.JSON.userConfiguration.ApigeeConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.SecureLoginImageConfiguration
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer
import com.banking.bankinglibrary.model.datacontainer.PRUserOffersDataContainer
import com.banking.bankinglibrary.model.request.beans.AccessTokenInfoObj
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj
import com.banking.bankinglibrary.model.request.beans.ApprovalCountInfoObj
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj
import com.banking.bankinglibrary.model.request.beans.BusinessCustomerInfoObj
import com.banking.bankinglibrary.model.request.beans.ExistingAlternateCredentialsInfoObj
import com.banking.bankinglibrary.model.request.beans.FiCustomerInfoObj
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj
import com.banking.bankinglibrary.model.request.beans.PRUserOffersInfoObj
import com.banking.bankinglibrary.model.request.beans.RegDDTextInfoObj
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj
import com.banking.bankinglibrary.model.request.beans.TINAccountEntitlementsInfoObj
import com.banking.bankinglibrary.model.request.beans.TINAccountsInfoObj
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.AppLaunchState
import com.banking.bankinglibrary.utils.MessageLocation
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum
import com.banking.bankinglibrary.utils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.intuit.security.SecureVaultException
import g4.SignatureBuilder
import h4.PreservedKeys
import app.fingerprint.FingerPrintController
import n3.LoginListener
import session.SessionListener
import config.RequestParams
import events.AppSession
import logging.AppLogger
import app.fcm.FcmCallback
import app.fcm.FcmHelper
import java.util.ArrayList
import java.util.Arrays

class LoginService : Service(), NetworkEventListener {

	/**
	 * Reset to false at the start of each 1002 success and set to true only when that login may
	 * use mobile access. A later 1002 that denies access therefore blocks finishIfReady again.
	 */
	@JvmField
	var mobileAccessEnabled = false
	/**
	 * Set to true by the 1046 success and failure paths and by the 1103 failure path. Together
	 * with mobileAccessEnabled it gates finishIfReady.
	 */
	@JvmField
	var secureConfigReceived = false

	/**
	 * Returns no binder, so clients drive this service with startService intents and get results
	 * through the listeners held in AppSession.
	 */
	override fun onBind(intent: Intent?): IBinder? {
		return null
	}

	/**
	 * Initialize login sequence or get account listing if user is already logged in.
	 */
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

		// A null intent starts nothing. The extras are checked in order, so an intent carrying
		// both KEY_GET_ACCOUNT and KEY_GET_FI_CUSTOMER takes the account path.
		if (intent != null) {
			if (intent.hasExtra("KEY_GET_ACCOUNT")) {
				// Uses BaseLoginFragment.createdTime, the same key that accountListener reads its
				// SessionListener from. BMA logins skip both requests below.
				AppSession.getInstance().markRequest(BaseLoginFragment.createdTime)
				if (!AppSession.getInstance().isBmaLogin) {
					sendRequest(RegDDTextInfoObj())
					requestAccountDetails()
				}
			} else if (intent.hasExtra("KEY_GET_FI_CUSTOMER")) {
				if (!AppSession.getInstance().isBmaLogin) {
					requestFiCustomer()
				}
			} else {
				// The token request is sent even without both username and password extras, just
				// with no credentials set on it.
				val accessToken = AccessTokenInfoObj()
				if (intent.hasExtra("username")
						&& intent.hasExtra("password")) {
					accessToken.setUserName(intent.getStringExtra("username"))
					accessToken.setPassword(intent.getStringExtra("password"))
				}
				sendRequest(accessToken)
			}
		}

		return super.onStartCommand(intent, flags, startId)
	}

	/**
	 * Get current FI Customer.
	 */
	fun requestFiCustomer() {
		// With no customer id in AppSession nothing is sent, so no response and no callback
		// follow.
		val customerId = AppSession.getInstance().customerId
		if (customerId != null) {
			val request = FiCustomerInfoObj()
			request.setFIID(Utils.getString(R.string.fiid))
			request.setFICustomerId(customerId)
			sendRequest(request)
		}
	}

	/**
	 * Get Purchase Reward status.
	 */
	fun requestPurchaseRewards() {
		// When purchase rewards are off, hasActivePR is cleared and login completes here instead
		// of waiting for a 1020 response. finishIfReady runs before onLoginComplete.
		if (Utils.isPurchaseRewardsEnabled()) {
			val request = PRUserOffersInfoObj()
			sendRequest(request)
		} else {
			PrefsStore.putBoolean("hasActivePR", false)
			finishIfReady()
			accountListener!!.onLoginComplete()
		}
	}

	/**
	 * Get messages.
	 */
	fun requestMessages() {
		// When messages are disabled, no request is sent and no callback follows. The 2012 success
		// and the non-BMA 1022 failure call requestPurchaseRewards right after this so the flow
		// still moves on.
		if (Utils.isMessagesEnabled()) {
			val request = MessagesInfoObj(MessageRequestTypeEnum.MESSAGES)
			request.setFIID(Utils.formatId(Utils.getString(R.string.fiid)))
			request.setFICustomerId(AppSession.getInstance().customerId)
			request.setMessageLocation(MessageLocation.MOBILE_ACCOUNT_CARD)
			sendRequest(request)
		}
	}

	/**
	 * Get account listing.
	 */
	fun requestAccountDetails() {
		// Uses currentCustomerId() rather than the customerId that the other requests here use.
		val request = AccountDetailsInfoObj()
		request.setFIID(Utils.getString(R.string.fiid))
		request.setFICustomerId(AppSession.getInstance().currentCustomerId())
		sendRequest(request)
	}

	/**
	 * The request is stored under its id, and this service is registered as that id's listener
	 * before NetworkService starts, so the response is routed back to onNetworkEvent. requestType
	 * is overwritten on every call and so reflects only the latest request.
	 */
	fun sendRequest(request: BaseInfoObj) {
		val session = AppSession.getInstance()
		session.requestType = request.getRequestType()
		session.store(request, request.getRequestId())
		session.register(request.getRequestId().toLong(), this)
		val intent = Intent(applicationContext, NetworkService::class.java)
		intent.putExtra("requestId", request.getRequestId())
		startService(intent)
	}

	/**
	 * Does nothing unless both flags are set. When they are, it resets the login listener, clears
	 * AppSession and stops the service.
	 */
	fun finishIfReady() {
		if (mobileAccessEnabled && secureConfigReceived) {
			getLoginListener()?.reset()
			AppSession.getInstance().clearSession()
			stopSelf()
		}
	}

	override fun onNetworkEvent(message: Message) {

		// arg1 2002 marks a successful response; arg2 identifies the request.
		if (message.arg1 == NetworkService.STATUS_SUCCESS) {
			// Every successful response records whether this login was BMA before branching on the
			// request type.
			val session = AppSession.getInstance()
			PrefsStore.putBoolean("lastLoginTypeWasBma", session.isBmaLogin)
			when (message.arg2) {

				1002 -> {
					mobileAccessEnabled = false
					// For a BMA login, the UserConfigurationDataContainer must already be in
					// AppSession or this cast fails. A non-BMA login is always treated as enabled.
					var isEnabled = true
					if (session.isBmaLogin) {
						val configContainer = AppSession.getInstance().getObject(UserConfigurationDataContainer::class.java.name) as UserConfigurationDataContainer
						if (!configContainer.isMobileAccessEnabled) {
							isEnabled = false
						}
					}
					if (isEnabled) {
						mobileAccessEnabled = true
						getLoginListener()?.onLoginSuccess()
						if (!Utils.isOfflineMode()) {
							// Outside offline mode, the branding image URL is saved and Glide
							// preloads the image, reporting the outcome to ImageLoadListener.
							val cfg = ViewFinder.getAppContainer(SecureLoginImageConfiguration::class.java)
							val secureLoginImageUrl = cfg.brandingImage.url
							PrefsStore.putString("KEY_LOGIN_IMAGE_CURRENT_URL", secureLoginImageUrl)
							Glide.with(Utils.appContext).load(secureLoginImageUrl).listener(ImageLoadListener(secureLoginImageUrl) as RequestListener<Drawable>).preload()
						}
					}
					finishIfReady()
				}

				1046 -> {
					val container = AppSession.getInstance().getObject(FICustomerDataContainer::class.java.name) as FICustomerDataContainer
					// The institution user id from the FI customer result is the identifier used
					// in both the signature URL and the token request.
					val identifier: String = container.institutionUserId
					// The token exchange runs while holding the ApigeeAuthHolder.instance lock, so
					// it cannot overlap other code synchronized on that object. Any exception is
					// logged, and the flow still goes on to the secure config request.
					synchronized(ApigeeAuthHolder.instance) {
						try {
							val apigeeConfiguration = ViewFinder.getAppContainer(ApigeeConfiguration::class.java)
							// The use_dynamic_quickbalance_url preference chooses authToken over
							// applicationToken from the Apigee configuration.
							val config = if (PrefsStore.getBoolean("use_dynamic_quickbalance_url")) {
								apigeeConfiguration.authToken
							} else {
								apigeeConfiguration.applicationToken
							}
							val clientId = Utils.getClientId()
							val clientSecret = Utils.getClientSecret()
							Utils.getClientSecret()
							val params = RequestParams(clientId, clientSecret)
							val signatureUrl = Utils.getFormattedString(
									R.string.sso_signature_url, Utils.getString(R.string.fiid), identifier)

							val cryptoHelper = ServiceLocator.get(CryptoHelper::class.java)
							// The signature combines the consumer key and secret decrypted through
							// CryptoHelper with the session token, the device id, the constant 1
							// and the formatted signature URL.
							val signatureBuilder = SignatureBuilder.build(
									cryptoHelper.decrypt(LoginPreferenceKeys.getConsumerKeyKey()),
									cryptoHelper.decrypt(LoginPreferenceKeys.getConsumerSecretKey()),
									AppSession.getInstance().sessionToken,
									AppSession.getInstance().deviceId,
									1,
									signatureUrl)
							val connectionType = if (Utils.isDemoMode)
								"DEMO_MODE"
							else
								"REGULAR_MODE"
							val connection = ApigeeConnectionFactory.create(Utils.appContext, connectionType)
							val url = Utils.buildUrl(Utils.getString(R.string.apigee_oauth2_url))
							val tokenCallback = ApigeeAuthHolder.tokenCallback
							val result = connection.sendCbsRequest(
									Utils.appContext,
									params, AppNameProvider.getBankingAppName(),
									config,
									signatureBuilder, url,
									Utils.getString(R.string.fiid), identifier, Utils.getAppTypeName(AppConstants.AppType.MOBILE),
									tokenCallback)
							// A FAILURE return is reported, as a generic error, to the same
							// callback that was given to the connection.
							if (result == ApigeeConnection.ReturnType.FAILURE) {
								// Signal failure to the token callback.
								tokenCallback.onTokenFailure(ApigeeConnection.ErrorType.GENERIC_ERROR)
							}
						} catch (e: Exception) {
							AppLogger.log("Failure in exchanging for OAuth2 token. %s", e.message)
						}
					}
					// Set even when the exchange threw, so finishIfReady can still stop the
					// service once mobile access is enabled.
					secureConfigReceived = true
					sendRequest(SecureConfigObj())
					finishIfReady()

					/* Register for push messages when Google Play services are available. */
					if (Utils.isPushEnabled() && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
							&& (FcmHelper.isEnabled() || !TextUtils.isEmpty(FcmHelper.getToken()) || FcmHelper.isRefreshNeeded())) {
						// Reached only when push is enabled, Play services report SUCCESS, and FCM
						// is enabled, already has a token or needs a refresh. An
						// IllegalStateException from register is reported and not rethrown.
						try {
							FcmHelper.register(this, FcmCallback())
						} catch (e: IllegalStateException) {
							Utils.reportError()
						}
					}
				}

				1022 -> {
					// For BMA logins, the mobile access setting in the user configuration chooses
					// between a follow-up request and a built message (arg1 2017, arg2 1022). That
					// message goes to accountListener, and then the service stops.
					if (session.isBmaLogin) {
						val configContainer = AppSession.getInstance().getObject(UserConfigurationDataContainer::class.java.name) as UserConfigurationDataContainer
						if (configContainer.isMobileAccessEnabled) {
							sendRequest(RegDDTextInfoObj())
						} else {
							val accessMessage = Message()
							accessMessage.arg1 = 2017
							accessMessage.arg2 = 1022
							accountListener!!.dispatchMessage(accessMessage)
							stopSelf()
						}
					} else if (Utils.isMessagesEnabled()) {
						requestMessages()
					} else if (Utils.isPurchaseRewardsEnabled()) {
						requestPurchaseRewards()
					} else {
						accountListener!!.onLoginComplete()
					}
				}

				1044 -> {
					requestPurchaseRewards()
				}

				1020 -> {
					// A missing container ends this branch quietly: no preferences are written and
					// onLoginComplete is not called.
					val container = AppSession.getInstance().getObject(PRUserOffersDataContainer::class.java.getName()) as PRUserOffersDataContainer?
					if (null != container) {
						PrefsStore.putInt(container.getTotalPROffersCount(), "prOfferCount")
						PrefsStore.putBoolean("hasActivePR", container.hasActivePRAccount())
						val registered = PrefsStore.getBooleanOr("register_purchase_reward_feature", false)
						// The registration flag is set only while it is still false, purchase
						// rewards are enabled and an active purchase reward account exists.
						// Nothing here clears it.
						if (!registered && Utils.isPurchaseRewardsEnabled() && PrefsStore.getBoolean("hasActivePR")) {
							PrefsStore.putBoolean("register_purchase_reward_feature", true)
						}

						// dataReady is raised before the listener hears that login is complete.
						ViewFinder.dataReady = true
						accountListener!!.onLoginComplete()
					}
				}

				1018 -> {
					// BMA logins ask for the approval count by auth id. Other logins request
					// account details only when the navigator is not already on the accounts home
					// page.
					if (session.isBmaLogin) {
						val authId = AppSession.getInstance().authId
						val approvalCountInfoObj = ApprovalCountInfoObj()
						approvalCountInfoObj.setFIID(Utils.formatId(Utils.getString(R.string.fiid)))
						approvalCountInfoObj.setAuthId(authId)
						sendRequest(approvalCountInfoObj)
					} else {
						if (!AccountNavigation.navigator.isAccountsHomePage()) {
							requestAccountDetails()
						}
					}
				}

				2012 -> {
					// The TIN accounts request goes out, then completeLogin is called, and only
					// after that are the messages and purchase reward requests issued.
					val request = TINAccountsInfoObj()
					request.setFIID(Utils.getString(R.string.fiid))
					request.setFICustomerId(AppSession.getInstance().customerId)
					sendRequest(request)

					accountListener!!.completeLogin()

					requestMessages()
					requestPurchaseRewards()
					if (!Utils.isOfflineMode()) {
						val cfg = ViewFinder.getAppContainer(SecureLoginImageConfiguration::class.java)
						val secureLoginImageUrl = cfg.brandingImage.url
						PrefsStore.putString("KEY_LOGIN_IMAGE_CURRENT_URL", secureLoginImageUrl)
						Glide.with(Utils.appContext).load(secureLoginImageUrl).listener(ImageLoadListener(secureLoginImageUrl) as RequestListener<Drawable>).preload()
					}
				}

				1013 -> {
					// The pending session is cleared before any other step of this branch.
					session.pendingSession = (null)
					val fingerPrintController = FingerPrintController.getInstance()
					// Biometric enrollment runs only when all of these hold: the fingerprint
					// status text matches the in-use or on string (ignoring case), the saved
					// app_state is an upgrade, and no alternate credential id exists yet. An empty
					// decrypted consumer key also skips it.
					if ((FingerPrintController.statusMessage.equals(Utils.appContext.resources.getString(R.string.fingerprint_in_use), ignoreCase = true)
									|| FingerPrintController.statusMessage.equals(Utils.appContext.resources.getString(R.string.fingerprint_on), ignoreCase = true))
							&& PrefsStore.containsKey("app_state")
							&& PrefsStore.getString("app_state") == AppLaunchState.APP_UPGRADE.stateName
							&& TextUtils.isEmpty(BiometricUtils.getAlternateCredentialId())) {
						val secretGot = ServiceLocator.get(CryptoHelper::class.java).decrypt(LoginPreferenceKeys.getConsumerKeyKey())
						if (!TextUtils.isEmpty(secretGot)) {
							val alternateCredentialId = ExistingAlternateCredentialsInfoObj()
							fingerPrintController.enrollWithCredential(secretGot, alternateCredentialId)
						}
					}

					// BMA logins continue with the business customer request. Other logins clear
					// the login state and complete at once.
					if (session.isBmaLogin) {
						val authId = AppSession.getInstance().authId
						val businessCustomerInfoObj = BusinessCustomerInfoObj()
						businessCustomerInfoObj.setFIID(Utils.formatId(Utils.getString(R.string.fiid)))
						businessCustomerInfoObj.setAuthId(authId)
						sendRequest(businessCustomerInfoObj)
					} else {
						AppSession.getInstance().clearLoginState()
						accountListener!!.completeLogin()
					}

					/* Moving the items kept in the secure vault into shared preferences. */
					if (!PreferenceStore.hasPrefsFile(x0_2.t())) {
						val prefsFile = x0_2.t()
						val prefsName = Utils.getPrefsName(prefsFile)
						val preference = Utils.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
						// The preserved keys plus the two selected-account keys are migrated one
						// at a time. A SecureVaultException on one key is logged and does not stop
						// the others.
						val migratedItems = ArrayList<String>(Arrays.asList(*PreservedKeys.keys))
						migratedItems.add("KEY_PR_SELECTED_ACC_ID")
						migratedItems.add("KEY_SELECTED_ACCOUNT_ID")
						val vaultSlot = ServiceLocator.get(SecureVaultSlot::class.java)
						for (i in migratedItems.indices) {
							try {
								val pairs = vaultSlot.vault.read(migratedItems[i])
								if (pairs != null) {
									// Only the first row that read returns is used, with index 1
									// as the preference key and index 2 as the value. The same key
									// is then deleted from the vault, and only after commit has
									// written the preference.
									val keyValuePair = pairs[0]
									val itemKey = keyValuePair[1]
									val itemValue = keyValuePair[2]
									val editor = preference.edit()
									editor.putString(itemKey, itemValue)
									editor.commit()
									vaultSlot.vault.delete(pairs[0][1])
								}
							} catch (e: SecureVaultException) {
								Utils.logEvent()
							}
						}
						// clearKeys defaults to true when it is missing from the session's
						// preference file. It is applied only after the migration loop.
						val clearKeys = Utils.appContext.getSharedPreferences(Utils.getPrefsName(AppSession.getInstance().prefsName), Context.MODE_PRIVATE).getBoolean("clearKeys", true)
						Utils.logEvent()
						AppSession.applyClearKeys(clearKeys)
					}
				}

				// These three success types each start a single follow-up: the FI customer
				// request, TIN account entitlements, or account details.
				1103 -> {
					requestFiCustomer()
				}

				1104 -> {
					val request = TINAccountEntitlementsInfoObj()
					request.setFIID(Utils.getString(R.string.fiid))
					request.setFICustomerId(AppSession.getInstance().customerId)
					sendRequest(request)
				}

				1105 -> {
					requestAccountDetails()
				}
			}

		} else {
			// Failures branch on the same request type in arg2. BMA logins often finish or stop
			// where other logins keep the remaining requests going.
			val errorType = message.arg2
			val isBma = AppSession.getInstance().isBmaLogin
			when (errorType) {

				1022 -> {
					// BMA: finishIfReady runs before the failure is dispatched to accountListener.
					// Non-BMA: the messages and purchase reward requests go out as usual.
					if (isBma) {
						finishIfReady()
						accountListener!!.dispatchMessage(message)
					} else {
						requestMessages()
						requestPurchaseRewards()
					}
				}

				1044 -> {
					if (isBma) {
						stopSelf()
					} else {
						requestPurchaseRewards()
					}
				}

				1020 -> {
					// For non-BMA logins, a failed 1020 counts as having no active purchase reward
					// account, and login still completes.
					if (isBma) {
						finishIfReady()
					} else {
						PrefsStore.putBoolean("hasActivePR", false)
						accountListener!!.onLoginComplete()
					}
				}

				// Replayed through this method as a success, so the 1018 success branch continues
				// the flow.
				1018 -> {
					val successMessage = Message()
					successMessage.arg1 = NetworkService.STATUS_SUCCESS
					successMessage.arg2 = 1018
					onNetworkEvent(successMessage)
				}

				// Replayed as a success as well. It matches no success branch, so it only records
				// lastLoginTypeWasBma.
				1032 -> {
					val successMessage = Message()
					successMessage.arg1 = NetworkService.STATUS_SUCCESS
					successMessage.arg2 = 1032
					onNetworkEvent(successMessage)
				}

				// A failed 1046 still sends the secure config request and sets the flag, as the
				// success path does.
				1046 -> {
					sendRequest(SecureConfigObj())
					secureConfigReceived = true
					finishIfReady()
				}

				1103 -> {
					secureConfigReceived = true
					finishIfReady()
				}

				// 1013 failures go to accountListener and stop the service without clearing the
				// session.
				1013 -> {
					accountListener!!.dispatchMessage(message)
					stopSelf()
				}

				else -> {
					// Any other failure goes to the login listener if one is registered, and the
					// service stops.
					getLoginListener()?.handleError(message)
					stopSelf()
				}
			}
		}
	}

	/**
	 * Both listeners are read from AppSession on each access: the login listener under key 3000L
	 * and the session listener under BaseLoginFragment.createdTime. Either may be null; this class
	 * calls the first with ?. and the second with !!, so the second must be registered before
	 * those calls.
	 */
	companion object {

		@JvmStatic
		fun getLoginListener(): LoginListener? {
			return AppSession.getInstance().get(3000L) as LoginListener?
		}

		@JvmStatic
		val accountListener: SessionListener?
			get() = AppSession.getInstance().get(BaseLoginFragment.createdTime) as SessionListener?
	}
}
