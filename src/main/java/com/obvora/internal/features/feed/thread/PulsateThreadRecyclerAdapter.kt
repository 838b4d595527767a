/*
 * Shows the messages of a conversation in a RecyclerView, with one of two bubble layouts for each
 * message depending on its fromAdmin flag. setMessages replaces the whole list and addMessage
 * appends one message at the end. Both tell the adapter what changed, so the rows redraw. Each row
 * shows the message's content and its createdAt time, which is parsed as an instant and formatted
 * by PulsateUtils.getDate.
 */
package com.obvora.internal.features.feed.thread

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvora.databinding.TalkAdminMessageShortItemBinding
import com.obvora.databinding.TalkUserMessageShortItemBinding
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.util.PulsateUtils
import java.time.Instant

/**
 * The messages of a conversation, oldest first: the bank's (admin) messages and the user's own,
 * each in its bubble with its time.
 */
internal class PulsateThreadRecyclerAdapter(private val mInflater: LayoutInflater) :
    RecyclerView.Adapter<PulsateThreadRecyclerAdapter.MessageViewHolder>() {

    /**
     * The adapter's own list. setMessages copies the given elements into it, so later changes to
     * the caller's list don't reach the rows.
     */
    private val mMessages = ArrayList<PulsateMessage>()

    fun setMessages(messages: List<PulsateMessage>) {
        mMessages.clear()
        mMessages.addAll(messages)
        // The whole list may differ from before, so every row is redrawn.
        notifyDataSetChanged()
    }

    fun addMessage(message: PulsateMessage) {
        mMessages.add(message)
        // The appended message is always the last row, at index size - 1.
        notifyItemInserted(mMessages.size - 1)
    }

    override fun getItemCount(): Int = mMessages.size

    /**
     * Admin messages get type 2 and all others type 1. onCreateViewHolder uses this value to
     * choose the layout.
     */
    override fun getItemViewType(position: Int): Int = if (mMessages[position].fromAdmin) VIEW_TYPE_ADMIN else VIEW_TYPE_USER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        if (viewType == VIEW_TYPE_ADMIN) {
            TalkAdminMessageShortItemBinding.inflate(mInflater, parent, false)
                .let { MessageViewHolder(it.root, it.textMessage, it.textDate) }
        } else {
            TalkUserMessageShortItemBinding.inflate(mInflater, parent, false)
                .let { MessageViewHolder(it.root, it.textMessage, it.textDate) }
        }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = mMessages[position]
        holder.text.text = message.content
        // Instant.parse throws when createdAt isn't an ISO-8601 instant in UTC form, so such a
        // message fails while its row is bound.
        holder.date.text = PulsateUtils.getDate(Instant.parse(message.createdAt).toEpochMilli())
    }

    /**
     * Holds the text views of either layout, so binding doesn't depend on which layout made the
     * row.
     */
    class MessageViewHolder(view: View, val text: TextView, val date: TextView) : RecyclerView.ViewHolder(view)

    companion object {
        private const val VIEW_TYPE_USER = 1
        private const val VIEW_TYPE_ADMIN = 2
    }
}
