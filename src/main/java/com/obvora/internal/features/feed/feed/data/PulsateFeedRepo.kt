/*
 * Reads and writes a user's inbox payload and per-campaign message payloads through the feed DAO.
 * Inbox rows are keyed by user alias, and message rows by campaign guid plus alias. Each call logs
 * its start and its outcome under the feed-manager log channel.
 */
package com.obvora.internal.features.feed.feed.data

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every DAO failure is caught and reported here; callers never see an exception but a read's
 * cancellation, only a fallback object from reads or a silent no-op from inserts.
 */
internal class PulsateFeedRepo(private val mPulsateFeedDao: PulsateFeedDao) {

    /**
     * Every entry from this repo uses the same feed-manager flag and tag, so one switch shows or
     * hides them all.
     */
    private fun log(text: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FEED_MANAGER, PulsateLogTag.PULSATE_FEED_MANAGER, text)
    }

    suspend fun getInboxForCurrentUser(inboxUserAlias: String): PulsateInboxDBO {
        log("getInboxForCurrentUser($inboxUserAlias)")
        return try {
            mPulsateFeedDao.getInboxForAlias(inboxUserAlias).also { log("getInboxForCurrentUser success") }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating to the caller rather than
            // turning it into a fallback inbox.
            throw e
        } catch (e: Exception) {
            log("getInboxForCurrentUser error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            // The fallback keeps the requested alias with empty content, so for alias "a" the
            // caller receives an inbox for "a" whose payload is "".
            PulsateInboxDBO(inboxUserAlias,"")
        }
    }

    suspend fun getMessages(campaignGuid: String, inboxUserAlias: String): PulsateMessagesDBO {
        log("getMessages($inboxUserAlias)")
        return try {
            mPulsateFeedDao.getMessages(campaignGuid, inboxUserAlias).also { log("getMessages success") }
        } catch (e: CancellationException) {
            // Cancellation is rethrown here for the same reason as in the inbox read.
            throw e
        } catch (e: Exception) {
            log("getMessages error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            // Both keys from the request are kept, so the caller can still tell which campaign and
            // alias the empty result belongs to.
            PulsateMessagesDBO(campaignGuid, inboxUserAlias, "")
        }
    }

    suspend fun insertInbox(inboxUserAlias: String, inbox: String) {
        log("insertInbox")
        val dbo = PulsateInboxDBO(inboxUserAlias, inbox)
        try {
            // If this write fails, the failure is only logged and reported, so a later read of
            // this alias may return the older row or the empty fallback.
            mPulsateFeedDao.insertInbox(dbo)
            log("insertInbox success")
        } catch (e: Exception) {
            log("insertInbox error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
        }
    }

    suspend fun insertMessages(campaignGuid: String, inboxUserAlias: String, messages: String) {
        log("insertMessages")
        // The row is built from the same campaign guid and alias pair that getMessages uses to
        // look it up.
        val dbo = PulsateMessagesDBO(campaignGuid, inboxUserAlias, messages)
        try {
            mPulsateFeedDao.insertMessages(dbo)
            log("insertMessages success")
        } catch (e: Exception) {
            log("insertMessages error")
            PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
        }
    }
}
