/*
 * Declares a suspending upload of a profile picture identified by its URI.
 */
package app.profile

import java.net.URI

interface ProfilePictureUploader {
    suspend fun uploadProfilePicture(
        profilePictureUri: URI
    )
}
