package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import com.syleto.squirrelinappchat.model.TypingType
import kotlinx.coroutines.rx2.await

class SetUserIsTyping(
    private val chatProviderManager: ChatProviderManager
) {

    /**
     * Suspends until the typing state is sent; the result type follows setUserIsTyping.
     */
    suspend operator fun invoke(chatChannelId: String, typingType: TypingType) =
        chatProviderManager.setUserIsTyping(
            chatChannelId,
            typingType
        ).await()
}
