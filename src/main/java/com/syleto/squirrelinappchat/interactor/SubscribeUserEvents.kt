package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager

class SubscribeUserEvents(private val chatProviderManager: ChatProviderManager) {

    /**
     * Not suspending or awaited: returns the provider's result directly to the caller.
     */
    operator fun invoke(chatChannelId: String) =
            chatProviderManager.subscribeUserEvents(chatChannelId)
}
