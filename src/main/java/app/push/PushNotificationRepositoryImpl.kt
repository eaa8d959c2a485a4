/*
 * Reports a push registration's enabled state to the backend: registerPush wraps the
 * acknowledgement call in the authenticated call handler and maps its three outcomes to a
 * RegistrationResult. The id is sent as the push UUID, and the boolean becomes an enable status
 * through a private extension.
 */
package app.push

import app.network.TalveNorApiCallHandler
import app.push2.PushNotificationApi
import app.push2.RemoteNotificationsEnableStatus
import app.push2.RemotePushNotificationAcknowledgementRequest
import push.PushRegistrationService

class PushNotificationRepositoryImpl(
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val pushNotificationApi: PushNotificationApi
) : PushRegistrationService {

    /**
     * Exhaustive over both Boolean values, so true always sends ENABLED and false always sends
     * DISABLED.
     */
    private fun Boolean.toEnablement(): RemoteNotificationsEnableStatus {
        return when (this) {
            true -> RemoteNotificationsEnableStatus.ENABLED
            false -> RemoteNotificationsEnableStatus.DISABLED
        }
    }

    override suspend fun registerPush(
        id: String,
        enabled: Boolean
    ): PushRegistrationService.RegistrationResult =
        when (talveNorApiCallHandler.callAuthenticatedApi {
            pushNotificationApi.acknowledgeNotification(
                pushUuid = id,
                request = RemotePushNotificationAcknowledgementRequest(
                    notificationsStatus = enabled.toEnablement()
                )
            )
        }) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
                PushRegistrationService.RegistrationResult.Failure
            }

            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> {
                PushRegistrationService.RegistrationResult.InvalidAuthToken
            }

            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                PushRegistrationService.RegistrationResult.Success
            }
        }
}
