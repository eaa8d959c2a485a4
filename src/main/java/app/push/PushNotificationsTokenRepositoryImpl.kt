/*
 * Registers a push token with the backend: validateToken sends the token as the registration id
 * through the authenticated call handler and maps the handler's outcome to a ValidationResult.
 */
package app.push

import app.network.TalveNorApiCallHandler
import app.push2.PushNotificationApi
import app.push2.RemotePushNotificationTokenRegistrationRequest
import push.TokenValidationService

class PushNotificationsTokenRepositoryImpl(
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val pushNotificationApi: PushNotificationApi
) : TokenValidationService {
    override suspend fun validateToken(token: String): TokenValidationService.ValidationResult =
        when (talveNorApiCallHandler.callAuthenticatedApi {
            pushNotificationApi.registerToken(
                request = RemotePushNotificationTokenRegistrationRequest(
                    registrationId = token
                )
            )
        }) {
            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError -> {
                TokenValidationService.ValidationResult.Error
            }

            is TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken -> {
                TokenValidationService.ValidationResult.InvalidAuthToken
            }

            is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess -> {
                TokenValidationService.ValidationResult.Success
            }
        }
}
