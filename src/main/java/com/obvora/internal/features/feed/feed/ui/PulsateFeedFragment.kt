/*
 * Shows a paged, pull-to-refresh feed in a RecyclerView, along with a create-thread button,
 * toolbar buttons, a sliding "new cards" banner and a snackbar for lost connectivity. onCreateView
 * inflates the binding and builds the views and the adapter. onResume then subscribes to the feed
 * view model's LiveData, the network-state Flow and the adapter's click and impression streams,
 * and fades the list in. onPause undoes each of those subscriptions and fades the list out, saving
 * its scroll state into a companion Bundle that outlives this instance. Clicks travel to
 * mFeedViewModel, which emits item/destination pairs that are passed on to the activity-shared
 * mInboxViewModel for navigation.
 */
package com.obvora.internal.features.feed.feed.ui

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.obvora.R
import com.obvora.databinding.ActivityInboxContentBinding
import com.obvora.databinding.ActivityInboxFragmentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.feed.PulsateInboxViewModel
import com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent
import com.obvora.internal.PulsateManager
import com.obvora.internal.view.PulsateOnSingleClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Fragment which hosts the RecyclerView which displays a feed of Pulsate conversational feed
 * items.
 *
 * @property _mBinding View binding for the inbox view
 * @property mInboxViewModel Shared ViewModel containing the inbox model
 * @property mPulsateInboxManager Inbox manager reference
 * @property mPulsateManager Pulsate manager reference
 * @property mInternetSnackbar Snackbar instance to communicate with the user on a loss of
 * connection
 * @property mAdapter Feed recycler adapter
 * @property mIsRecyclerViewVisible Control variable to govern RecyclerView animations.
 */
