/*
 * Exposes a Flow of status events: an enabled flag on success, an invalid auth token, or a generic
 * error.
 */
package payment.methods

import kotlinx.coroutines.flow.Flow

interface PaymentStatusSource {
    sealed interface StatusEvent {
        data class Success(
            val isEnabled: Boolean
        ) : StatusEvent
        data object InvalidAuthToken : StatusEvent
        data object Error : StatusEvent
    }

    fun observeStatus(): Flow<StatusEvent>
}
