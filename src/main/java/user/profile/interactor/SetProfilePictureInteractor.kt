/*
 * Logs a picture URI and passes it to the picture API, which sets it on the logged-in user's
 * profile.
 */
package user.profile.interactor

import java.net.URI
import java.util.logging.Logger
import user.profile.ProfilePictureApi

class SetProfilePictureInteractor(private val uploadPhotoRepository: ProfilePictureApi) {

  /**
   * Set an existing picture's URI to the logged in user's profile.
   */
  suspend fun setProfilePicture(profilePictureUri: URI) {
    // The log comes first, so the message appears even when the API call below throws.
    logger.info("\uD83D\uDE0A Set authenticated user's profile picture: `$profilePictureUri`")
    uploadPhotoRepository.setProfilePictureUri(profilePictureUri)
  }

  companion object {
    private val logger = Logger.getLogger(SetProfilePictureInteractor::class.java.simpleName)
  }
}
