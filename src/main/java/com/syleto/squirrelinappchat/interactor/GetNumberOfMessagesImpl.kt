package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import shared.feature.chat.interactor.GetNumberOfMessages

/**
 * Implements the shared GetNumberOfMessages contract over ChatProviderManager; manager is public,
 * not private.
 */
class GetNumberOfMessagesImpl(val manager: ChatProviderManager) : GetNumberOfMessages {
    override operator fun invoke(userUuid: String): Flow<Int> {
        return manager
            .getNumberOfMessages(userUuid)
            .asFlow()
    }
}
