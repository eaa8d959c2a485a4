/*
 * Registers a push id together with the notifications setting, and reports an invalid auth token
 * separately from other failures.
 */
package push

interface PushRegistrationService {

    suspend fun registerPush(
        pushId: String,
        isNotificationsEnabled: Boolean,
    ): RegistrationResult

    sealed interface RegistrationResult {
        data object Success : RegistrationResult
        data object InvalidAuthToken : RegistrationResult
        data object Failure : RegistrationResult
    }
}
