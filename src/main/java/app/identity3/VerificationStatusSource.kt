/*
 * Streams verification status as a Flow of four outcomes. Success wraps
 * app.identity2.VerificationState, a separate type that shares this nested type's name.
 */
package app.identity3

import kotlinx.coroutines.flow.Flow

interface VerificationStatusSource {
    sealed interface VerificationState {
        data class Success(val status: app.identity2.VerificationState) : VerificationState
        data object Error : VerificationState
        data object InvalidAuthToken : VerificationState
        data object Progress : VerificationState
    }

    fun observeStatus(): Flow<VerificationState>
}
