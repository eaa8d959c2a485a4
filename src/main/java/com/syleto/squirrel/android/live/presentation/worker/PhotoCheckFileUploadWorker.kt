/*
 * Runs one photo check upload in the background from a trip request id and file path passed as
 * input data by buildUploadRequest. Missing input, an invalid token or file, or too many attempts
 * end the work; an Error result or any thrown exception asks WorkManager to retry, waiting for
 * network and spacing attempts linearly.
 */
package com.syleto.squirrel.android.live.presentation.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import logging.Logger2
import app.interactor2.UploadCapturedPhotoCheckInteractor
import app.interactor2.UploadCapturedPhotoCheckInteractor.UploadResult
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds

/**
 * The extra interactor parameter means the default reflective factory can't build this worker, so
 * a WorkerFactory has to supply it.
 */
internal class PhotoCheckFileUploadWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val uploadInteractor: UploadCapturedPhotoCheckInteractor,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        return try {
            Logger2.d("📍 Photo check file upload attempt nº%s", runAttemptCount)
            // runAttemptCount starts at 0, so attempts 0 through 10 upload, giving 11 tries, and
            // the run with count 11 gives up.
            if (runAttemptCount > MAX_ATTEMPTS_COUNT) {
                Logger2.w("📍 Photo check file upload worker has reached the max number of attempts; stopping it")
                return Result.failure()
            }
            val tripRequestId = inputData.readTripRequestId()
            val capturedFile = inputData.readCapturedFile()
            // Blank ids are rejected too; failure is final, since retrying would read the same
            // input.
            if (tripRequestId.isNullOrBlank()) {
                Logger2.e("📍 Missing the required trip request id necessary to upload the photo check captured file")
                return Result.failure()
            }
            if (capturedFile == null) {
                Logger2.e("📍 Missing the required captured file necessary to upload the photo check captured file")
                return Result.failure()
            }

            // The when is the try's value, so each branch's Result is what doWork returns.
            when (uploadInteractor.upload(tripRequestId, capturedFile)) {
                // Only Error retries, and each retry counts toward the attempt limit above.
                UploadResult.Error -> Result.retry()
                UploadResult.InvalidAuthToken -> Result.failure()
                UploadResult.InvalidFile -> Result.failure()
                UploadResult.Success -> Result.success()
            }
        } catch (
            @Suppress("TooGenericExceptionCaught") error: Throwable,
        ) {
            Logger2.e(error, "📍 Photo check upload worker failure")
            // Any thrown error is treated as temporary and retried under the same limit.
            Result.retry()
        }
    }

    companion object {
        /**
         * With LINEAR backoff WorkManager waits this delay times the attempt count, so the third
         * retry waits about 30 seconds.
         */
        private val backoffDelay = 10.seconds
        private val tag = PhotoCheckFileUploadWorker::class.java.name
        /**
         * The only requirement is a connection; battery and charging are left unrestricted.
         */
        private val uploadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .build()

        fun buildUploadRequest(
            tripRequestId: String,
            capturedPhotoCheckFile: File,
        ): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<PhotoCheckFileUploadWorker>()
                .setConstraints(uploadConstraints)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    backoffDelay.inWholeMilliseconds,
                    TimeUnit.MILLISECONDS,
                )
                .addTag(workerName)
                .setInputData(inputData = buildInputData(tripRequestId, capturedPhotoCheckFile))
                .build()

        /**
         * The class name serves as the tag, so all requests from buildUploadRequest can be found
         * or cancelled by it.
         */
        val workerName: String
            get() {
                return tag
            }

        /**
         * Data holds strings, not File objects, so only the path is stored and readCapturedFile
         * rebuilds the File from it.
         */
        private fun buildInputData(
            tripRequestId: String,
            capturedPhotoCheckFile: File,
        ): Data =
            Data.Builder()
                .putString(TRIP_REQUEST_ID_INPUT_DATA_KEY, tripRequestId)
                .putString(CAPTURED_FILE_PATH_INPUT_DATA_KEY, capturedPhotoCheckFile.path)
                .build()

        /**
         * Returns null when the key is absent, which doWork turns into failure.
         */
        private fun Data.readCapturedFile(): File? {
            return getString(CAPTURED_FILE_PATH_INPUT_DATA_KEY)?.let {
                File(it)
            }
        }

        private fun Data.readTripRequestId(): String? {
            return getString(TRIP_REQUEST_ID_INPUT_DATA_KEY)
        }
    }
}

/**
 * These keys link buildInputData to the read functions; renaming one makes already queued work
 * read null and fail.
 */
private const val CAPTURED_FILE_PATH_INPUT_DATA_KEY = "daily.worker.input.captured_file_path"
private const val MAX_ATTEMPTS_COUNT = 10
private const val TRIP_REQUEST_ID_INPUT_DATA_KEY = "daily.worker.input.trip_request_id"
