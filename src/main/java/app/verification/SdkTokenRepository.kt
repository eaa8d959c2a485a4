/*
 * Produces a flow of token states for the given application id, each being loading, a success with
 * the token string, or failure.
 */
package app.verification

import kotlinx.coroutines.flow.Flow

interface SdkTokenRepository {
    fun observeSdkToken(applicationId: String): Flow<SdkTokenState>

    sealed interface SdkTokenState {
        object SdkTokenLoading : SdkTokenState
        data class Success(val sdkToken: String) : SdkTokenState
        object SdkTokenFailure : SdkTokenState
    }
}
