/*
 * Declares the inbox HTTP calls as a Retrofit interface: Retrofit builds the implementation, each
 * method maps to one path on the mobile API, and each returns an RxJava Observable that performs
 * the request when subscribed and emits the parsed response DTO.
 */
package com.obvora.internal.data.network.interfaces

import io.reactivex.rxjava3.core.Observable

import com.obvora.internal.data.network.dto.request.inbox.PulsateArchiveBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateCreateNewThreadBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateSendMessageBody
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.message.PulsateGetMessageDTO
import com.obvora.internal.data.network.dto.response.feed.message.PulsateMessageDTO
import com.obvora.internal.data.network.dto.response.feed.thread.PulsateCreateThreadDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

internal interface PulsateInboxApiInterface {

    /**
     * Query-map entries become URL query parameters; the caller chooses the keys and values.
     */
    @GET("/api/mobile/v2/messages/get_inbox")
    fun getInbox(@QueryMap params: Map<String, String>): Observable<PulsateFeedDTO>

    @GET("/api/mobile/v2/messages/get_messages")
    fun getThreadMessages(@QueryMap params: Map<String, String>): Observable<PulsateGetMessageDTO>

    @GET("/api/mobile/v2/messages/get_inbox_item")
    fun getInboxItem(@QueryMap params: Map<String, String>): Observable<PulsateFeedItemDTO>

    /**
     * The body object is serialized by the Retrofit converter into the request body.
     */
    @POST("/api/mobile/v2/messages/create_message")
    fun sendMessage(@Body newRequest: PulsateSendMessageBody): Observable<PulsateMessageDTO>

    @POST("/api/mobile/v2/messages/create_talk")
    fun sendNewThread(@Body newRequest: PulsateCreateNewThreadBody): Observable<PulsateCreateThreadDTO>

    /**
     * Observable<Any> means the response content is not mapped to a specific type; callers only
     * react to the success or error signal.
     */
    @PUT("/api/mobile/v2/general/archive")
    fun archiveInboxItem(@Body newRequest: PulsateArchiveBody): Observable<Any>

}