internal class PulsateFeedFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    // region Private properties
    private var _mBinding: ActivityInboxFragmentBinding? = null
    /**
     * Scoped to the host activity, so other screens of that activity share this instance; it is
     * how the selected item and navigation destination leave this fragment.
     */
    private val mInboxViewModel: PulsateInboxViewModel by activityViewModels()
    /**
     * Also activity-scoped, so feed pages and refresh state survive this fragment's view being
     * recreated; onResume observes three of its LiveData streams and onPause removes those
     * observers.
     */
    private val mFeedViewModel: PulsateFeedViewModel by activityViewModels()
    /**
     * Set in onCreate from the PulsateProvider DI container; later code dereferences it with !!,
     * so it must be set before onCreateView and onResume run.
     */
    private var mPulsateInboxManager: PulsateInboxManager? = null
    /**
     * Also set in onCreate; setupViews and setupViewListeners read its feed manager's right-button
     * listener.
     */
    private var mPulsateManager: PulsateManager? = null
    /**
     * Holds the latest no-connection snackbar; hideSnackbar dismisses it and resets it to null so
     * a later event can create a new one.
     */
    private var mInternetSnackbar: Snackbar? = null
    /**
     * Created by setupRecyclerView on each onCreateView and cleared and nulled in onDestroyView;
     * onResume only subscribes to its events when it is non-null.
     */
    private var mAdapter: PulsateFeedRecyclerAdapter? = null
    /**
     * Makes showRecyclerView and hideRecyclerView act once per transition: onResume and a finished
     * refresh both call showRecyclerView, but only the first call animates.
     */
    private var mIsRecyclerViewVisible: Boolean = false
    /**
     * Network-state collector started in onResume and cancelled in onPause, so connectivity
     * changes only touch the snackbar while resumed.
     */
    private var mNetworkStateJob: Job? = null
    //endregion

    //region Companion object
    companion object {
        /**
         * LiveData observers that wrap a Kotlin function: each hands its value to the function
         * unchanged.
         */
        @JvmStatic
        fun invokeDataObserver(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        /**
         * Same pass-through as invokeDataObserver, for the inbox-state observer.
         */
        @JvmStatic
        fun invokeInboxStateObserver(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        /**
         * Same pass-through, for the refresh observer.
         */
        @JvmStatic
        fun invokeRefreshObserver(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        /**
         * Same pass-through, for the setup observer.
         */
        @JvmStatic
        fun invokeSetupObserver(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        /** A feed item's update, run later (see [update]): the item with the guid succeeded or not. */
        @JvmStatic
        fun updateItem(fragment: PulsateFeedFragment, success: Boolean, guid: String) = fragment.update(guid, success)

        /**
         * Lives in the companion, so it is shared by all instances and outlives a single fragment:
         * hideRecyclerView saves the layout manager's state here and showRecyclerView restores it,
         * which carries the scroll position into a recreated fragment.
         */
        private var mBundleRecyclerViewState: Bundle? = null
    }
    //endregion

    //region Fragment lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both managers are looked up once per instance; setupViews dereferences mPulsateManager,
        // so this has to precede onCreateView.
        mPulsateManager = PulsateProvider.getDI().pulsateManager()
        mPulsateInboxManager = PulsateProvider.getDI().inboxManager()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; each setup call below reads _mBinding and
        // returns early if it is null.
        _mBinding = ActivityInboxFragmentBinding.inflate(inflater, container, false)

        // Order matters: setupViews registers the settings observer and swipe refresh, setColors
        // tints the drawables, and setupRecyclerView creates mAdapter, which onResume needs for
        // its click and impression subscriptions.
        setupViews()
        setupViewListeners()
        setColors()
        setupRecyclerView()

        return _mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposes the click, impression and timer subscriptions; clear() leaves the
        // CompositeDisposable usable, so a later onResume can add to it again.
        mCompositeDisposable.clear()

        // The adapter belongs to this view; a new one is built by the next onCreateView.
        if (mAdapter != null) {
            mAdapter!!.clear()
            mAdapter = null
        }

        // The _mBinding == null checks inside delayed callbacks (postDelayed, timer,
        // runOnUiThread) rely on this, so they skip work once the view is gone.
        this._mBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Teardown mirrors onResume, which recreates every one of these, so each resume starts
        // with exactly one subscription, job and observer of each kind.
        mCompositeDisposable.clear()
        mNetworkStateJob?.cancel()
        mNetworkStateJob = null
        // observe() is called again with new lambdas on each onResume, so without this removal
        // observers would pile up on the same viewLifecycleOwner across pause/resume cycles.
        mFeedViewModel.isRefreshingLiveData.removeObservers(viewLifecycleOwner)
        mFeedViewModel.inboxStateLiveData.removeObservers(viewLifecycleOwner)
        mFeedViewModel.navigationDestinationLiveData.removeObservers(viewLifecycleOwner)

        val binding = _mBinding?.activityInboxContent

        if (binding != null) {
            // Clears the loading indicators so a refresh still in progress does not leave a
            // spinner showing on return.
            binding.aicProgressBar.visibility = GONE
            binding.aicSwipeRefreshLayout.isRefreshing = false
        }

        // Fades the list out after 50 ms and stores its scroll state in the companion bundle.
        hideRecyclerView()
    }

    override fun onResume() {
        super.onResume()

        // Collected on the main thread until onPause cancels the job; each emitted state goes
        // through the same snackbar logic as the inbox state.
        mNetworkStateJob = lifecycleScope.launch(Dispatchers.Main) {
            PulsateProvider.getDI().networkConnectionMonitor().getNetworkState()
                .collect { onPulsateConnectionErrorStateEvent(it) }
        }

        mFeedViewModel.isRefreshingLiveData.observe(viewLifecycleOwner) {
            handleIsRefreshingState(it)
        }

        // Each state carries network state, page number and items; the connection state is applied
        // before the list data.
        mFeedViewModel.inboxStateLiveData.observe(viewLifecycleOwner) {
            val state = it!!
            handleConnectionErrorState(state.mPulsateNetworkState)
            handleInboxState(state.mCurrentPage, state.mFeedItems)
        }

        // Item/destination pairs are forwarded to the shared inbox view model; a pair with either
        // part null is ignored.
        mFeedViewModel.navigationDestinationLiveData.observe(viewLifecycleOwner) {
            val inboxItem = it?.first
            val destination = it?.second

            if (inboxItem != null && destination != null) {
                mInboxViewModel.setSelectedInboxItem(inboxItem)
                mInboxViewModel.setNavigationDestination(destination)
            }
        }

        // Card clicks go to the feed view model, which decides on navigation; the Disposable goes
        // into mCompositeDisposable so onPause and onDestroyView end the subscription, and errors
        // are reported through the DI container.
        if (mAdapter != null) {
            val cardClicksObservable = mAdapter!!.getOnClickEvents()

            cardClicksObservable?.subscribe(object : Observer<PulsateFeedClickEvent> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onNext(pulsateInboxClickEvent: PulsateFeedClickEvent) {
                    mFeedViewModel.handlePulsateInboxClickEvent(pulsateInboxClickEvent)
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.getDI().reportException(e)
                }

                override fun onComplete() {
                }
            })
        }

        // Impression events are passed straight to the inbox manager to be recorded.
        if (mAdapter != null) {
            val onImpressionObservable = mAdapter!!.getCardImpressionEvents()

            onImpressionObservable?.subscribe(object : Observer<PulsateCardImpression> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onNext(pulsateCardImpression: PulsateCardImpression) {
                    mPulsateInboxManager!!.addCardImpression(pulsateCardImpression)
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.getDI().reportException(e)
                }

                override fun onComplete() {
                }
            })
        }

        // Fades the list in after 50 ms, restoring any scroll state that hideRecyclerView saved.
        showRecyclerView()
    }
    //endregion

    //region Loading state functions
    override fun onRefresh() {
        // Reached from swipe-to-refresh and from a tap on the new-cards banner; the result comes
        // back through isRefreshingLiveData and inboxStateLiveData.
        mFeedViewModel.refreshFeed()
    }
    //endregion

    //region RecyclerView functions
    private fun setupRecyclerView() {
        // Needs both the binding and an attached activity, since requireActivity() is used below.
        if (_mBinding == null || activity == null) return

        val binding = _mBinding?.activityInboxContent

        if (binding == null) return

        binding.aicRecyclerView.setHasFixedSize(false)
        // Starts hidden; handleIsRefreshingState makes it VISIBLE once a refresh completes.
        binding.aicRecyclerView.visibility = INVISIBLE
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        // Lets the layout manager prefetch up to 4 items ahead of display.
        linearLayoutManager.initialPrefetchItemCount = 4
        binding.aicRecyclerView.layoutManager = linearLayoutManager
        val application = PulsateProvider.getDI().application()
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dataManager = PulsateProvider.getDI().dataManager()
        // Built anew on each view creation, so onResume subscribes to this instance's click and
        // impression streams.
        mAdapter = PulsateFeedRecyclerAdapter(application, inflater, dataManager)
        binding.aicRecyclerView.adapter = mAdapter
        // Swipe/drag handling for items comes from PulsateFeedTouchHelperCallback, attached to
        // this list.
        val callback1 = PulsateFeedTouchHelperCallback()
        val helper = ItemTouchHelper(callback1)
        helper.attachToRecyclerView(binding.aicRecyclerView)
        // Drops any earlier scroll listener so only the one below reacts.
        binding.aicRecyclerView.clearOnScrollListeners()
        binding.aicRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Pagination: when the scroll state changes and the last adapter position is visible,
            // the next page is requested, provided at least 5 feed objects are loaded; with 12
            // items and last visible position 11 (12 - 1) it calls getMoreFeedItems, while with 3
            // items nothing is requested.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // An empty list has nothing to page through, and this also avoids comparing
                // against a last index of -1.
                if (mAdapter!!.getItemCount() == 0) {
                    return
                }

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

                if (layoutManager != null) {
                    val position = layoutManager.findLastVisibleItemPosition()

                    if (position == mAdapter!!.getItemCount() - 1) {
                        if (mAdapter?.getFeedObjects() == null) {
                            return
                        }

                        val dataSourceSize = mAdapter?.getFeedObjects()?.size ?: 0

                        // Only page further once at least a full first page is shown
                        if (dataSourceSize >= 5) {
                            mFeedViewModel.getMoreFeedItems()
                        }
                    }
                }
            }

            // When settings enable the button, it hides on scrolling down (dy > 0) and reappears
            // on scrolling up; dy == 0 leaves it unchanged.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (mIsThreadButtonEnabled && _mBinding != null) {
                    if (dy > 0) {
                        _mBinding!!.createThreadButton.hide()
                    } else if (dy < 0) {
                        _mBinding!!.createThreadButton.show()
                    }
                }
            }
        })
    }

    /**
     * The binding is captured before the 50 ms delay, and _mBinding is checked again inside,
     * because the view may be destroyed by then.
     */
    private fun showRecyclerView() {
        if (!mIsRecyclerViewVisible) {
            mIsRecyclerViewVisible = true
            val binding = _mBinding?.activityInboxContent

            if (binding == null) return

            binding.aicRecyclerView.postDelayed(
                {
                    if (_mBinding != null) {
                        if (mBundleRecyclerViewState != null) {
                            // Saved state is read back from the shared bundle and applied to the
                            // layout manager before the fade-in, so the list reappears at its old
                            // position.
                            mListState =
                                mBundleRecyclerViewState!!.getParcelable(KEY_RECYCLER_STATE)

                            if (binding.aicRecyclerView.layoutManager != null) {
                                binding.aicRecyclerView.layoutManager!!.onRestoreInstanceState(
                                    mListState
                                )
                            }
                        }

                        // Alpha goes from 0 to 1 over 300 ms; fillAfter keeps the final alpha
                        // after the animation ends.
                        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
                        animation.duration = 300
                        animation.fillAfter = true

                        binding.aicRecyclerView.startAnimation(animation)
                    }
                },
                50
            )
        }
    }

    /**
     * Mirror of showRecyclerView: after 50 ms it saves the scroll state, then fades the list out.
     */
    private fun hideRecyclerView() {
        if (mIsRecyclerViewVisible) {
            mIsRecyclerViewVisible = false
            val binding = _mBinding?.activityInboxContent

            if (binding == null) return

            binding.aicRecyclerView.postDelayed(
                {
                    if (_mBinding != null) {
                        // A fresh Bundle on each hide, so only the most recent scroll state is
                        // kept.
                        mBundleRecyclerViewState = Bundle()

                        if (binding.aicRecyclerView.layoutManager != null) {
                            mListState =
                                binding.aicRecyclerView.layoutManager!!.onSaveInstanceState()
                        }

                        mBundleRecyclerViewState!!.putParcelable(
                            KEY_RECYCLER_STATE,
                            mListState
                        )
                        // Alpha goes from 1 to 0 with fillAfter, so the list stays transparent
                        // until showRecyclerView fades it back.
                        val animation: Animation = AlphaAnimation(1.0f, 0.0f)
                        animation.duration = 300
                        animation.fillAfter = true
                        binding.aicRecyclerView.startAnimation(animation)
                    }
                },
                50.toLong()
            )
        }
    }

    private fun scrollRecyclerToTop(binding: ActivityInboxContentBinding) {
        // Called through a post from the banner tap so it runs after pending list updates.
        binding.aicRecyclerView.scrollToPosition(0)
    }
    //endregion

    //region Setup view functions
    private fun setupViews() {
        if (_mBinding == null) return

        val rootBinding = _mBinding!!

        // Makes accessibility services reach the back button after the toolbar title.
        ViewCompat.setAccessibilityDelegate(
            rootBinding.toolbarBackButton,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    info.setTraversalAfter(rootBinding.toolbarTitle)
                    super.onInitializeAccessibilityNodeInfo(host, info)
                }
            })

        // Shown at first; setNewThreadButtonEnabled may then disable it.
        _mBinding!!.createThreadButton.visibility = VISIBLE

        // With no listener registered on the feed manager, the right toolbar button is hidden;
        // setupViewListeners attaches that same listener.
        if (mPulsateManager!!.getPulsateFeedManager().mOnRightButtonClickListener == null) {
            _mBinding!!.toolbarRightButton.visibility = GONE
        }

        // Applies the manager's current flag at once; the settings observer below overrides it
        // with the stored setting when that arrives.
        setNewThreadButtonEnabled(PulsateInboxManager.mIsNewThreadButtonEnabled)
        mInboxViewModel.pulsateSettingsLiveData.observe(viewLifecycleOwner
        ) { pulsateSettingsDBO: PulsateSettingsDBO? ->
            if (pulsateSettingsDBO != null) {
                // Also updates mIsThreadButtonEnabled, which decides whether scrolling hides and
                // shows the button.
                mIsThreadButtonEnabled = pulsateSettingsDBO.isNewThreadBtnEnabled
                setNewThreadButtonEnabled(mIsThreadButtonEnabled)
            }
        }

        val binding = _mBinding?.activityInboxContent

        if (binding != null) {
            // This fragment is the refresh listener, so a swipe calls onRefresh.
            binding.aicSwipeRefreshLayout.setOnRefreshListener(this)

            binding.aicSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.black,
                android.R.color.darker_gray,
                android.R.color.white,
                android.R.color.black
            )

            // INVISIBLE rather than GONE, so the banner keeps a measured height and top for
            // positionNewCardView.
            binding.aicNewCardView.visibility = INVISIBLE

            binding.activityInboxEmpty.aieLayout.visibility = GONE
            // The progress bar stays up until handleIsRefreshingState(false) or onPause hides it.
            binding.aicProgressBar.visibility = VISIBLE
        }
    }

    private fun setupViewListeners() {
        if (_mBinding == null) return

        _mBinding?.createThreadButton?.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(view: View, viewName: String) {
                // Opens the thread screen with an empty talk item, guid "-1", as the selection.
                val pulsateSelectedItem = PulsateFeedItemTalk.createEmptySelf()
                pulsateSelectedItem.setGuid("-1")
                mInboxViewModel.setSelectedInboxItem(pulsateSelectedItem)
                mInboxViewModel.setNavigationDestination(R.id.action_pulsateFeedFragment_to_pulsateThreadFragment)
            }
        })

        _mBinding?.toolbarBackButton?.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(view: View, viewName: String) {
                activity?.onBackPressed()
            }
        })

        // The listener may be null; in that case setupViews has already hidden the button.
        _mBinding?.toolbarRightButton?.setOnClickListener(mPulsateManager!!.getPulsateFeedManager().mOnRightButtonClickListener)

        val binding = _mBinding?.activityInboxContent

        if (binding != null) {
            // Posted so it runs after layout, once the banner has a real height and top.
            binding.aicNewCardView.post { positionNewCardView(binding) }
            binding.aicNewCardView.setOnClickListener(object : PulsateOnSingleClickListener() {
                override fun onSingleClick(view: View, viewName: String) {
                    // A banner tap refreshes, slides the banner away after 1 second and scrolls to
                    // the top once the list has handled pending work.
                    onRefresh()
                    hideNewCardsMessage(1)
                    binding.aicRecyclerView.post { scrollRecyclerToTop(binding) }
                }
            })
        }
    }

    /**
     * Makes the banner visible but shifts it up by top + height, placing it just out of view above
     * its slot; for example top 20 and height 48 give translationY -68, and update later slides it
     * back to 0.
     */
    private fun positionNewCardView(binding: ActivityInboxContentBinding) {
        binding.aicNewCardView.visibility = VISIBLE
        val height = binding.aicNewCardView.height
        val top = binding.aicNewCardView.top
        binding.aicNewCardView.setTranslationY(-(top + height).toFloat())
    }

    private fun setColors() {
        if (_mBinding == null) return

        if (activity == null) return

        // SRC_ATOP tints the drawable's pixels while keeping their transparency.
        val mode = PorterDuff.Mode.SRC_ATOP
        var color = ContextCompat.getColor(requireActivity(), R.color.pulsate_back_button_color)
        var drawable = _mBinding!!.toolbarBackButton.drawable
        drawable.setColorFilter(color, mode)
        _mBinding!!.toolbarBackButton.setImageDrawable(drawable)
        color = ContextCompat.getColor(requireActivity(), R.color.pulsate_feed_pencil_color)
        drawable = _mBinding!!.createThreadButton.drawable
        drawable.setColorFilter(color, mode)
        _mBinding!!.createThreadButton.setImageDrawable(drawable)
    }

    /**
     * An empty page 1 clears the adapter and shows the empty layout; an empty later page leaves
     * the current list untouched; any non-empty list replaces the adapter data entirely and hides
     * the empty layout.
     */
    private fun handleInboxState(currentPage: Int, feedList: List<PulsateFeedItem>?) {
        val rootBinding = _mBinding ?: return

        val binding = rootBinding.activityInboxContent ?: return

        if (feedList == null || feedList.isEmpty()) {
            if (currentPage == 1) {
                // mAdapter!! depends on setupRecyclerView having run in onCreateView.
                mAdapter!!.setFeedData(ArrayList())
                binding.activityInboxEmpty.aieLayout.visibility = VISIBLE
            }
        } else {
            mAdapter!!.setFeedData(feedList)
            binding.activityInboxEmpty.aieLayout.visibility = INVISIBLE
        }
    }

    /**
     * While refreshing, or with no binding, the list fades out; otherwise the spinners stop, the
     * button returns and the list is revealed.
     */
    private fun handleIsRefreshingState(isRefreshing: Boolean) {
        if (_mBinding == null || isRefreshing) {
            hideRecyclerView()

            return
        }

        _mBinding!!.createThreadButton.visibility = VISIBLE

        // Slides the button back to its resting position over 666 ms, undoing any offset.
        _mBinding!!.createThreadButton.animate().setDuration(666).translationY(0f)

        val binding = _mBinding?.activityInboxContent

        if (binding != null) {
            binding.aicSwipeRefreshLayout.isRefreshing = false
            binding.aicProgressBar.visibility = GONE
            // Needed because setupRecyclerView started the list INVISIBLE.
            binding.aicRecyclerView.visibility = VISIBLE
        }

        showRecyclerView()
    }
    //endregion

    //region Show/Hide message functions
    private fun handleConnectionErrorState(pulsateNetworkState: PulsateNetworkState?) {
        // A null state dismisses the snackbar; anything else takes the same path as events from
        // the network Flow.
        if (pulsateNetworkState == null) {
            if (mInternetSnackbar != null) {
                mInternetSnackbar!!.dismiss()
                mInternetSnackbar = null
            }
        } else {
            onPulsateConnectionErrorStateEvent(pulsateNetworkState)
        }
    }

    /**
     * Null or connected states hide the snackbar; a disconnected state with a non-zero message
     * shows an indefinite snackbar using that message as a string resource; a zero message hides
     * it.
     */
    fun onPulsateConnectionErrorStateEvent(pulsateNetworkState: PulsateNetworkState?) {
        if (pulsateNetworkState == null) {
            hideSnackbar()

            return
        }

        if (pulsateNetworkState.connected) {
            hideSnackbar()

            return
        }

        if (pulsateNetworkState.message != 0) {
            if (_mBinding == null) {
                // Without a view there is no layout to anchor a snackbar, so any existing one is
                // dismissed.
                hideSnackbar()
            } else {
                // LENGTH_INDEFINITE keeps it up until it is tapped, hideSnackbar runs, or a
                // connected state arrives.
                mInternetSnackbar = Snackbar.make(
                    _mBinding!!.coordinatorLayout,
                    pulsateNetworkState.message,
                    Snackbar.LENGTH_INDEFINITE
                )
                val snackBarLayout = mInternetSnackbar!!.view

                snackBarLayout?.setOnClickListener(object : PulsateOnSingleClickListener() {
                    override fun onSingleClick(view: View, s: String) {
                        mInternetSnackbar?.dismiss()
                    }
                })

                // The colours need a context; without one the snackbar is shown with default
                // styling.
                if (context != null) {
                    snackBarLayout?.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.pulsate_no_internet_background_color
                        )
                    )

                    val textView =
                        snackBarLayout?.findViewById<TextView>(R.id.snackbar_text)
                    textView?.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.pulsate_no_internet_text_color)
                    )
                    textView?.gravity = Gravity.CENTER
                }

                mInternetSnackbar?.show()
            }

            return
        }

        hideSnackbar()
    }

    private fun hideSnackbar() {
        if (mInternetSnackbar != null) {
            mInternetSnackbar!!.dismiss()
            mInternetSnackbar = null
        }
    }

    /**
     * Slides the banner out after the given number of seconds on the main thread; the timer's
     * Disposable is added to the composite, so pausing cancels a pending hide.
     */
    fun hideNewCardsMessage(intervalInSeconds: Int) {
        Observable
            .timer(intervalInSeconds.toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onNext(l: Long) {}

                override fun onError(e: Throwable) {}

                override fun onComplete() {
                    // The view may be gone by the time the timer fires.
                    if (_mBinding == null) return

                    val binding = _mBinding?.activityInboxContent

                    if (binding == null) return

                    val height = binding.aicNewCardView.height
                    val top = binding.aicNewCardView.top
                    binding.aicNewCardView.animate()
                        .translationY(-(top + height).toFloat())
                        .setDuration(350)
                }
            })
    }

    /**
     * Can be reached through the companion's updateItem, so the work is posted to the UI thread;
     * success chooses type "talk" and failure "campaign" for updateFeedItem, with the guid passed
     * as both ids, and then the banner slides in and hides 6 seconds later.
     */
    fun update(guid: String, success: Boolean) {
        if (_mBinding == null) return

        if (activity == null) return

        requireActivity().runOnUiThread {
            // Checked again because the block runs later, when the activity may have detached.
            if (activity != null) {
                if (success) {
                    mFeedViewModel.updateFeedItem(guid, guid, "talk", false)
                } else {
                    mFeedViewModel.updateFeedItem(guid, guid, "campaign", false)
                }

                val binding = _mBinding?.activityInboxContent

                if (binding != null) {
                    binding.aicNewCardView.visibility = VISIBLE
                    binding.aicNewCardView.animate().translationY(0f).setDuration(350)
                }

                hideNewCardsMessage(6)
            }
        }
    }
    //endregion

    // region Configuration functions
    fun setNewThreadButtonEnabled(isEnabled: Boolean) {
        // Posts to the UI thread so it can be called from any thread once the view exists.
        if (_mBinding == null || activity == null) return

        requireActivity().runOnUiThread {
            val binding = _mBinding

            binding?.createThreadButton?.setButtonEnabled(isEnabled)

            // When disabled, the empty-state texts and image are also cleared, so the empty layout
            // no longer shows them.
            if (!isEnabled) {
                val body = _mBinding?.activityInboxContent

                if (body != null) {
                    body.activityInboxEmpty.aieTextEmptyFeed2.text = ""
                    body.activityInboxEmpty.aieTextEmptyFeed3.text = ""
                    body.activityInboxEmpty.aieTextEmptyFeed4.text = ""
                    body.activityInboxEmpty.aieTextEmptyFeed5.text = ""
                    body.activityInboxEmpty.aieImageEmptyFeed.setBackgroundResource(0)
                    body.activityInboxEmpty.aieImageEmptyFeed.setImageResource(0)
                    body.activityInboxEmpty.aieImageEmptyFeed.setImageDrawable(null)
                }
            }
        }
    }
    //endregion

    //region Misc. private properties
    private val KEY_RECYCLER_STATE = "recycler_state"
    /**
     * Staging slot used by the hide and show paths between the layout manager and the companion
     * bundle.
     */
    private var mListState: Parcelable? = null
    /**
     * True until the settings LiveData supplies the stored value.
     */
    private var mIsThreadButtonEnabled = true
    /**
     * Holds every Rx subscription of this fragment; onPause and onDestroyView clear it.
     */
    private val mCompositeDisposable = CompositeDisposable()
    //endregion
}
