package auth.onboarding

import java.net.URI

/**
 * Responsible to upload profile picture
 */
interface ProfilePictureUploader {

    /**
     * Upload profile picture
     * @param profilePictureUri [URI] of the picture
     */
    suspend fun uploadProfilePicture(profilePictureUri: URI)
}
