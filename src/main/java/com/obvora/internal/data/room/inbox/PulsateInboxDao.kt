/*
 * Room DAO for two tables keyed by user alias: one inbox JSON record per alias, and message JSON
 * per alias and inbox guid. Reads return RxJava Singles, and writes run synchronously, so callers
 * must run them off the main thread.
 */
package com.obvora.internal.data.room.inbox

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

import io.reactivex.rxjava3.core.Single

@Dao
interface PulsateInboxDao {

    /**
     * REPLACE means a row with the same primary key is overwritten, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInbox(feed: PulsateInboxDBO)

    /**
     * If no row matches, Room makes the Single fail rather than emit null.
     */
    @Query("SELECT * FROM inbox WHERE alias=:alias")
    fun getInboxForAlias(alias: String): Single<PulsateInboxDBO>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessages(feed: PulsateMessagesDBO)

    @Query("SELECT * FROM messages WHERE alias=:alias AND inbox_guid=:guid")
    fun getMessages(guid: String, alias: String): Single<PulsateMessagesDBO>

}
