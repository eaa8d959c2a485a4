/*
 * Declares suspend operations to read, set, and upload the user's profile picture URI.
 */
package user.profile

import java.net.URI

interface ProfilePictureApi {
    suspend fun getPictureUri(): String?

    suspend fun setProfilePictureUri(profilePictureUri: URI)

    suspend fun getLocalPictureUri(): String?

    suspend fun uploadPicture(pictureProfileLocalUri : String) : String
}
