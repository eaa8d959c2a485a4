/*
 * Uploads a captured photo check file for a trip request. It first checks the file locally, then
 * passes it to the repository and maps the repository's result to this class's own result type.
 * All work runs on the injected dispatcher. InvalidFile comes only from the local check, before
 * any repository call.
 */
package app.interactor2

import app.network3.logInfo
import carpool2.CapturedPhotoRepository
import carpool2.CapturedPhotoRepository.CheckResult
import java.io.File
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UploadCapturedPhotoCheckInteractor(
    private val photoCheckRepository: CapturedPhotoRepository,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    sealed interface UploadResult {
        data object Success : UploadResult
        data object Error : UploadResult
        data object InvalidAuthToken : UploadResult
        data object InvalidFile : UploadResult
    }

    private companion object {
        val logger = Logger.getLogger(UploadCapturedPhotoCheckInteractor::class.java.simpleName)
    }

    private fun isValidFile(file: File): Boolean {
        // A missing path, a directory or a zero-byte file each fail this check, so any of them
        // returns InvalidFile.
        return file.isFile && file.exists() && file.length() > 0
    }

    /**
     * The when has no else branch, so it must cover all three CheckResult cases; each maps to the
     * result of the same name.
     */
    private fun CheckResult.toUploadResult(): UploadResult {
        return when (this) {
            is CheckResult.InvalidAuthToken -> UploadResult.InvalidAuthToken
            is CheckResult.Error -> UploadResult.Error
            is CheckResult.Success -> UploadResult.Success
        }
    }

    suspend fun upload(tripRequestId: String, capturedPhotoCheckFile: File): UploadResult =
        withContext(defaultDispatcher) {
            logger.logInfo(
                "\uD83D\uDCCD Uploading the captured photo check file `{0}` for trip request with id `{1}`",
                capturedPhotoCheckFile,
                tripRequestId,
            )
            // Returning here keeps an invalid file from ever reaching the repository.
            if (!isValidFile(capturedPhotoCheckFile)) {
                return@withContext UploadResult.InvalidFile
            }
            photoCheckRepository.checkCapturedPhoto(tripRequestId, capturedPhotoCheckFile).toUploadResult()
        }
}
