/*
 * Fragment with no view of its own that, on first creation, starts LoginService with the
 * KEY_GET_ACCOUNT extra and then shows the fingerprint prompt with itself as listener. It answers
 * two callbacks: QuickBalanceManager.TokenCallback through onResult(Int) and FingerPrintListener
 * through onResult(Boolean?). It keeps accountsLoaded across recreation through the saved-state
 * Bundle. onResume handles a pending login request code and a pending quick link flag held in
 * AppSession.
 */
package app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.x0_2
import com.banking.bankinglibrary.activities.FingerPrintSettingsActivity
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.services.LoginService
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import events.AppSession
import app.fingerprint.FingerPrintController
import app.fingerprint.FingerPrintController.FingerPrintListener
import app.banking.helpers.QuickLinkHandler
import app.banking.helpers.QuickLinkUtils
import marketing.MarketingNotificationsManager
import tasks.TaskQueue
import app.wear.sync.WearDataSender

class HomeFragment : BaseBankingFragment(),
	QuickBalanceManager.TokenCallback,
	FingerPrintListener {

	private val TAG = "HomeFragment"
	/**
	 * Bundle key for accountsLoaded, written in onSaveInstanceState and read back in onCreate.
	 */
	private val accountsLoadedKey = "ON_ACCOUNTS_LOADED_TASKS_DONE"
	val pushDialogShownKey = "PUSH_NOTIFICATIONS_DIALOG_SHOWN"
	var marketingNotifications: MarketingNotificationsManager? = null
	var pushDialogHelper: QuickLinkHandler? = null
	/**
	 * -1 means nothing is pending; onResume compares this against loginRequestCode.
	 */
	private var pendingRequestCode = -1
	private val loginRequestCode = 1000
	private val pendingTasks = TaskQueue()
	var accountsLoaded = false

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
	): View? {
		// Returning null means the fragment inflates no layout.
		return null
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		marketingNotifications = x0_2.marketingNotifications()
		pushDialogHelper = QuickLinkHandler(requireContext())
		// Restored only on recreation; on a fresh create accountsLoaded stays false.
		savedInstanceState?.let {
			accountsLoaded = it.getBoolean(accountsLoadedKey)
		}
	}

	/**
	 * Result 0 logs, saves the state and also sends the permission status to the wear messenger;
	 * result 1 only logs and saves; any other value does nothing.
	 */
	override fun onResult(result: Int) {
		if (result == 0){
			Utils.logNonFatal()
			QuickBalanceManager.saveRegDDState()
			WearDataSender.WearMessenger.sendPermissionStatus()
		}
		if (result == 1){
			Utils.logNonFatal()
			QuickBalanceManager.saveRegDDState()
		}

	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// A null Bundle means first creation, so a recreated fragment does not start the account
		// request again.
		if (savedInstanceState == null) {
			Intent().apply {
				putExtra("KEY_GET_ACCOUNT", true)
				setClass(applicationContext, LoginService::class.java)
				startService(this)
			}
		}
		// The user's answer comes back through onResult(Boolean?).
		FingerPrintController.showPrompt(requireContext(), this)
	}

	override fun onResult(enable: Boolean?) {
		requireActivity().invalidateOptionsMenu()
		val context = requireContext()
		context.startActivity(Intent(
			context,
			FingerPrintSettingsActivity::class.java
		).apply {
			// A null answer is sent as false.
			putExtra("fingerprint_prompt_enable", enable == true)
			// Selects the last bottom navigation index, e.g. 4 items give 3; an empty list would
			// give -1.
			putExtra("BOTTOM_NAV_SELECTION_ID", NavigationManager.getBottomNavItems().size - 1)
		})
	}
	override fun onResume() {
		super.onResume()
		// The code is cleared and then set again if the activity is stopped, so the dialog is
		// dismissed only on a resume where the activity is running.
		if (pendingRequestCode == loginRequestCode) {
			pendingRequestCode = -1
			if (isActivityStopped) {
				pendingRequestCode = loginRequestCode
			} else {
				dismissDialog()
			}
		}
		// The flag is cleared before the dialog is shown, so one set flag gives one dialog; the
		// host activity must be an IFSActivityController or the cast throws.
		if (AppSession.getInstance().pendingQuickLink) {
			AppSession.getInstance().pendingQuickLink = false
			QuickLinkUtils.showExpiredLinkDialog(requireActivity() as IFSActivityController)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putBoolean(accountsLoadedKey, accountsLoaded)
	}

}
