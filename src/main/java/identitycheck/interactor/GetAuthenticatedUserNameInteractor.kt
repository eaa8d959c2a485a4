/*
 * Wraps one lookup of the authenticated user in a cold Flow that emits one value per collection.
 * That value is the user's first and last name, either of which may be null, or Absent when no
 * user is returned.
 */
package identitycheck.interactor

import app.identity3.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAuthenticatedUserNameInteractor(
  private val authenticatedUserRepository: AuthRepository
) {
  sealed interface AuthenticatedUserNameResult {
    object Absent : AuthenticatedUserNameResult

    data class Success(val firstName: String?, val lastName: String?) :
      AuthenticatedUserNameResult
  }

  operator fun invoke(): Flow<AuthenticatedUserNameResult> =
    flow {
      // The lookup runs each time the flow is collected, not when invoke is called.
      emit(
        authenticatedUserRepository.getAuthenticatedUser()?.let { user ->
          AuthenticatedUserNameResult.Success(user.firstName, user.lastName)
        }
          ?: AuthenticatedUserNameResult.Absent
      )
    }
}
