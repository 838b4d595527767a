/*
 * Caches raw inbox and message JSON per alias in Room, running every DAO call on the IO scheduler
 * and delivering results on the Android main thread. Writes are fire-and-forget: each builds a
 * DBO, runs the insert inside a Completable, and sends any failure to the DI exception reporter
 * instead of to the caller. Reads turn any failure, including a missing row, into a record with
 * blank JSON, so subscribers never see an error. The companion holds the insert and fallback steps
 * that the instance methods call.
 */
package com.obvora.internal.data.room.inbox

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class PulsateInboxRepo(
    private val mPulsateInboxDao: PulsateInboxDao
) {

    /**
     * Returns before the write happens, because the insert runs later on the IO thread, so a read
     * issued right after may still see the old row.
     */
    fun insertInbox(alias: String, inbox: String) {
        val inboxDBO = PulsateInboxDBO(alias = alias, inboxJSON = inbox)
        insertInbox(inboxDBO)
    }

    private fun insertInbox(inboxDBO: PulsateInboxDBO) {
        Completable.fromAction {
            mPulsateInboxDao.insertInbox(inboxDBO)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : CompletableObserver {
                    // The Disposable is dropped, so a started write cannot be cancelled and runs
                    // to completion even if the caller goes away.
                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {}

                    override fun onError(e: Throwable) {
                        PulsateProvider.getDI().reportException(e)
                    }
                }
            )
    }

    fun getInboxForCurrentUser(alias: String): Single<PulsateInboxDBO> {
        // onErrorReturn sits upstream of the schedulers, so the fallback is built on the IO thread
        // and then delivered on the main thread, like a real row.
        return mPulsateInboxDao.getInboxForAlias(alias)
            .onErrorReturn { handleInboxError(alias, it) }

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * The DAO inserts with REPLACE, so storing the same thread again overwrites its earlier JSON.
     */
    fun insertMessages(guid: String, alias: String, messages: String) {
        val messagesDBO =
            PulsateMessagesDBO(
                alias = alias,
                guid = guid,
                messagesJSON = messages
            )
        insertMessages(messagesDBO)
    }

    private fun insertMessages(messagesDBO: PulsateMessagesDBO) {
        Completable.fromAction {
            // Goes through the companion, passing this instance so the companion can reach its
            // private DAO.
            storeMessages(this, messagesDBO)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onComplete() {}

                    override fun onError(e: Throwable) {
                        // This callback runs on the main thread because of observeOn, so reporting
                        // happens there.
                        PulsateProvider.getDI().reportException(e)
                    }
                }
            )
    }

    fun getMessages(guid: String, alias: String): Single<PulsateMessagesDBO> {
        // Unlike the inbox read, this fallback is built inline, and it keeps both the guid and the
        // alias of the query.
        return mPulsateInboxDao.getMessages(guid, alias)
            .onErrorReturn { PulsateMessagesDBO(guid = guid, messagesJSON = "", alias = alias) }

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /** The write of insertMessages: stores one thread's messages through [repo]'s DAO. */
        @JvmStatic
        fun storeMessages(repo: PulsateInboxRepo, messagesDBO: PulsateMessagesDBO) {
            repo.mPulsateInboxDao.insertMessages(messagesDBO)
        }

        /**
         * The fallback of a failed inbox read: an empty inbox for [alias], whatever [error] was.
         */
        @JvmStatic
        fun handleInboxError(alias: String, error: Throwable): PulsateInboxDBO =
            PulsateInboxDBO(inboxJSON = "", alias = alias)
    }
}
