package com.syleto.squirrelinappchat.pusher

import com.syleto.squirrelinappchat.model.ChatConversationId
import com.syleto.squirrelinappchat.model.ChatMessage
import com.syleto.squirrelinappchat.model.ChatMessageBuilder
import com.syleto.squirrelinappchat.model.ChatMessageId
import com.pusher.chatkit.SynchronousCurrentUser
import com.pusher.chatkit.messages.Direction
import com.pusher.chatkit.messages.multipart.Message
import com.pusher.chatkit.rooms.Room
import com.pusher.chatkit.rooms.RoomEvent

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

import timber.log.Timber

/**
 * Call the Pusher SDK to leave a [Room]
 */
internal fun SynchronousCurrentUser.exitConversation(
    pusherHelper: PusherHelper,
    chatConversationId: ChatConversationId
): Single<ChatConversationId> = Single.create { emitter ->
    leaveRoom(chatConversationId.id).fold({ error ->
        emitter.onError(error)
    }, { roomId: String ->
        pusherHelper.conversationsUserSubscribed[roomId.toChatConversationId()]?.unsubscribe()
        // Removed after unsubscribing, so the map only holds rooms the user still has a live
        // subscription to.
        pusherHelper.conversationsUserSubscribed.remove(roomId.toChatConversationId())
        // The id comes from the SDK's result rather than the argument, so callers receive the room
        // id the SDK confirmed it left.
        emitter.onSuccess(roomId.toChatConversationId())
    })
}

/**
 * Call the Pusher SDK to fetch [Message]s of a [Room]
 * For the first page of Messages only (no initialId)
 */
private fun SynchronousCurrentUser.fetchFirstMessages(
    roomId: String,
    limit: Int
): Single<List<Message>> = Single.create { emitter: SingleEmitter<List<Message>> ->
    fetchMultipartMessages(roomId, direction = Direction.OLDER_FIRST, limit = limit).fold({ error ->
        emitter.onError(error)
    }, { data ->
        emitter.onSuccess(data)
    })
}

/**
 * Call the Pusher SDK to fetch [Message]s of a [Room]
 */
internal fun SynchronousCurrentUser.fetchMessagesForOneRoom(
    roomId: String,
    limit: Int,
    initialId: Int?
): Single<List<Message>> = initialId?.let {
    // A non-null initialId means paging older messages from that message. Null means the first
    // page.
    fetchMoreMessages(roomId, limit, it)
} ?: fetchFirstMessages(roomId, limit)

/**
 * Call the Pusher SDK to fetch [Message]s of a [Room]
 * For the following pages of Message, i.e from the second page and over
 */
private fun SynchronousCurrentUser.fetchMoreMessages(
    roomId: String,
    limit: Int,
    initialId: Int
): Single<List<Message>> = Single.create { emitter ->
    fetchMultipartMessages(
        roomId,
        initialId,
        Direction.OLDER_FIRST,
        limit
    ).fold({ error ->
        emitter.onError(error)
    }, { data ->
        emitter.onSuccess(data)
    })
}

/**
 * Helper to get the id of a contact among a messageRoom of given conversationId. In a spontaneous
 * conversation, there will be only one guy in addition to the current logged user.
 */
internal fun SynchronousCurrentUser.getContactIdFromConversation(
    conversationId: ChatConversationId
): Single<String> = Single.create { emitter: SingleEmitter<String> ->
    this.rooms.find { it.id == conversationId.id }?.let { room ->
        room.memberUserIds?.let { users ->
            users.find {
                // The current user and the "bot" member are skipped, so in a two-person
                // conversation this picks the other participant.
                it != this.id && it != "bot"
            }?.let { emitter.onSuccess(it) }
        }
    } ?: run {
        // Reached only when no room matches the id or the room has no member list. An empty string
        // is emitted instead of an error.
        emitter.onSuccess("")
    }
}

/**
 * Wrapper to create a [Room] and call the SDK [SynchronousCurrentUser.createRoom]
 */
internal fun SynchronousCurrentUser.newRoom(
    roomName: String,
    customData: Map<String, Any>? = null,
    userToInvite: List<String> = emptyList()
): Single<Room> = Single.create { emitter ->
    createRoom(
        roomName,
        true,
        customData,
        userToInvite
    ).fold({ error ->
        emitter.onError(error)
    }, { data: Room ->
        emitter.onSuccess(data)
    })
}

/**
 * Call the Pusher SDK to send a [ChatMessage] to an [ChatConversation]
 * This is a blocking-thread method, so call it carefully
 */
