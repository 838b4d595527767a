/*
 * Binds the feed items into two row layouts, picked by each item's type, and exposes two Rx
 * streams to the screen. setFeedData copies the given items into the adapter's own list and
 * redraws everything. Binding a row fills its date, title and text, and publishes an impression
 * for campaign rows. It also attaches a click listener that publishes the item at the row's
 * current position.
 */
package com.obvora.internal.features.feed.feed.ui

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvora.databinding.InboxCardCampaignParentBinding
import com.obvora.databinding.InboxCardTalkParentBinding
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent
import com.obvora.internal.util.PulsateUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.Instant

/**
 * The feed list: conversations ("talk" items) and campaign cards, newest first as the server
 * sends them. A tap on an item is published as a [PulsateFeedClickEvent], and each campaign card
 * that is shown as a [PulsateCardImpression].
 */
internal class PulsateFeedRecyclerAdapter(
    private val mApplication: Application,
    private val mInflater: LayoutInflater,
    private val mDataManager: PulsateDataManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getFeedObjects hands out this same list rather than a copy, so setFeedData and clear change
     * what callers already hold.
     */
    private val mFeedObjects = ArrayList<PulsateFeedItem>()
    private val mOnClickEvents = PublishSubject.create<PulsateFeedClickEvent>()
    /**
     * PublishSubjects replay nothing, so events emitted before a subscription are never seen by
     * that subscriber.
     */
    private val mCardImpressionEvents = PublishSubject.create<PulsateCardImpression>()

    fun getOnClickEvents(): Observable<PulsateFeedClickEvent>? = mOnClickEvents

    fun getCardImpressionEvents(): Observable<PulsateCardImpression>? = mCardImpressionEvents

    fun getFeedObjects(): List<PulsateFeedItem> = mFeedObjects

    /**
     * Because the items are copied, later changes to the caller's list don't reach the adapter
     * until the next call.
     */
    fun setFeedData(feedItems: List<PulsateFeedItem>) {
        mFeedObjects.clear()
        mFeedObjects.addAll(feedItems)
        notifyDataSetChanged()
    }

    fun clear() {
        mFeedObjects.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mFeedObjects.size

    /**
     * Only the type "talk" maps to VIEW_TYPE_TALK. Any other value, such as "card", falls through
     * to VIEW_TYPE_CAMPAIGN.
     */
    override fun getItemViewType(position: Int): Int =
        if (mFeedObjects[position].type == TYPE_TALK) VIEW_TYPE_TALK else VIEW_TYPE_CAMPAIGN

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_TALK) {
            TalkViewHolder(InboxCardTalkParentBinding.inflate(mInflater, parent, false))
        } else {
            CampaignViewHolder(InboxCardCampaignParentBinding.inflate(mInflater, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mFeedObjects[position]
        when (holder) {
            is TalkViewHolder -> {
                holder.binding.cardDate.textDate.text = date(item)
                holder.binding.cardTalkContent.textAdminTitle.text = item.title
                holder.binding.cardTalkContent.firstAdminTextMessage.text = item.text
            }
            is CampaignViewHolder -> {
                holder.binding.cardDate.textDate.text = date(item)
                holder.binding.cardContent.itemTextHeader.text = item.title
                holder.binding.cardContent.itemText.text = item.text
                // This is emitted on every bind, so a campaign card scrolled off and back into
                // view is reported again.
                mCardImpressionEvents.onNext(PulsateCardImpression(item.guid))
            }
        }
        holder.itemView.setOnClickListener(View.OnClickListener {
            // The position is read at tap time, so the event carries the item now at that row.
            // NO_POSITION means the row was removed or its position is pending, and the tap is
            // ignored.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                mOnClickEvents.onNext(PulsateFeedClickEvent(mFeedObjects[index]))
            }
        })
    }

    /** The item's time (an ISO instant) as the SDK writes dates, in local time. */
    private fun date(item: PulsateFeedItem): String =
        PulsateUtils.getDate(Instant.parse(item.createdAt).toEpochMilli())

    private class TalkViewHolder(val binding: InboxCardTalkParentBinding) : RecyclerView.ViewHolder(binding.root)

    private class CampaignViewHolder(val binding: InboxCardCampaignParentBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_TALK = "talk"
        // The two view types only need to be distinct ints, since onCreateViewHolder treats
        // anything other than VIEW_TYPE_TALK as a campaign.
        private const val VIEW_TYPE_TALK = 1
        private const val VIEW_TYPE_CAMPAIGN = 2

        /** The default case of the lambda-merge bi-function: the feed's own combining function. */
        @JvmStatic
        fun switchedBiFunctionDApplyDefault(function: Function2<Any?, Any?, Any?>, obj: Any?, other: Any?): Any? =
            function.invoke(obj, other)
    }
}
