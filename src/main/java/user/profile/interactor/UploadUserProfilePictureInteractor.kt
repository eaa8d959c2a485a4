package user.profile.interactor

import java.io.File
import java.net.URI
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException
import user.profile.ProfilePictureApi

/**
 * Attempts to fix the logged in user's profile photo by looking for local files
 * or re-downloading photo if missing.
 */
class UploadUserProfilePictureInteractor(private val uploadPhotoRepository: ProfilePictureApi) {

  sealed interface UploadResult {
    object Failure : UploadResult
    object Success : UploadResult
  }

  suspend operator fun invoke(): UploadResult {
    return try {
      // Use the stored picture if its file still exists
      var pictureUri = uploadPhotoRepository.getPictureUri()
      // A blank stored URI and one whose file no longer exists both fall back to the local URI.
      if (pictureUri.isNullOrBlank() || !fileExists(pictureUri)) {
        // Otherwise download it again
        pictureUri = uploadPhotoRepository.getLocalPictureUri()
      }
      if (pictureUri == null) {
        logger.info("\uD83D\uDE0A Download of user's profile picture failed")
        UploadResult.Failure
      } else {
        uploadProfilePicture(pictureUri)
      }
    } catch (error: CancellationException) {
      throw error
    } catch (error: Throwable) {
      // Any other throwable, including a malformed URI from fileExists, is logged and returned as
      // Failure.
      logger.log(Level.INFO, "\uD83D\uDE0A Error while uploading user's profile picture", error)
      UploadResult.Failure
    }
  }

  /**
   * Any value containing the nil UUID counts, not only an exact match.
   */
  private fun isEmptyOrNilUuid(uuid: String): Boolean =
    uuid.isEmpty() || uuid.contains("00000000-0000-0000-0000-000000000000")

  private fun fileExists(uri: String): Boolean =
    File(URI.create(uri).path).exists()

  private suspend fun uploadProfilePicture(pictureUri: String): UploadResult {
    // A null upload result fails without logging.
    val remoteUri = uploadPhotoRepository.uploadPicture(pictureUri)
      ?: return UploadResult.Failure

    if (isEmptyOrNilUuid(remoteUri)) {
      logger.info("\uD83D\uDE0A Photo URL was not set after upload")
      return UploadResult.Failure
    }
    return UploadResult.Success
  }

  companion object {
    private val logger =
      Logger.getLogger(UploadUserProfilePictureInteractor::class.java.simpleName)
  }
}
