package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import com.syleto.squirrelinappchat.model.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

class GetMessages(private val chatProviderManager: ChatProviderManager) {

    /**
     * Subscribes to the Rx messages stream per collector and disposes it on cancellation.
     */
    operator fun invoke(chatChannelId: String): Flow<List<ChatMessage>> =
        chatProviderManager
            .getMessages(chatChannelId)
            .asFlow()
}
