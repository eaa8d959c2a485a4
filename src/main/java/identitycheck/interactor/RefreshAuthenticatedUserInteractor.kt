/*
 * Signs the authenticated user out through AuthRepository, and runCatching swallows anything the
 * call throws, so invoke never reports a failure.
 */
package identitycheck.interactor

import app.identity3.AuthRepository

/** Refresh the authenticated user. */
class RefreshAuthenticatedUserInteractor(
  private val authenticatedUserRepository: AuthRepository
) {
  suspend operator fun invoke() {
    runCatching { authenticatedUserRepository.signOut() }
  }
}
