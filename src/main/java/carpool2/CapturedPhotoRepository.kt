/*
 * Declares the photo-check contract for a trip request: status and progress are observed as flows,
 * while submitting the check file is a one-shot suspend call. Every call is keyed by
 * tripRequestId. Each sealed result set reports an invalid auth token apart from other errors.
 */
package carpool2

import app.content2.RetryState
import java.io.File
import kotlinx.coroutines.flow.Flow

interface CapturedPhotoRepository {
    fun observeStatus(tripRequestId: String): Flow<StatusResult>

    suspend fun checkCapturedPhoto(tripRequestId: String, capturedPhotoCheckFile: File): CheckResult

    fun observeProgress(tripRequestId: String): Flow<ProgressResult>

    sealed interface StatusResult {
        data object Progress : StatusResult
        data object InvalidAuthToken : StatusResult
        // Only this status case carries data, the RetryState; the others are bare markers.
        data class Success(val status: RetryState) : StatusResult
        data object Error : StatusResult
    }

    sealed interface CheckResult {
        data object Success : CheckResult
        data object InvalidAuthToken : CheckResult
        data object Error : CheckResult
    }

    sealed interface ProgressResult {
        data object Progress : ProgressResult
        data object InvalidAuthToken : ProgressResult
        data object Success : ProgressResult
        data object Error : ProgressResult
    }
}
