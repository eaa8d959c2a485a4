package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import kotlinx.coroutines.rx2.await

class GetChannelContactId(private val chatProviderManager: ChatProviderManager) {

    /**
     * Suspends until the contact id arrives; an Rx error is rethrown to the caller.
     */
    suspend operator fun invoke(chatChannelId: String): String =
        chatProviderManager.getChannelContactId(
            chatChannelId
        ).await()
}
