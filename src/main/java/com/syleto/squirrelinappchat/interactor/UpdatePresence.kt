package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import com.syleto.squirrelinappchat.model.UserBehaviorEnum
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

internal class UpdatePresence(private val chatProviderManager: ChatProviderManager) {

    /**
     * Provider is called eagerly; subscription waits for collection, and cancelling disposes it.
     */
    operator fun invoke(chatChannelId: String): Flow<UserBehaviorEnum> =
        chatProviderManager
            .updatePresence(chatChannelId)
            .asFlow()
}
