package com.obvora.internal.features.feed.feed.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The feed's state: the items loaded from the messaging server page by page (page 1 on a refresh,
 * the next page when the list is scrolled to its end), whether a load is running, and the screen
 * a tapped item opens.
 */
internal class PulsateFeedViewModel : ViewModel() {

    /** What the feed shows: the items so far, the last page loaded and the network error, if any. */
    data class PulsateInboxState(
        val mPulsateNetworkState: PulsateNetworkState?,
        val mCurrentPage: Int,
        val mFeedItems: List<PulsateFeedItem>?
    )

    private val mDisposables = CompositeDisposable()
    private val mIsRefreshing = MutableLiveData<Boolean>()
    private val mInboxState = MutableLiveData<PulsateInboxState?>()
    private val mNavigationDestination = MutableLiveData<Pair<PulsateFeedItemTalk, Int>?>()
    private val mFeedItems = ArrayList<PulsateFeedItem>()
    private var mCurrentPage = 0
    private var mHasMore = true
    private var mIsLoading = false

    val isRefreshingLiveData: LiveData<Boolean> = mIsRefreshing
    val inboxStateLiveData: LiveData<PulsateInboxState?> = mInboxState
    val navigationDestinationLiveData: LiveData<Pair<PulsateFeedItemTalk, Int>?> = mNavigationDestination

    init {
        refreshFeed()
    }

    fun refreshFeed() {
        mDisposables.clear()
        mHasMore = true
        loadPage(1)
    }

    fun getMoreFeedItems() {
        if (mHasMore && !mIsLoading) {
            loadPage(mCurrentPage + 1)
        }
    }

    /** A tapped item opens its conversation. */
    fun handlePulsateInboxClickEvent(event: PulsateFeedClickEvent) {
        val talk = PulsateFeedItemTalk.createEmptySelf()
        talk.setGuid(event.feedItem.guid)
        mNavigationDestination.value = Pair(talk, R.id.action_pulsateFeedFragment_to_pulsateThreadFragment)
    }

    /** The item [guid] takes the guid [newGuid], the type [type] and the read flag [read]. */
    fun updateFeedItem(guid: String, newGuid: String, type: String, read: Boolean) {
        val index = mFeedItems.indexOfFirst { it.guid == guid }
        if (index < 0) return
        mFeedItems[index] = mFeedItems[index].copy(guid = newGuid, type = type, read = read)
        mInboxState.value = PulsateInboxState(null, mCurrentPage, ArrayList(mFeedItems))
    }

    private fun loadPage(page: Int) {
        mIsLoading = true
        mIsRefreshing.value = page == 1
        mDisposables.add(
            PulsateProvider.getDI().requestManager().getInbox(mapOf("page" to page.toString()))
                .subscribe({ feed ->
                    mIsLoading = false
                    if (page == 1) mFeedItems.clear()
                    mFeedItems.addAll(feed.items)
                    mCurrentPage = page
                    mHasMore = feed.hasMore
                    mIsRefreshing.value = false
                    mInboxState.value = PulsateInboxState(null, page, ArrayList(mFeedItems))
                }, { error ->
                    mIsLoading = false
                    mIsRefreshing.value = false
                    PulsateProvider.getDI().reportException(error)
                    mInboxState.value = PulsateInboxState(
                        PulsateNetworkState(false, R.string.pulsate_no_internet_connection),
                        page,
                        ArrayList(mFeedItems)
                    )
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        mDisposables.clear()
    }
}
