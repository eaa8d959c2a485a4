package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import kotlinx.coroutines.rx2.await

class SendMessage(private val chatProviderManager: ChatProviderManager) {

    /**
     * The awaited result is returned as is; its type follows sendMessage.
     */
    suspend operator fun invoke(chatChannelId: String, messageText: String) =
        chatProviderManager
            .sendMessage(chatChannelId, messageText)
            .await()

}
