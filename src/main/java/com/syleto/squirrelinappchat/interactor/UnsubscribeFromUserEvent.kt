package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager

class UnsubscribeFromUserEvent(private val chatProviderManager: ChatProviderManager) {

    operator fun invoke() {
        // Takes no channel id; any return value of the provider is dropped.
        chatProviderManager.unsubscribeFromUserEvent()
    }
}
