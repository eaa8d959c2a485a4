package app.interactor2

import app.content2.RetryState
import carpool2.CapturedPhotoRepository
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.retry

internal class GetPhotoCheckFinalStatusUseCase(
    private val photoCheckRepository: CapturedPhotoRepository,
    private val defaultDispatcher: CoroutineDispatcher
) {

    /**
     * Only these results are emitted; Progress updates are filtered out, and Pending triggers a
     * retry.
     */
    internal sealed interface FinalStatus {
        data object Completed : FinalStatus
        data object InvalidAuthToken : FinalStatus
        data object Error : FinalStatus
    }

    /**
     * Observe the status of a particular trip request until the statue is final and return the final status result.
     */
    fun observeFinalStatus(tripRequestId: String): Flow<FinalStatus> =
        flowOf(tripRequestId)
            .flatMapLatest(photoCheckRepository::observeStatus)
            .mapNotNull(::toFinalStatus)
            .retry { processForPotentialRetry(it) }
            .flowOn(defaultDispatcher)

    /**
     * Return final status result or if not ready, throw exception.
     */
    private fun toFinalStatus(statusResult: CapturedPhotoRepository.StatusResult): GetPhotoCheckFinalStatusUseCase.FinalStatus? =
        when (statusResult) {

            is CapturedPhotoRepository.StatusResult.Error -> FinalStatus.Error

            is CapturedPhotoRepository.StatusResult.InvalidAuthToken -> FinalStatus.InvalidAuthToken

            is CapturedPhotoRepository.StatusResult.Success ->
                when (val status = statusResult.status) {
                    is RetryState.Completed -> FinalStatus.Completed
                    is RetryState.Pending -> {
                        // Throwing ends the upstream flow, and retry then resubscribes to
                        // observeStatus after the pending delay. Progress instead maps to null,
                        // which mapNotNull drops.
                        throw RetryException(retryDelay = status.retryDelay)    // Use case execution will be retried
                    }
                }

            is CapturedPhotoRepository.StatusResult.Progress -> null

        }

    /**
     * If the exception is [RetryException], wait required duration then tell observer to retry.
     */
    private suspend fun processForPotentialRetry(throwable: Throwable): Boolean =
        when (throwable) {
            is RetryException -> {
                // Suspending here postpones resubscription. The default retry count is
                // Long.MAX_VALUE, so polling continues as long as the status stays Pending.
                delay(throwable.retryDelay)
                // Any other exception returns false and reaches the collector.
                true
            }
            else -> false
        }

    /**
     * Exceptions of this type will cause a delay after which [observeFinalStatus] will be retried.
     * @param retryDelay The delay until the next retry should be attempted.
     */
    private data class RetryException(val retryDelay: Duration) : Exception()
}
