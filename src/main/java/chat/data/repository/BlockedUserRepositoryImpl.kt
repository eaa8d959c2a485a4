/*
 * Blocks a user through the remote blocked-users API, running the call inside the authenticated
 * call handler and mapping its outcome onto the AuthResult type of the interface it implements.
 */
package chat.data.repository

import app.blockeduser.BlockedUsersApi
import app.chat3.AuthRepository
import app.chat3.AuthRepository.AuthResult
import app.chat3.AuthRepository.AuthResult.AuthFailed
import app.chat3.AuthRepository.AuthResult.Authenticated
import app.chat3.AuthRepository.AuthResult.Unauthenticated
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import java.util.logging.Logger

class BlockedUserRepositoryImpl(
  private val blockedUserApi: BlockedUsersApi,
  private val talveNorApiCallHandler: TalveNorApiCallHandler
) : AuthRepository {

  override suspend fun authenticate(userId: String): AuthResult {
    logger.config("💬 Invoking the remote API to block user `$userId` for the authenticated user")

    // Success becomes Authenticated, an API error becomes Unauthenticated and an invalid token
    // becomes AuthFailed. The payload of the call is never read, so callers learn only which of
    // the three cases happened.
    return when (val result =
      talveNorApiCallHandler.callAuthenticatedApi { blockedUserApi.blockUser(userId) }) {
      is AuthenticatedSuccess -> Authenticated
      is AuthenticatedApiError -> Unauthenticated
      is InvalidAuthToken -> AuthFailed
    }
  }

  companion object {

    /**
     * Shared by all instances and named after the class's simple name.
     */
    private val logger = Logger.getLogger(BlockedUserRepositoryImpl::class.java.simpleName)
  }
}
