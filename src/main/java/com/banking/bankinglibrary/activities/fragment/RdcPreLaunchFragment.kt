/*
 * Requests remote deposit info when the fragment is created. When the reply arrives, it either
 * adds the RDC deposit fragment to its container or reveals its own error layout. onCreate sends
 * the request, onCreateView builds the binding and root view, and dispatchMessage handles the
 * reply. The code makes the layout visible only on a failed reply, missing settings or an empty
 * account list.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.RDCAccountPickerAdapter
import com.banking.bankinglibrary.controller.BaseBankingFragment
import com.banking.bankinglibrary.model.request.RDCGetRemoteDepositsInfoObj
import com.banking.bankinglibrary.utils.RDCWrapper
import com.banking.bankinglibrary.utils.Utils
import com.alvetec.rdcframework.model.DepositModel
import deposit.db.DepositAccount
import app.banking.helpers.ViewFinder
import com.banking.bankinglibrary.services.NetworkService
import org.json.JSONObject
import rdcfactory.RdcFragmentFactory
import rdcfragment.RdcFragment
import events.AppSession
import listeners.ActionBarHost
import viewbinding.RdcPreLaunchBinding

/**
 * Requests the remote deposit info and, when deposit accounts are available, hosts the RDC deposit fragment;
 * otherwise the error message view is shown.
 */
class RdcPreLaunchFragment : BaseBankingFragment() {
    /**
     * Built by hand in onCreateView and null until then, so earlier visibility updates are
     * skipped.
     */
    var binding: RdcPreLaunchBinding? = null

    /**
     * Shows the layout before the base class handles the reply.
     */
    override fun handleServerMessage(message: Message) {
        binding?.root?.visibility = View.VISIBLE
        super.handleServerMessage(message)
    }

    override fun dispatchMessage(message: Message) {
        // Runs first on every reply, before the status is examined.
        onAppCheck(true)
        val status = message?.arg1
        // 2002: remote deposits info has been loaded
        if (status == NetworkService.STATUS_SUCCESS) {
            val settings = AppSession.getInstance().remoteDepositsData
            if (settings != null) {
                // Null settings and an empty account list both reveal the error layout instead of
                // adding a fragment.
                if (settings.accounts.isNotEmpty()) {
                    // Build the RDC fragment from the deposit settings and place it in the container
                    val transaction = parentFragmentManager.beginTransaction()
                    // The factory receives one JSON object with rdcSettings, uiSchema and
                    // accountSettings entries. The picker adapter class is set only after creation
                    // succeeds. Any exception prints the stack trace and falls back to a plain
                    // RdcFragment, so the transaction still adds a fragment.
                    val fragment = try {
                        val rdcSettingsJson = RDCWrapper.getRdcSettings()
                        val accountJson = RDCWrapper.getAccountSettings()
                        val rdcFragmentArgs = JSONObject()
                        rdcFragmentArgs.put("rdcSettings", rdcSettingsJson)
                        rdcFragmentArgs.put("uiSchema", RDCWrapper.getUiSchema())
                        rdcFragmentArgs.put("accountSettings", accountJson)
                        RdcFragmentFactory.create(Utils.appContext, rdcFragmentArgs).also {
                            @Suppress("UNCHECKED_CAST")
                            DepositModel.getInstance().accountPickerAdapterClass =
                                RDCAccountPickerAdapter::class.java as Class<ArrayAdapter<DepositAccount>>
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        RdcFragment()
                    }
                    transaction.add(R.id.rdc_alvetec_fragment_container, fragment, null)
                    transaction.commit()
                } else {
                    binding?.root?.visibility = View.VISIBLE
                }
            } else {
                binding?.root?.visibility = View.VISIBLE
            }
        } else {
            // Any status other than success goes through handleServerMessage, which shows the
            // layout.
            handleServerMessage(message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as ActionBarHost).setActionBarTitle(Utils.getString(R.string.navigation_depositcheck))
        // Setting the title needs an activity that implements ActionBarHost, or the cast throws.
        // The request carries the PRODUCT_USERID_KEY argument, which is null when absent.
        loadBaseInfo(
            RDCGetRemoteDepositsInfoObj().apply {
                productUserGuid = arguments?.getString("PRODUCT_USERID_KEY")
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.rdc_pre_launch_screen, container, false)
        val errorMessageId = R.id.rdc_error_msg_tv
        // A missing error TextView fails at once with a NullPointerException naming the resource.
        // The root must be a ConstraintLayout or the cast throws.
        val errorMessage = ViewFinder.findChildViewById(errorMessageId, view) as TextView?
        if (errorMessage == null) {
            val resourceName = view.resources.getResourceName(errorMessageId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as ConstraintLayout
        binding =
            RdcPreLaunchBinding(
                layout,
                errorMessage,
            )
        // rootLayout is set to the same root view the fragment returns.
        rootLayout = layout
        return layout
    }
}
