/*
 * Shows stored geofence log records in a list and lets the user filter them, refresh them, copy
 * one to the clipboard and delete all of them. Button clicks and swipe refresh ask
 * PulsateDebugGeofenceLogViewModel for a list, and its LiveData pushes each result into the
 * adapter. Search and delete requests come from the activity-scoped view model's subjects, and
 * copy requests come from the adapter's subject. These subscriptions are made in onResume and
 * cleared in onPause. The binding and adapter exist only between onCreateView and onDestroyView,
 * and onResume dereferences both.
 */
package com.obvora.internal.features.debug.ui.location.geofence.logs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvora.R
import com.obvora.databinding.DebugGeofenceActivityLogListFragmentBinding
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A simple [Fragment] subclass.
 * Use the [PulsateDebugGeofenceLogListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PulsateDebugGeofenceLogListFragment : Fragment() {

    /**
     * The click helpers here take the fragment as an argument, so they act on its private view
     * model and filter fields from static code.
     */
    companion object {
        /**
         * Rx and LiveData callbacks that wrap a Kotlin function: each hands its value(s) to the
         * function unchanged and gives back what it returns.
         */
        @JvmStatic
        fun forwardFirst(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedConsumerFunctionAcceptDefault(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerAcceptFour(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerBAccept(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun switchedFunctionConsumerCAcceptDefault(function: (Any?) -> Any?, value: Any?): Any? = function(value)


        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment PulsateDebugGeofenceLogListFragment.
         */
        fun newInstance() = PulsateDebugGeofenceLogListFragment()

        /** The "delete all logs" dialog's positive button: every log is deleted. */
        @JvmStatic
        fun onDeleteAllLogsClick(fragment: PulsateDebugGeofenceLogListFragment, dialog: android.content.DialogInterface?, which: Int) {
            fragment.mLogViewModel.deleteAllLogs()
        }

        /** The "all logs" button: every geofence log shows. */
        @JvmStatic
        fun onAllLogsClick(fragment: PulsateDebugGeofenceLogListFragment, view: android.view.View) {
            // Resetting the filter to 0 makes later onResume calls and swipe refreshes reload all
            // logs instead of a previous filter.
            fragment.mLogType = 0
            fragment.mLogViewModel.getAllPulsateGeofenceLogs()
        }
    }

    /**
     * Shared with the host activity, so search, share and delete requests raised outside this
     * fragment reach it through that view model's subjects; it also controls map visibility.
     */
    private val mViewModel: PulsateDebugGeofenceViewModel by activityViewModels()

    /**
     * Scoped to this fragment; its single LiveData holds whichever log list was fetched most
     * recently.
     */
    private val mLogViewModel: PulsateDebugGeofenceLogViewModel by viewModels()

    /**
     * clear() in onPause disposes the held subscriptions but leaves the container usable, so the
     * next onResume can add new ones to it.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Non-null only from onCreateView to onDestroyView, and every !! use of it must run inside
     * that window.
     */
    private var mBinding: DebugGeofenceActivityLogListFragmentBinding? = null
    private var mAdapter: PulsateDebugGeofenceLogListAdapter? = null

    /**
     * Current filter: 0 is all logs, 1 is a text search for SUCCESS and 2 is logs with the error
     * status; any other value makes onResume and refresh fetch nothing.
     */
    private var mLogType: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflation must come first because both setup calls below dereference mBinding with !!.
        mBinding = DebugGeofenceActivityLogListFragmentBinding.inflate(inflater, container, false)
        setupViewListeners()
        setupRecyclerView()

        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Both references are dropped so the fragment keeps no hold on the destroyed view; the
        // next onCreateView rebuilds them.
        mAdapter = null
        mBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Stops adapter and activity subject events from reaching this fragment while it is
        // paused; onResume subscribes again.
        mCompositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // Re-fetches with the remembered filter, e.g. after the Success button sets mLogType to 1,
        // resuming fetches the SUCCESS search again.
        when(mLogType) {
            0 -> mLogViewModel.getAllPulsateGeofenceLogs()
            1 -> mLogViewModel.getPulsateGeofenceLogsWithSearch("SUCCESS")
            2 -> mLogViewModel.getAllPulsateGeofenceLogsWithError()
        }

        // Each new list stops the swipe refresh spinner and replaces the adapter's data.
        val logDataObserver = Observer<List<PulsateGeofenceLogDBO>>() {
            mBinding!!.swipeRefreshLayout.isRefreshing = false
            mAdapter!!.pulsateGeofenceLogs = (it)
        }
        // Removing earlier observers first stops repeated resumes from stacking observers on the
        // same owner, which would apply each update several times.
        mLogViewModel.allPulsateGeofenceLogsLiveData.removeObservers(viewLifecycleOwner)
        mLogViewModel
            .allPulsateGeofenceLogsLiveData
            .observe(
                viewLifecycleOwner,
                logDataObserver
            )

        // Subscriptions are added on every resume and pair with the clear in onPause.
        mCompositeDisposable.add(
            mAdapter!!
                .onCopyGeofenceLogClickSubject
                .subscribe() {
                    onCopyGeofenceLogClick(it)
                }
        )

        mCompositeDisposable.add(
            mViewModel
                .onSearchClickSubject
                .subscribe() {
                    searchAllLogs(it)
                }
        )

        mCompositeDisposable.add(
            mViewModel
                .onShareClickSubject
                .subscribe() {
                    shareAllLogs();
                }
        )

        mCompositeDisposable.add(
            mViewModel
                .onDeleteClickSubject
                .subscribe() {
                    deleteAllLogs();
                }
        )

        // Hides the activity's map while this list is showing.
        mViewModel.setMapVisibility(false)
    }

    /**
     * A null log is ignored, so nothing is copied and no toast shows; otherwise the clipboard gets
     * the log's toString text.
     */
    private fun onCopyGeofenceLogClick(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO?) {
        val clipboard: ClipboardManager = requireActivity()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (pulsateGeofenceLogDBO != null) {
            val clip: ClipData =
                ClipData.newPlainText(
                    "PulsateGeofenceLog Data",
                    pulsateGeofenceLogDBO.toString()
                )
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Search leaves mLogType unchanged, so a later resume or refresh goes back to the last button
     * filter, not this term.
     */
    private fun searchAllLogs(search: String) {
        mLogViewModel.getPulsateGeofenceLogsWithSearch(search)
    }

    private fun deleteAllLogs() {
        // Logs are deleted only on the positive button; the negative button just closes the
        // dialog.
        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert)
        with(builder)
        {
            setTitle("Delete All Logs")
            setMessage("Are you sure you want to delete all Logs?")
            setPositiveButton("DELETE!") { di, i ->
                mLogViewModel.deleteAllLogs()
            }
            setNegativeButton("Return to safety!") { di, i ->
            }
            show()
        }
    }

    private fun shareAllLogs() {
        // Sharing logs is not supported.
    }

    /**
     * A fresh adapter is made for each view, matching its release in onDestroyView.
     */
    private fun setupRecyclerView() {
        mAdapter = PulsateDebugGeofenceLogListAdapter()
        mBinding!!.adglfRecyclerView.layoutManager = LinearLayoutManager(activity)
        mBinding!!.adglfRecyclerView.adapter = mAdapter
    }

    /**
     * Each button stores its filter in mLogType before fetching, so resume and swipe refresh
     * repeat the same query.
     */
    private fun setupViewListeners() {
        mBinding!!
            .btnAllLogs
            .setOnClickListener {
                mLogType = 0
                mLogViewModel.getAllPulsateGeofenceLogs()
            }

        mBinding!!
            .btnSuccessLogs
            .setOnClickListener {
                mLogType = 1
                mLogViewModel.getPulsateGeofenceLogsWithSearch("SUCCESS")
            }

        mBinding!!
            .btnErrorLogs
            .setOnClickListener {
                mLogType = 2
                mLogViewModel.getAllPulsateGeofenceLogsWithError()
            }

        mBinding!!.swipeRefreshLayout.setOnRefreshListener {
            when (mLogType) {
                0 -> {
                    mLogViewModel.getAllPulsateGeofenceLogs()
                }
                1 -> {
                    mLogViewModel.getPulsateGeofenceLogsWithSearch("SUCCESS")
                }
                2 -> {
                    mLogViewModel.getAllPulsateGeofenceLogsWithError()
                }
            }
        }
    }
}
