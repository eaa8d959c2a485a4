/*
 * Acknowledges receipt of a push notification by registering its id with PushRegistrationService,
 * stopping early on a missing id and mapping each registration outcome onto AcknowledgeResult.
 */
package app.push.interactor

import app.network3.logInfo
import push.PushRegistrationService
import push.PushRegistrationService.RegistrationResult
import java.util.logging.Logger

class AcknowledgePushNotificationUseCase(
    private val pushNotificationRepository: PushRegistrationService
) {
    suspend operator fun invoke(
        pushUuid: String?,
        isNotificationsEnabled: Boolean
    ): AcknowledgeResult {
        // Logging happens before validation, so blank ids are logged too, and toString turns a
        // null id into the text "null".
        logger.logInfo("\uD83D\uDD14 Acknowledging push notification reception with id {0}", pushUuid.toString())
        // Null, empty or whitespace-only ids return here without calling the service; after this
        // check pushUuid smart-casts to a non-null String.
        if (pushUuid.isNullOrBlank()) {
            return AcknowledgeResult.InvalidPushIdentifier
        }
        // With no else branch, this when must cover every RegistrationResult case to compile.
        return when (pushNotificationRepository.registerPush(pushUuid, isNotificationsEnabled)  ) {
            RegistrationResult.InvalidAuthToken -> AcknowledgeResult.InvalidAuthToken
            RegistrationResult.Failure -> AcknowledgeResult.Failure
            RegistrationResult.Success -> AcknowledgeResult.Success
        }
    }

    sealed interface AcknowledgeResult {
        data object InvalidPushIdentifier : AcknowledgeResult
        data object InvalidAuthToken : AcknowledgeResult
        data object Failure : AcknowledgeResult
        data object Success : AcknowledgeResult
    }

    companion object {
        private val logger = Logger.getLogger(AcknowledgePushNotificationUseCase::class.java.simpleName)
    }
}
