package domain

/** Sends the device's current push token to the backend, once per call. */
interface SendPushTokenInteractor {

    suspend fun execute(): Result

    sealed class Result {
        object Success : Result()
        object Failure : Result()
    }
}
