package app.identity

import app.bio.IxriLinDetails
import kotlinx.coroutines.flow.Flow

/**
 * The mini bio: its details fetched from the server and the text the member submits.
 */
interface IdentityCheck {
    fun observeState(): Flow<IdentityState>

    suspend fun verify(content: String): VerifyResult

    sealed interface IdentityState {
        data object ErrorState : IdentityState
        data object InvalidAuthTokenState : IdentityState
        data class SuccessState(val details: IxriLinDetails) : IdentityState
    }

    sealed interface VerifyResult {
        data class ErrorResult(val message: String?) : VerifyResult
        data object InvalidAuthTokenResult : VerifyResult
        data object SuccessResult : VerifyResult
    }
}
