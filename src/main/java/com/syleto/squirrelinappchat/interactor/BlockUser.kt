package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.user.UserProviderManager
import kotlinx.coroutines.rx2.await

/**
 * Suspends until the Rx call finishes; its error is thrown here.
 */
class BlockUser(private val userProviderManager: UserProviderManager) {

    suspend operator fun invoke(userUuid: String) {
        userProviderManager.blockUser(userUuid).await()
    }
}
