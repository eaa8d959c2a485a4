/*
 * Implements ChatProvider on top of a Pusher session that is cached in a BehaviorSubject. Most
 * operations start from userOrLogin, which reuses the cached user or logs in first. They then move
 * to the io scheduler with observeOn and flatMap into a top-level pusher function that gets the
 * session's inner user. The new-message, presence, typing and unread-count streams come straight
 * from PusherHelper. logout clears the subject, so isConnected turns false and the next operation
 * logs in again.
 */
package com.syleto.squirrelinappchat.provider

import android.content.Context
import com.syleto.baseapp.data.DataSource
import com.syleto.root.Optional
import com.syleto.squirrelinappchat.model.ChatConversation
import com.syleto.squirrelinappchat.model.ChatConversationId
import com.syleto.squirrelinappchat.model.ChatConversationItem
import com.syleto.squirrelinappchat.model.ChatConversationUnreadMessages
import com.syleto.squirrelinappchat.model.ChatMessage
import com.syleto.squirrelinappchat.model.ChatMessageBuilder
import com.syleto.squirrelinappchat.model.ChatMessageId
import com.syleto.squirrelinappchat.model.ChatUser
import com.syleto.squirrelinappchat.model.CreateChatConversationResponse
import com.syleto.squirrelinappchat.pusher.PusherChatUser
import com.syleto.squirrelinappchat.pusher.PusherHelper
import com.syleto.squirrelinappchat.pusher.createConversation
import com.syleto.squirrelinappchat.pusher.exitConversation
import com.syleto.squirrelinappchat.pusher.fetchConversationItems
import com.syleto.squirrelinappchat.pusher.fetchConversationMessages
import com.syleto.squirrelinappchat.pusher.getContactIdFromConversation
import com.syleto.squirrelinappchat.pusher.getUserName
import com.syleto.squirrelinappchat.pusher.sendMessage
import com.syleto.squirrelinappchat.pusher.setIsTyping
import com.syleto.squirrelinappchat.pusher.setReadCursor
import com.syleto.squirrelinappchat.pusher.subscribeToAllConversations
import com.syleto.squirrelinappchat.pusher.subscribeToOneConversation
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ChatPusherProvider(private val pusherHelper: PusherHelper,
                         private val chatMessageBuilder: ChatMessageBuilder,
                         private val context: Context) : ChatProvider {

    /**
     * Holds the current session. Optional.empty means logged out. Until the first login or logout
     * the subject has no value, so isConnected emits nothing and pusherChatUser is null.
     */
    private val pusherChatUserSubject = BehaviorSubject.create<Optional<PusherChatUser>>()

    /**
     * Null both before the first login and after logout.
     */
    private val pusherChatUser: PusherChatUser?
        get() = pusherChatUserSubject.value?.orNull

    // Reuses the current user, logging in first when there is none
    private val userOrLogin: Single<PusherChatUser>
        get() = Single.defer {
            // Inside defer, the cache check runs when the Single is subscribed, not when the chain
            // is built. A user stored by a login that finished in between is therefore picked up.
            val user = pusherChatUser
            if (user != null) {
                Single.just(user)
            } else {
                // login stores the new user in the subject and then emits it, so later calls take
                // the branch above.
                login().map { it as PusherChatUser }
            }
        }

    override fun dataSource(): DataSource = DataSource.NETWORK

    /**
     * Each chain below applies this with observeOn, so the pusher calls in flatMap run on the io
     * pool rather than on the thread that delivered the user.
     */
    override fun scheduler(): Scheduler = Schedulers.io()

    // region Session
    override fun getConversationItems(): Single<List<ChatConversationItem>> {
        // Fetches conversation items with the session's user, logging in first if needed.
        return userOrLogin
                .observeOn(scheduler())
                .flatMap {
                    fetchConversationItems(it.user, pusherHelper, chatMessageBuilder)
                }
    }

    /**
     * Maps each subject emission to whether a user is present: true after login, false after
     * logout.
     */
    override val isConnected: Observable<Boolean>
        get() = pusherChatUserSubject.map { user -> user.orNull != null }

    /**
     * Reads only the cached rooms and never logs in. With no session, or no room containing
     * userId, it succeeds with the invalid response instead of failing.
     */
    override fun getConversationIdForOneUser(userId: String): Single<CreateChatConversationResponse> {
        return Single.create { emitter ->
            var roomId: String? = null
            val rooms = pusherChatUser?.user?.rooms
            if(rooms != null) {
                // The first room whose members include userId wins. If rooms A and B both contain
                // the user, A's id is returned because it comes first in the list.
                val room = rooms.firstOrNull {
                    it.memberUserIds.contains(userId)
                }
                roomId = room?.id
            }
            if(roomId != null) {
                emitter.onSuccess(CreateChatConversationResponse(roomId))
            } else {
                emitter.onSuccess(CreateChatConversationResponse.createInvalidChatConversationResponse())
            }
        }
    }

    override fun getUserNameForOneUser(userId: String): Single<String> {
        // Looks up the display name of userId through the session's user.
        return userOrLogin
                .observeOn(scheduler())
                .flatMap {
                    getUserName(it.user, userId)
                }
    }

    override fun getChatConversationContactIdFromConversation(conversationId: ChatConversationId): Single<String> {
        return userOrLogin
                .observeOn(scheduler())
                .flatMap {
                    // Resolves the contact id of the given conversation through the session's
                    // user.
                    getContactIdFromConversation(
                            it.user,
                            conversationId
                    )
                }
    }
    // endregion

    // region CurrentUser
    private fun login(): Single<ChatUser> {
        // The session is published before the map returns. Observers of isConnected see true
        // before the caller of login gets the user.
        return pusherHelper.login(chatMessageBuilder).map {
            pusherChatUserSubject.onNext(Optional.of(PusherChatUser(it)))
            pusherChatUser
        }
    }
    // endregion

    // region Rooms
    override val unreadMessagesCount: Observable<ChatConversationUnreadMessages>
        get() = pusherHelper.unreadCountSubject

    override fun newChatConversation(chatName: String,
                                     userToInvite: List<String>): Single<ChatConversation> =
            userOrLogin
                .observeOn(scheduler())
                .flatMap {
                    // Creates a conversation named chatName and invites the listed user ids.
                    createConversation(it.user, chatName, userToInvite)
                }

    override fun joinChatConversations(): Single<ChatProvider> =
            userOrLogin
                .observeOn(scheduler())
                .flatMap {
                    // subscribeToAllConversations is a Completable. toSingleDefault emits this
                    // provider once it completes, so callers can chain further provider calls.
                    subscribeToAllConversations(it.user, pusherHelper, chatMessageBuilder)
                            .toSingleDefault<ChatProvider>(this)
                }

    override fun joinOneChatConversation(chatConversationId: ChatConversationId): Single<ChatConversationId> =
            userOrLogin
                .observeOn(scheduler())
                .flatMap {
                    // Subscribes to one conversation and emits the id that the pusher function
                    // returns.
                    subscribeToOneConversation(it.user, pusherHelper, chatMessageBuilder, chatConversationId)
                }

    override fun setMessagesAsRead(chatConversationId: ChatConversationId, messageId: ChatMessageId): Single<Unit> {
        return userOrLogin
            .observeOn(scheduler())
            .flatMap {
                // Moves the read cursor of the conversation to messageId.
                setReadCursor(it.user, chatConversationId, messageId)
            }
    }

    override fun setUserIsTyping(chatConversationId: ChatConversationId): Completable {
        return userOrLogin
            .observeOn(scheduler())
            .flatMapCompletable {
                // Sends a typing signal for the conversation; the result has no value, only
                // completion.
                setIsTyping(it.user, chatConversationId)
            }
    }

    override val newPresenceObservable: Observable<Pair<String, Boolean>>
        get() = pusherHelper.newPresenceObservable

    override val newIsTypingObservable: Observable<Pair<String, Boolean>>
        get() = pusherHelper.newIsTypingObservable

    override fun exitChatConversation(chatConversationId: ChatConversationId): Single<ChatConversationId> =
            userOrLogin
                    .observeOn(scheduler())
                    .flatMap {
                        // Leaves the conversation through the helper and emits the id that the
                        // pusher function returns.
                        exitConversation(it.user, pusherHelper, chatConversationId)
                    }
    // endregion

    // region messages

    override fun sendChatMessage(chatConversationId: ChatConversationId, chatMessageText: String, newMessageId: ChatMessageId): Single<ChatMessage> =
            userOrLogin
                .observeOn(scheduler())
                .flatMap {
                    // newMessageId is passed in by the caller and handed on together with the
                    // text, so the sent message is built with an id the caller already knows.
                    sendMessage(it.user, chatConversationId, chatMessageText, pusherHelper, chatMessageBuilder,
                        newMessageId)
                }

    override fun fetchMessages(chatConversationId: ChatConversationId, initialId: ChatMessageId?, limit: Int): Single<List<ChatMessage>> {
        return userOrLogin
                .observeOn(scheduler())
                .flatMap {
                    // initialId may be null and is passed through as is, together with limit, to
                    // bound the page of messages fetched.
                    fetchConversationMessages(
                            it.user,
                            pusherHelper,
                            chatMessageBuilder,
                            chatConversationId,
                            initialId,
                            limit
                    )
                }
    }

    // endregion

    // region DataSource
    override fun logout(): Completable {
        // Without a session this completes at once and PusherHelper.logout is not called.
        return if (pusherChatUser != null)
            // The subject is cleared only after the helper's logout completes. If that logout
            // fails, the error ends the chain and the cached user stays.
            pusherHelper.logout().andThen(Completable.create {
                pusherChatUserSubject.onNext(Optional.empty())
                it.onComplete()
            })
        else
            Completable.complete()
    }

    /**
     * Passed straight from PusherHelper; this stream is not tied to the session subject here.
     */
    override val newMessagesObservable: Observable<Pair<ChatConversationId, ChatMessage>>
        get() = pusherHelper.newMessagesObservable
    // endregion
}
