package com.obvora.internal.features.feed.feed.data.room

import androidx.room.Dao
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

/** The cached inbox of each alias and the messages of each conversation, as JSON. */
@Dao
interface PulsateFeedDao {
    suspend fun getInboxForAlias(alias: String): PulsateInboxDBO

    suspend fun getMessages(guid: String, alias: String): PulsateMessagesDBO

    suspend fun insertInbox(pulsateInboxDBO: PulsateInboxDBO)

    suspend fun insertMessages(pulsateMessagesDBO: PulsateMessagesDBO)
}
