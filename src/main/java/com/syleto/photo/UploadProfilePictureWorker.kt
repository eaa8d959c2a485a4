/*
 * Runs the profile picture upload as a coroutine WorkManager job and builds the one-time request
 * that ProfilePictureUploadScheduler enqueues. doWork calls the upload interactor, maps Success or
 * Failure to a WorkManager result and clears the shared uploading flag on the way out. Every
 * request carries the class-name tag that the scheduler uses to cancel earlier uploads.
 */
package com.syleto.photo

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import kotlin.coroutines.cancellation.CancellationException
import imagepicker.ProfilePictureUploadStore
import logging.Logger
import user.profile.interactor.UploadUserProfilePictureInteractor

class UploadProfilePictureWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val uploadUserProfilePictureInteractor: UploadUserProfilePictureInteractor,
    private val profilePictureUploadStatus: ProfilePictureUploadStore
) : CoroutineWorker(context, workerParameters) {

    /**
     * Every outcome, including a thrown exception other than cancellation, clears the uploading flag so isUploading()
     * never stays true after the worker ends. Result.retry() is never returned, so a failed upload
     * is not rerun by WorkManager.
     */
    override suspend fun doWork(): Result {
        return runCatching {
            when (uploadUserProfilePictureInteractor()) {
                UploadUserProfilePictureInteractor.UploadResult.Success -> {
                    profilePictureUploadStatus.clearUploading()
                    Result.success()
                }

                UploadUserProfilePictureInteractor.UploadResult.Failure -> {
                    profilePictureUploadStatus.clearUploading()
                    Result.failure()
                }
            }
        }.getOrElse {
            // Cancellation is rethrown instead of being turned into a failure result, so the
            // coroutine stops as cancelled and this path does not clear the flag.
            if (it is CancellationException) throw it
            Logger.e(it, "😊 Profile picture upload worker failure")
            profilePictureUploadStatus.clearUploading()
            Result.failure()
        }
    }

    companion object {
        /**
         * The simple class name serves as the tag, and the scheduler cancels all work carrying it
         * before it enqueues a new upload.
         */
        private val TAG: String = UploadProfilePictureWorker::class.java.simpleName

        fun getTag() = TAG

        /**
         * Only a connected network is required, so a low battery or low storage does not hold the
         * upload back.
         */
        private val CONSTRAINTS: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresStorageNotLow(false)
            .build()

        fun createWorkRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(UploadProfilePictureWorker::class.java)
                .setConstraints(CONSTRAINTS)
                .addTag(getTag())
                .build()
        }
    }
}
