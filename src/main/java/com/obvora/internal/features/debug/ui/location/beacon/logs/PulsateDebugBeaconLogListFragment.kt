/*
 * Shows beacon log records from a view model shared with the host activity, filtered as all,
 * "SUCCESS" search or errors, with swipe refresh, copy of one entry, free-text search and
 * delete-all behind a confirmation. The filter chosen by the buttons is kept in mLogType, which
 * the buttons, the swipe refresh and onResume all read to request the matching query. Results of
 * every query arrive through one LiveData that replaces the adapter's list. Adapter and view model
 * event subscriptions exist only between onResume and onPause; binding and adapter exist only
 * between onCreateView and onDestroyView.
 */
package com.obvora.internal.features.debug.ui.location.beacon.logs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.obvora.R
import com.obvora.databinding.DebugBeaconActivityLogListFragmentBinding
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable


class PulsateDebugBeaconLogListFragment : Fragment() {

    private var mViewModel             : PulsateDebugBeaconViewModel? = null
    private var mBinding               : DebugBeaconActivityLogListFragmentBinding? = null
    private var mAdapter               : PulsateDebugBeaconListAdapter? = null
    private val mCompositeDisposable   : CompositeDisposable = CompositeDisposable()

    /**
     * 0 requests all logs, 1 searches "SUCCESS", 2 requests error logs; any other value makes
     * onResume and refresh request nothing. It is a plain field, so a recreated fragment starts
     * again at 0.
     */
    private var mLogType               : Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment gets the same view model instance as anything
        // else in that activity using this class, which is where the search, share and delete
        // subjects are fed.
        mViewModel   = ViewModelProvider(requireActivity()).get(PulsateDebugBeaconViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding            = DebugBeaconActivityLogListFragmentBinding.inflate(inflater, container, false)
        setupRecyclerView()
        setupViewListeners()
        return mBinding!!.root
    }

    /**
     * The fragment can outlive its view, so view-bound references are dropped here and rebuilt in
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter = null
        mBinding = null
    }

    override fun onPause() {
        super.onPause()
        // clear(), unlike dispose(), leaves the container usable, which onResume relies on when it
        // adds new subscriptions.
        mCompositeDisposable.clear()
        // onResume adds a new observer each time, so removing them here keeps one resume from
        // delivering each result twice.
        mViewModel!!.getAllPulsateBeaconLogsLiveData().removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        // Re-runs the query for the current filter so returning to the screen shows fresh data.
        when(mLogType){
            0 -> {
                mViewModel!!.getAllPulsateBeaconLogs()
            }
            1 -> {
                mViewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
            }
            2 -> {
                mViewModel!!.getAllPulsateBeaconLogsWithError()
            }
        }

        // Each result ends any running refresh spinner and replaces the whole list, so an empty
        // result clears the list.
        val logsListener: (List<PulsateBeaconLogDBO>) -> Unit = { pulsateBeaconLogs ->
            mBinding!!.adbfSwipeRefresh.isRefreshing = false
            mAdapter!!.setBeaconLogList(pulsateBeaconLogs)
        }
        mViewModel!!.getAllPulsateBeaconLogsLiveData().observe(viewLifecycleOwner, Observer(logsListener))

        mCompositeDisposable.add(mAdapter!!.getOnCopyBeaconLogClickSubject().subscribe { dbo -> onCopyBeaconLogClick(dbo) })

        mCompositeDisposable.add(mViewModel!!.getOnSearchClickSubject().subscribe { search: String -> searchAllLogs(search) })

        mCompositeDisposable.add(mViewModel!!.getOnShareClickSubject().subscribe { shareAllLogs() })

        mCompositeDisposable.add(mViewModel!!.getOnDeleteClickSubject().subscribe { deleteAllLogs() })

        // Called only after all listeners above are attached.
        mViewModel!!.setEventsVisibility(true)
    }

    private fun setupRecyclerView(){
        mAdapter = PulsateDebugBeaconListAdapter()
        mBinding!!.adbfRecyclerView.layoutManager = LinearLayoutManager(activity)
        mBinding!!.adbfRecyclerView.adapter       = mAdapter
    }

    private fun setupViewListeners(){
        mBinding!!.btnAllLogs.setOnClickListener {
            mLogType = 0
            mViewModel!!.getAllPulsateBeaconLogs()
        }
        mBinding!!.btnSuccessLogs.setOnClickListener {
            mLogType = 1
            mViewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
        }
        mBinding!!.btnErrorLogs.setOnClickListener {
            mLogType = 2
            mViewModel!!.getAllPulsateBeaconLogsWithError()
        }
        // Repeats the current filter's query; the spinner stays on until the LiveData listener in
        // onResume receives the result.
        mBinding!!.adbfSwipeRefresh.setOnRefreshListener {
            when(mLogType){
                0 -> {
                    mViewModel!!.getAllPulsateBeaconLogs()
                }
                1 -> {
                    mViewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
                }
                2 -> {
                    mViewModel!!.getAllPulsateBeaconLogsWithError()
                }
            }
        }
    }

    /**
     * A null record does nothing; otherwise the clip holds the record's toString() text.
     */
    private fun onCopyBeaconLogClick(dbo: PulsateBeaconLogDBO?){
        val clipboard: ClipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        if (dbo != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("PulsateBeaconLog Data", dbo.toString()))
            Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Search results replace the list through the same LiveData, but mLogType is unchanged, so the
     * next refresh or resume shows the chosen filter again; for example, after searching while on
     * errors, a swipe reloads error logs.
     */
    private fun searchAllLogs(search: String){
        mViewModel!!.getPulsateBeaconLogsWithSearch(search)
    }

    private fun shareAllLogs(){


    }

    /**
     * Nothing is deleted unless the positive button is pressed; the negative button has no
     * listener and only closes the dialog.
     */
    private fun deleteAllLogs(){
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert).apply {
            setTitle("Delete All Logs")
            setMessage("Are you sure you want to delete all Logs?")
            setPositiveButton("DELETE!", DialogInterface.OnClickListener { _, _ ->
                mViewModel!!.deleteAllLogs()
            })
            setNegativeButton("Return to safety!", null)
            show()
        }
    }

    companion object {
        /**
         * Rx and LiveData callbacks that wrap a Kotlin function: each hands its value(s) to the
         * function unchanged and gives back what it returns.
         */
        @JvmStatic
        fun relayLogsEmission(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionAcceptTwo(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionBAcceptDefault(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerCAcceptSix(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerDAcceptFive(function: (Any?) -> Any?, value: Any?): Any? = function(value)


        /**
         * Takes no arguments; the fragment always starts on filter 0.
         */
        fun newInstance(): PulsateDebugBeaconLogListFragment{
            return PulsateDebugBeaconLogListFragment()
        }

        /** The "delete all logs" dialog's positive button: every log is deleted. */
        @JvmStatic
        fun onDeleteAllLogsClick(fragment: PulsateDebugBeaconLogListFragment, dialog: android.content.DialogInterface?, which: Int) {
            fragment.mViewModel!!.deleteAllLogs()
        }

        /** A dialog button that only closes its dialog (such as "Return to safety!"). */
        @JvmStatic
        fun dismissDialog(dialog: android.content.DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        /** The "all logs" button: every beacon log shows. */
        @JvmStatic
        fun onAllLogsClick(fragment: PulsateDebugBeaconLogListFragment, view: android.view.View) {
            // Same effect as the btnAllLogs listener: setting mLogType to 0 makes later refreshes
            // and resumes keep requesting all logs.
            fragment.mLogType = 0
            fragment.mViewModel!!.getAllPulsateBeaconLogs()
        }
    }
}
