package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import kotlinx.coroutines.rx2.await

class RefreshChannels(private val chatProviderManager: ChatProviderManager) {

    suspend operator fun invoke() {
        // Returns only after the refresh completes; failures propagate as exceptions.
        chatProviderManager.refreshChannels().await()
    }

}
