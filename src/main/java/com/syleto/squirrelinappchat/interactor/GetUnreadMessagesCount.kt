package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import com.syleto.squirrelinappchat.model.ChatChannelUnreadMessages
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.u2.g_2

class GetUnreadMessagesCount(private val chatProviderManager: ChatProviderManager) {

    /**
     * Calling this only builds the flow; unreadMessagesCount is subscribed once the flow is
     * collected.
     */
    operator fun invoke(): Flow<ChatChannelUnreadMessages> =
        g_2.b(
            chatProviderManager
                .unreadMessagesCount
                .asFlow()
        )
}
