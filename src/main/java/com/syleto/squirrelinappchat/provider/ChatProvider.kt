/*
 * Declares the in-app chat contract in RxJava types. Observable streams carry incoming messages,
 * presence, typing flags, unread counts and connection state. Single or Completable results cover
 * joining, leaving, sending, paging, marking read, naming users, creating conversations and
 * logging out. Callers receive each result only by subscribing to the returned type.
 */
package com.syleto.squirrelinappchat.provider

import com.syleto.baseapp.data.Provider
import com.syleto.squirrelinappchat.model.ChatConversation
import com.syleto.squirrelinappchat.model.ChatConversationId
import com.syleto.squirrelinappchat.model.ChatConversationItem
import com.syleto.squirrelinappchat.model.ChatConversationUnreadMessages
import com.syleto.squirrelinappchat.model.ChatMessage
import com.syleto.squirrelinappchat.model.ChatMessageId
import com.syleto.squirrelinappchat.model.CreateChatConversationResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ChatProvider : Provider {

    /**
     * Each emission pairs a message with the id of its conversation, so one stream covers every
     * conversation.
     */
    val newMessagesObservable: Observable<Pair<ChatConversationId, ChatMessage>>
    /**
     * The key is a plain String rather than a ChatConversationId, unlike the message stream.
     */
    val newPresenceObservable: Observable<Pair<String, Boolean>>
    val newIsTypingObservable: Observable<Pair<String, Boolean>>
    val unreadMessagesCount: Observable<ChatConversationUnreadMessages>
    /**
     * Emits the provider itself, so a caller can chain further calls after joining.
     */
    fun joinChatConversations(): Single<ChatProvider>
    fun joinOneChatConversation(chatConversationId: ChatConversationId): Single<ChatConversationId>
    fun exitChatConversation(chatConversationId: ChatConversationId): Single<ChatConversationId>
    fun getChatConversationContactIdFromConversation(conversationId: ChatConversationId): Single<String>
    fun sendChatMessage(chatConversationId: ChatConversationId, chatMessageText: String, newMessageId: ChatMessageId): Single<ChatMessage>
    /**
     * initialId is nullable, so a caller may ask for messages without naming a starting message
     * id.
     */
    fun fetchMessages(chatConversationId: ChatConversationId, initialId: ChatMessageId?, limit: Int): Single<List<ChatMessage>>
    fun setUserIsTyping(chatConversationId: ChatConversationId): Completable
    fun setMessagesAsRead(chatConversationId: ChatConversationId, messageId: ChatMessageId): Single<Unit>
    fun getConversationItems(): Single<List<ChatConversationItem>>
    fun getUserNameForOneUser(userId: String): Single<String>
    /**
     * userToInvite defaults to an empty list, so a conversation can be created with only a name.
     */
    fun newChatConversation(chatName: String, userToInvite: List<String> = emptyList()): Single<ChatConversation>
    fun getConversationIdForOneUser(userId: String): Single<CreateChatConversationResponse>
    val isConnected: Observable<Boolean>
    fun logout(): Completable
}
