/*
 * Queues a background upload of one captured photo check file for a trip request through
 * WorkManager. Each call builds the request with PhotoCheckFileUploadWorker.buildUploadRequest and
 * gets WorkManager from the Provider only at that moment.
 */
package com.syleto.squirrel.android.live.presentation.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import java.io.File
import javax.inject.Provider

class PhotoCheckFileUploadScheduler(
    private val workManagerProvider: Provider<WorkManager>,
) {
    fun enqueueUpload(
        tripRequestId: String,
        capturedPhotoCheckFile: File,
    ) {
        val uploadRequest =
            PhotoCheckFileUploadWorker.buildUploadRequest(
                tripRequestId = tripRequestId,
                capturedPhotoCheckFile = capturedPhotoCheckFile,
            )

        // All uploads share one unique name under REPLACE, so a new call cancels any pending or
        // running upload and only the latest file is sent.
        workManagerProvider.get().enqueueUniqueWork(
            UPLOAD_WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            uploadRequest,
        )
    }

    companion object {
        private const val UPLOAD_WORK_NAME = "daily.worker.photo_check_upload"
    }
}
