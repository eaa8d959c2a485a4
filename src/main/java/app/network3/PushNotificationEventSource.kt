package app.network3

import kotlinx.coroutines.flow.Flow

/**
 * A source of push notifications events
 */
fun interface PushNotificationEventSource {

    /**
     * Returns a [Flow] of [PushNotificationEvent]
     */
    fun observeEvents(): Flow<PushNotificationEvent>

}
