/*
 * Streams identity check status as a Flow of pending, success, error or invalid-auth-token
 * updates.
 */
package app.paymentmethod.authstate

import app.settings.content.IdentityCheckStateData
import kotlinx.coroutines.flow.Flow

interface StatusSource {

    sealed interface StatusUpdate {
        data object Pending : StatusUpdate
        /**
         * Only Success carries identity check data.
         */
        data class Success(val state: IdentityCheckStateData) : StatusUpdate
        data object Error : StatusUpdate
        data object InvalidAuthToken : StatusUpdate
    }

    fun observeStatus(): Flow<StatusUpdate>
}
