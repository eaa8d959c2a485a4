package unnamed

/**
 * Sends the app's tracked events (the install's UTM attribution, the advertising id recording) to
 * the backend; the analytics workers retry on Failure.
 */
interface EventTrackingRepository {

    suspend fun trackAppInstallationEvent(event: AppInstallationEvent): Result

    suspend fun trackAdvertisingIdRecordingEvent(event: AdvertisingIdRecordingEvent): Result

    sealed class Result {
        object Success : Result()
        object Failure : Result()
    }
}
