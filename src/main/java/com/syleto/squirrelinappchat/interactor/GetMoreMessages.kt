package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import com.syleto.squirrelinappchat.model.ChatMessage
import kotlinx.coroutines.rx2.await

class GetMoreMessages(private val chatProviderManager: ChatProviderManager) {

    /**
     * One-shot fetch, unlike the GetMessages stream; initialId goes to fetchMoreMessages
     * unchanged.
     */
    suspend operator fun invoke(chatChannelId: String, initialId: String): List<ChatMessage> =
        chatProviderManager
            .fetchMoreMessages(chatChannelId, initialId)
            .await()
}
