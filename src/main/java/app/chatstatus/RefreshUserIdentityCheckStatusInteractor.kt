package app.chatstatus

import deeplink.AuthTokenProvider
import app.link.Refresher

/**
 * Interactor to sync user identity check status.
 *
 * 1. Refreshes the identity check state.
 * 2. Then updates the authenticated user repository.
 */
class RefreshUserIdentityCheckStatusInteractor(
    private val identityCheckStateRepository: Refresher,
    private val authenticatedUserRepository: AuthTokenProvider
) {
    /**
     * Sequential: clear runs only after refresh returns, and is skipped if refresh throws.
     */
    suspend fun refreshIdentityCheckStatus() {
            identityCheckStateRepository.refresh()
            authenticatedUserRepository.clear()
    }
}
