/*
 * Schedules the background profile picture upload with WorkManager and answers whether one is
 * running by reading a store shared with UploadProfilePictureWorker, which clears the flag when it
 * ends.
 */
package com.syleto.photo

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import imagepicker.ProfilePictureUploadStore
import javax.inject.Provider

class ProfilePictureUploadScheduler(
    private val workManagerProvider: Provider<WorkManager>,
    private val profilePictureUploadStatus: ProfilePictureUploadStore
) {
    fun isUploading(): Boolean = profilePictureUploadStatus.isUploading()

    fun scheduleUpload() {
        cancelPendingWork()

        val uploadWork: OneTimeWorkRequest = UploadProfilePictureWorker.createWorkRequest()
        // The flag is set before enqueueing, so isUploading() is already true while the request
        // waits for its network constraint.
        profilePictureUploadStatus.markUploading()

        workManagerProvider.get().enqueueUniqueWork(
            UNIQUE_WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            uploadWork
        )
    }

    private fun cancelPendingWork() {
        workManagerProvider.get().cancelAllWorkByTag(UploadProfilePictureWorker.getTag())
    }

    companion object {
        private const val UNIQUE_WORK_NAME: String = "one_time_upload_picture_profile_work"
    }
}
