package app.authentication.worker

import app.profile.ProfilePictureUploader
import app.profile.repository.ProfilePictureUriRepository
import com.syleto.photo.ProfilePictureUploadScheduler
import ft.a_2
import java.net.URI

/**
 * Implementation of ProfilePictureUploader that stores the picture URI in the ProfilePictureUriRepository and then
 * schedules its upload.
 */
class ProfilePictureUploadWorkerImpl(
  private val profilePictureUriRepository: ProfilePictureUriRepository,
  private val uploadProfilePictureWorkerManager: ProfilePictureUploadScheduler
) : ProfilePictureUploader {

  override suspend fun scheduleAuthenticatedProfilePictureUpload(profilePictureUri: URI) {
    a_2.a.a("\ud83d\udd13 Scheduling an upload of the profile picture with URI `%s`", profilePictureUri)
    // The URI is saved first because scheduleUpload() receives no URI, so it is already in the
    // repository by the time the upload is scheduled.
    profilePictureUriRepository.uploadProfilePicture(profilePictureUri)
    uploadProfilePictureWorkerManager.scheduleUpload()
  }
}
