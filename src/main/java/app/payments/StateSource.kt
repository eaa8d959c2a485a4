/*
 * Streams sync results: a KycState on success, otherwise an error or an invalid auth token signal.
 */
package app.payments

import app.banking.KycState
import kotlinx.coroutines.flow.Flow

interface StateSource {
    val syncState: Flow<SyncState>

    sealed interface SyncState {
        data object Error : SyncState
        data object InvalidAuthToken : SyncState
        data class Success(val state: KycState) : SyncState
    }
}
