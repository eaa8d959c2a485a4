package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import com.syleto.squirrelinappchat.model.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

internal class UpdateMessages(private val chatProviderManager: ChatProviderManager) {

    /**
     * The provider call runs now, but its stream is subscribed only when collected.
     */
    operator fun invoke(channelId: String, markAsRead: Boolean): Flow<List<ChatMessage>> =
        chatProviderManager
            .updateMessages(channelId, markAsRead)
            .asFlow()
}
