package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import com.syleto.squirrelinappchat.model.ChatChannelItem
import kotlinx.coroutines.rx2.await

class GetChannelItem(private val chatProviderManager: ChatProviderManager) {

    /**
     * Looks up by user id, not channel id; errors surface as exceptions.
     */
    suspend operator fun invoke(userId: String): ChatChannelItem =
        chatProviderManager.getChannelItem(
            userId
        ).await()
}
