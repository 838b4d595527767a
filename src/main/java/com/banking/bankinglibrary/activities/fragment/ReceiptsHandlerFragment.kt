/*
 * Hosts the receipts screen and turns network service results into calls on a ReceiptsListener
 * implemented by the host activity. Successful messages carry a user token or internal ID, which
 * is read from the session data store and forwarded. No-network and other failures put the
 * listener and the error layout into an error state. The listener is taken from the activity in
 * onCreate and cleared in onDetach, so results that arrive outside that window reach no one.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.model.datacontainer.receipts.IntegrationUserDataContainer
import com.banking.bankinglibrary.model.datacontainer.receipts.IntegrationUserTokenDataContainer
import com.banking.bankinglibrary.model.request.beans.IntegrationUserInfoObj
import com.banking.bankinglibrary.services.NetworkService
import com.getsensibill.core.CoreState
import com.getsensibill.core.SensibillSDK
import events.AppSession

class ReceiptsHandlerFragment : BaseBankingFragment() {
    /**
     * Stays null when the activity does not implement ReceiptsListener; every use goes through ?.,
     * so those calls are then skipped.
     */
    var listener: ReceiptsListener? = null
    /**
     * Kept from onCreateView so the error layout can be found later; before the view exists, those
     * lookups do nothing.
     */
    var rootView: View? = null

    override fun dismissDialog() {
        super.dismissDialog()
    }

    override fun dispatchMessage(msg: Message) {
        when (msg?.arg1) {
            NetworkService.STATUS_SUCCESS -> {
                when (msg?.arg2) {
                    1098 -> {
                        // The container may be absent, in which case the listener still receives a
                        // null token.
                        val userTokenContainer = AppSession.getDataStore().getContainer(IntegrationUserTokenDataContainer::class.java.name) as IntegrationUserTokenDataContainer?
                        listener?.onUserTokenReceived(userTokenContainer?.integrationUserToken)
                    }
                    1097 -> {
                        val dataContainer = AppSession.getDataStore().getContainer(IntegrationUserDataContainer::class.java.name) as IntegrationUserDataContainer?
                        dataContainer?.let {
                            rootView?.findViewById<View>(R.id.receipts_error_layout)?.visibility = View.GONE
                            listener?.onInternalIdReceived(it.integrationUserInternalId)
                        }
                    }
                    else -> {
                        super.dispatchMessage(msg)
                    }
                }
            }
            NetworkService.STATUS_NO_NETWORK -> {
                // The error state is shown first, and the base class then handles the same
                // message.
                showError()
                super.dispatchMessage(msg)
            }
            else -> {
                // Messages whose arg2 is 1099 leave the screen unchanged
                if (msg?.arg2 != 1099) {
                    showError()
                }
            }
        }
    }

    /**
     * Marks the listener's loading view visible and its content hidden, reveals the error layout,
     * and closes any open dialog through the base implementation.
     */
    fun showError() {
        listener?.setLoadingVisibility(View.VISIBLE)
        listener?.setContentVisibility(View.GONE)
        rootView?.findViewById<View>(R.id.receipts_error_layout)?.visibility = View.VISIBLE
        super.dismissDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity is ReceiptsListener) {
            listener = activity as? ReceiptsListener
        }
        // When SensibillSDK is STOPPED at creation, applyBaseInfo is called with a fresh
        // IntegrationUserInfoObj.
        if (SensibillSDK.state == CoreState.STOPPED) {
            applyBaseInfo(IntegrationUserInfoObj(), false)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.receipts_fragment_layout, container, false)
        return rootView
    }


    interface ReceiptsListener {
        fun onUserTokenReceived(userToken: String?)
        fun onInternalIdReceived(integrationUserInternalId: String?)
        fun setLoadingVisibility(visibility: Int)
        fun setContentVisibility(visibility: Int)
    }
}
