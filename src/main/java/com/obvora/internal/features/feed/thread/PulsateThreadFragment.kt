package com.obvora.internal.features.feed.thread

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beltera.mcs.spendinsights.view.TouchDelegateListener
import com.obvora.databinding.ActivityThreadFragmentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.features.feed.PulsateInboxViewModel
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A conversation of the inbox: its messages as the server holds them; the user writes a reply in
 * the bottom bar and sends it to the thread (or to the card that the thread answers), where it
 * joins them; the bar tells while it is sent and whether it went through. The thread is the one
 * named by the arguments, else the one picked in the inbox.
 */
open class PulsateThreadFragment : Fragment() {

    companion object {
        /** The thread's guid. */
        const val ARG_GUID = "PULSATE_GUID"

        /** A LiveData value of the thread's screen, handed to the Kotlin observer unchanged. */
        @JvmStatic
        fun onThreadChanged(observer: (Any?) -> Unit, value: Any?) {
            observer(value)
        }

        /** As [onThreadChanged], for the thread's stream of emissions. */
        @JvmStatic
        fun relayThreadEmission(observer: (Any?) -> Unit, value: Any?) {
            observer(value)
        }

        /** As [onThreadChanged], for the thread's messages. */
        @JvmStatic
        fun relayThreadMessageEmission(observer: (Any?) -> Unit, value: Any?) {
            observer(value)
        }

        /** As [onThreadChanged], for the thread's sending state. */
        @JvmStatic
        fun relayThreadStateEmission(observer: (Any?) -> Unit, value: Any?) {
            observer(value)
        }

        /** As [onThreadChanged], for an observer held as a plain Kotlin function. */
        @JvmStatic
        fun invokeThreadObserver(observer: (Any?) -> Unit, value: Any?) {
            observer(value)
        }

        /**
         * A touch on the message list closes the keyboard; the touch is not consumed, so the
         * list still scrolls.
         */
        @JvmStatic
        fun onMessageListTouch(fragment: PulsateThreadFragment, view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) fragment.hideKeyboard()
            return false
        }
    }

    /** In the inbox, the conversation picked in the feed. */
    private val mInboxViewModel: PulsateInboxViewModel by activityViewModels()
    private var mBinding: ActivityThreadFragmentBinding? = null
    private var mSending: Disposable? = null
    private var mLoading: Disposable? = null
    private var mAdapter: PulsateThreadRecyclerAdapter? = null

    /** True when the replies answer a card, which opens the conversation. */
    protected open val replyToCard: Boolean
        get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivityThreadFragmentBinding.inflate(inflater, container, false)
        mBinding = binding
        val content = binding.activityThreadContent
        val bottomBar = content.activityThreadBottomBar

        binding.toolbarTitle.text = "Conversation"
        binding.toolbarBackButton.setOnClickListener { requireActivity().onBackPressed() }
        content.progressBar.visibility = View.GONE
        content.swipeRefreshLayout.isEnabled = false
        content.recyclerView.setOnTouchListener(TouchDelegateListener(this, 1))
        content.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        content.recyclerView.adapter = PulsateThreadRecyclerAdapter(inflater).also { mAdapter = it }
        bottomBar.sendingStatus.visibility = View.GONE
        bottomBar.sendBtn.setOnClickListener { sendReply() }
        loadMessages()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mSending?.dispose()
        mSending = null
        mLoading?.dispose()
        mBinding = null
    }

    /** The thread named by the arguments, else the one picked in the inbox. */
    private fun threadGuid(): String = arguments?.getString(ARG_GUID)
        ?: mInboxViewModel.getSelectedInboxItemLiveData().value?.getGuid().orEmpty()

    /** Shows the thread's messages as the server holds them. */
    private fun loadMessages() {
        val guid = threadGuid()
        if (guid.isEmpty()) return
        mLoading = PulsateProvider.getDI().requestManager().getThreadMessages(mapOf("guid" to guid))
            .subscribe({ mAdapter?.setMessages(it.messages) }, { PulsateProvider.getDI().reportException(it) })
    }

    /** Sends the text of the message box; an empty box or a reply still being sent does nothing. */
    private fun sendReply() {
        val binding = mBinding ?: return
        val bottomBar = binding.activityThreadContent.activityThreadBottomBar
        val text = bottomBar.messageText.text.toString().trim()
        val guid = threadGuid()
        if (text.isEmpty() || guid.isEmpty() || mSending?.isDisposed == false) return

        bottomBar.sendBtn.isEnabled = false
        bottomBar.sendingStatus.visibility = View.VISIBLE
        bottomBar.sendingStatus.text = "Sending…"
        val observer = object : Observer<PulsateMessage> {
            override fun onSubscribe(d: Disposable) {
                mSending = d
            }

            override fun onNext(message: PulsateMessage) {
                val bar = mBinding?.activityThreadContent ?: return
                mAdapter?.addMessage(message)
                bar.activityThreadBottomBar.messageText.setText("")
                bar.activityThreadBottomBar.sendingStatus.text = "Sent"
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI().reportException(e)
                val bar = mBinding?.activityThreadContent?.activityThreadBottomBar ?: return
                bar.sendingStatus.text = "Not sent, tap send to try again"
                bar.sendBtn.isEnabled = true
                mSending = null
            }

            override fun onComplete() {
                mBinding?.activityThreadContent?.activityThreadBottomBar?.sendBtn?.isEnabled = true
                mSending = null
            }
        }
        if (replyToCard) {
            PulsateThreadUtils.sendMessageForCard(guid, text, observer)
        } else {
            PulsateThreadUtils.sendMessage(guid, text, observer)
        }
    }

    private fun hideKeyboard() {
        val view = mBinding?.root ?: return
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
