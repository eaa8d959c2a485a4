/*
 * Validates a push notifications token with TokenValidationService and maps its Success, Error and
 * InvalidAuthToken results onto Success, Failure and InvalidAuthToken.
 */
package app.push.interactor

import app.network3.logConfig
import push.TokenValidationService
import push.TokenValidationService.ValidationResult
import java.util.logging.Logger

class RegisterPushNotificationsTokenUseCase(
    private val pushNotificationsTokenRepository: TokenValidationService
) {

    suspend operator fun invoke(
        token: String?
    ): RegisterResult {
        // Logs the raw token through logConfig; a null token is logged as the text "null".
        logger.logConfig("\uD83D\uDD14 Registering push notifications token: {0}", token.toString())
        // orEmpty sends an empty string in place of null, so a missing token still reaches the
        // service.
        return when (pushNotificationsTokenRepository.validateToken(token.orEmpty())) {
            is ValidationResult.Success -> RegisterResult.Success
            is ValidationResult.Error -> RegisterResult.Failure
            is ValidationResult.InvalidAuthToken -> RegisterResult.InvalidAuthToken
        }
    }

    sealed interface RegisterResult {
        data object InvalidAuthToken: RegisterResult
        data object Failure : RegisterResult
        data object Success : RegisterResult
    }

    companion object {
        private val logger = Logger.getLogger(RegisterPushNotificationsTokenUseCase::class.java.simpleName)
    }
}
