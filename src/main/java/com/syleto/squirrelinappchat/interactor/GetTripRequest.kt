package com.syleto.squirrelinappchat.interactor

import com.syleto.squirrel.common.chat.ChatProviderManager
import com.syleto.squirrelinappchat.model.GetTripRequestResponse
import kotlinx.coroutines.rx2.await

class GetTripRequest(private val chatProviderManager: ChatProviderManager) {

    /**
     * Suspends for the single response; cancelling the caller disposes the Rx subscription.
     */
    suspend operator fun invoke(tripRequestId: String): GetTripRequestResponse =
        chatProviderManager.getTripRequest(tripRequestId).await()
}
