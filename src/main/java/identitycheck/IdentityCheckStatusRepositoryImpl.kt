/*
 * Reports the user's identity-check status as a cold flow. Each collection first emits Progress,
 * then makes one authenticated call and emits one state for its outcome. Success carries a status
 * converted from the remote enum by a private extension, while errors and rejected tokens get
 * their own states. Two types named VerificationState are in use: the source's state wrapper and
 * the app.identity2 status carried inside Success.
 */
package identitycheck

import app.identity3.VerificationStatusSource
import app.identity3.VerificationStatusSource.VerificationState
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import identity.check.api.IdentityCheckApi
import identity.check.api.RemoteUserIdentityCheckStatusResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class IdentityCheckStatusRepositoryImpl(
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val identityCheckApi: IdentityCheckApi
) : VerificationStatusSource {
    /**
     * Exhaustive when with no else branch, so a new UserStatus value stops compilation until it
     * is mapped here.
     */
    private fun RemoteUserIdentityCheckStatusResponse.UserStatus.toDomainStatus(): app.identity2.VerificationState {
        return when (this) {
            RemoteUserIdentityCheckStatusResponse.UserStatus.PENDING -> {
                app.identity2.VerificationState.Pending
            }

            RemoteUserIdentityCheckStatusResponse.UserStatus.NOT_VERIFIED -> {
                app.identity2.VerificationState.NotVerified
            }

            RemoteUserIdentityCheckStatusResponse.UserStatus.VERIFIED -> {
                app.identity2.VerificationState.Verified
            }
        }
    }

    /**
     * onStart runs before this body, so collectors see Progress ahead of the network call. For
     * example, a VERIFIED reply yields Progress, then Success(Verified).
     */
    override fun observeStatus(): Flow<VerificationState> = flow {
        emit(
            when (val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
                identityCheckApi.fetchIdentityCheckStatus()
            }) {
                is AuthenticatedApiResult.AuthenticatedApiError -> {
                    VerificationState.Error
                }

                AuthenticatedApiResult.InvalidAuthToken -> {
                    VerificationState.InvalidAuthToken
                }

                is AuthenticatedApiResult.AuthenticatedSuccess -> {
                    // The fully qualified app.identity2 names in the mapper keep the domain status
                    // apart from the imported VerificationState.
                    VerificationState.Success(
                        status = apiResult.response.userStatus.toDomainStatus()
                    )
                }
            }
        )
    }.onStart {
        // Signal progress before the API result arrives
        emit(VerificationState.Progress)
    }
}