internal fun SynchronousCurrentUser.sendMessage(
    roomId: String,
    message: String,
    pusherHelper: PusherHelper,
    chatMessageBuilder: ChatMessageBuilder,
    newMessageId: ChatMessageId
): Single<ChatMessage> = Single.create { emitter ->
    pusherHelper.newMessagesSubject.onNext(
        roomId.toChatConversationId() to chatMessageBuilder.buildChatMessageToSend(
            newMessageId,
            message
        )
    )
    // Runs after the pending message is published and before the blocking send, so the count
    // reflects the local echo.
    pusherHelper.updateUnreadCount(this)
    sendSimpleMessage(roomId, message).fold({ error ->
        Timber.d("Could not send ChatMessage")
        // A send failure is emitted as a success carrying a failed-to-send message. This Single
        // never errors, so callers must read the message state.
        emitter.onSuccess(
            chatMessageBuilder.buildChatMessageFailedToSend(
                newMessageId,
                message
            )
        )
    }, { data: Int ->
        Timber.d("ChatMessage sent")
        // The Int returned by the SDK becomes the sent message's id, replacing the locally
        // generated newMessageId.
        emitter.onSuccess(
            chatMessageBuilder.buildChatMessageSent(
                data.toChatMessageId(),
                message
            )
        )
    })
}

/**
 * Completes once the typing event is accepted. SDK errors are passed to the subscriber.
 */
internal fun SynchronousCurrentUser.setIsTyping(
    chatConversationId: ChatConversationId
): Completable = Completable.create { emitter ->
    isTypingIn(chatConversationId.id).fold({ error ->
        emitter.onError(error)
    }, { data: Unit ->
        emitter.onComplete()
    })
}

/**
 * Set the given messages of the given conversationId as read, by sending a read cursor.
 * User needs to be subscribed to the room to send a new read cursor request without any error.
 */
internal fun SynchronousCurrentUser.setMessagesAsRead(
    chatConversationId: ChatConversationId,
    messageId: ChatMessageId
): Single<Unit> = Single.create { emitter ->
    setReadCursor(chatConversationId.id, messageId.id).fold({ error ->
        emitter.onError(error)
    }, {
        emitter.onSuccess(Unit)
    })
}

/**
 * Call the Pusher SDK to subscribe to an [ChatConversation]
 *
 * @return the chatConversationId in case of a success
 */
internal fun SynchronousCurrentUser.subscribeToOneConversation(
    pusherHelper: PusherHelper,
    chatMessageBuilder: ChatMessageBuilder,
    conversationId: ChatConversationId
): Single<ChatConversationId> = Single.create { emitter ->
    pusherHelper.conversationsUserSubscribed.put(
        conversationId,
        subscribeToRoomMultipart(conversationId.id, 0) { event: RoomEvent ->
            when (event) {
                is RoomEvent.MultipartMessage -> {
                    Timber.d("message success: $event.message")
                    // filtering self messages
                    if (event.message.sender.id != id) {
                        // Own messages are dropped because sendMessage already published them to
                        // the same subject.
                        pusherHelper.newMessagesSubject.onNext(
                            conversationId to
                                    chatMessageBuilder.buildChatMessage(event.message, id)
                        )
                    }
                    // Recomputed for every message, including the user's own.
                    pusherHelper.updateUnreadCount(this)
                }
                is RoomEvent.RoomUpdated -> {
                    Timber.d("update success: $event.room")
                    pusherHelper.updateUnreadCount(this)
                }
                is RoomEvent.NewReadCursor -> {
                    // The cursor is paired with its conversation so subscribers can tell rooms
                    // apart.
                    pusherHelper.newCursorSubject.onNext(conversationId to event.cursor)
                    pusherHelper.updateUnreadCount(this)
                }
            }
        }
    )
    // Emitted as soon as the subscription is stored. No room event is awaited.
    emitter.onSuccess(conversationId)
}

/**
 * Call the Pusher SDK to subscribe to every messageRooms of the current user
 *
 * @param pusherHelper to access subjects
 */
internal fun SynchronousCurrentUser.subscribeToRooms(
    pusherHelper: PusherHelper,
    chatMessageBuilder: ChatMessageBuilder
): Single<SynchronousCurrentUser> = rooms.map {
    // Each Single subscribes only when zip subscribes to it. Single.zip fails if any room fails,
    // and it would fail on an empty list, hence the isNotEmpty check.
    subscribeToOneConversation(pusherHelper, chatMessageBuilder, it.id.toChatConversationId())
}.takeIf {
    // if there is some rooms
    it.isNotEmpty()
}?.let { singles ->
    // then we zip all of rooms to check if user has successfully subscribed to them all
    // in that case we return a Single of SynchronousCurrentUser
    Single.zip(singles) { this@subscribeToRooms }
} ?: Single.just(this) // else we return a Single.just of SynchronousCurrentUser
