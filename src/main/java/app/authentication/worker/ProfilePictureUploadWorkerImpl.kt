/*
 * Stores a profile picture URI in the repository and then asks the scheduler for an upload, so the
 * URI is saved before the upload is scheduled.
 */
package app.authentication.worker

import app.profile.ProfilePictureUploader
import user.profile.ProfilePictureApi as ProfilePictureUriRepository
import com.syleto.photo.ProfilePictureUploadScheduler
import logging.Logger2
import java.net.URI

/**
 * Implementation of ProfilePictureUploader that stores the picture URI in the ProfilePictureUriRepository and then
 * schedules its upload.
 */
class ProfilePictureUploadWorkerImpl(
  private val profilePictureUriRepository: ProfilePictureUriRepository,
  private val uploadProfilePictureWorkerManager: ProfilePictureUploadScheduler
) : ProfilePictureUploader {

  override suspend fun uploadProfilePicture(profilePictureUri: URI) {
    Logger2.d("\ud83d\udd13 Scheduling an upload of the profile picture with URI `%s`", profilePictureUri)
    // Must run before scheduling, because scheduleUpload takes no argument and the repository is
    // the only place this call hands the URI to.
    profilePictureUriRepository.setProfilePictureUri(profilePictureUri)
    uploadProfilePictureWorkerManager.scheduleUpload()
  }
}
