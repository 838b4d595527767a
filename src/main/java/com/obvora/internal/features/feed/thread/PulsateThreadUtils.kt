/*
 * Sends the user's reply to the server, tagged "talk" for a conversation or "card" for a card, as
 * part of the request body. The result goes to the caller's observer: either the message the
 * server returns or an error.
 */
package com.obvora.internal.features.feed.thread

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.network.dto.request.inbox.PulsateSendMessageBody
import io.reactivex.rxjava3.core.Observer

/** Sends the user's replies: in a conversation (talk), or to a card, which opens one. */
internal object PulsateThreadUtils {

    fun sendMessage(guid: String, message: String, observer: Observer<PulsateMessage>) =
        send(PulsateSendMessageBody(guid, message, "talk"), observer)

    fun sendMessageForCard(guid: String, message: String, observer: Observer<PulsateMessage>) =
        send(PulsateSendMessageBody(guid, message, "card"), observer)

    private fun send(body: PulsateSendMessageBody, observer: Observer<PulsateMessage>) {
        // The request starts only when it is subscribed here, and the observer gets it on whatever
        // threads the request manager uses.
        PulsateProvider.getDI().requestManager().sendMessage(body).subscribe(observer)
    }
}
