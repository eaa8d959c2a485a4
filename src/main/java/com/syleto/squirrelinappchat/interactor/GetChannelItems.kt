package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import com.syleto.squirrelinappchat.model.ChatChannelItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.u2.g_2

class GetChannelItems(private val chatProviderManager: ChatProviderManager) {

    /**
     * Not suspending: the Rx stream is subscribed only when the returned flow is collected.
     */
    operator fun invoke(): Flow<List<ChatChannelItem>> =
        g_2.b(
            chatProviderManager
                .channelItems
                .asFlow()
        )
}
