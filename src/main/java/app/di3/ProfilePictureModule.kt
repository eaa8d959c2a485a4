package app.di3

import android.content.SharedPreferences
import android.net.Uri
import app.user.UserProviderManager
import auth.onboarding.ProfilePictureUploader
import java.net.URI
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import user.profile.ProfilePictureApi

object ProfilePictureModule {
    fun provideProfilePictureLocalRepository(prefs: SharedPreferences): ProfilePictureUploader {
        return object : ProfilePictureUploader {
            /**
             * Only stores the URI in preferences; nothing is sent over the network here.
             */
            override suspend fun uploadProfilePicture(profilePictureUri: URI) {
                ProfilePictureStorage.saveProfilePictureUri(prefs, profilePictureUri)
            }
        }
    }

    fun provideUploadProfilePictureRepository(
        legacyUserProviderManager: UserProviderManager,
        prefs: SharedPreferences
    ): ProfilePictureApi {
        return object : ProfilePictureApi {
            override suspend fun getPictureUri(): String? {
                return ProfilePictureStorage.getProfilePictureUri(prefs)
            }

            override suspend fun setProfilePictureUri(profilePictureUri: URI) {
                ProfilePictureStorage.saveProfilePictureUri(prefs, profilePictureUri)
            }

            override suspend fun getLocalPictureUri(): String? {
                // Suspends until the Rx source delivers; a null result is returned as
                // null, not an empty string.
                return legacyUserProviderManager.downloadOriginalPhoto().awaitSingleOrNull()?.toString()
            }

            override suspend fun uploadPicture(pictureProfileLocalUri: String): String {
                // Parses the stored string back into an Android Uri, then returns the
                // photoLocation from the upload response.
                return legacyUserProviderManager.uploadUserPhoto(Uri.parse(pictureProfileLocalUri))
                    .await()
                    .photoLocation
                    .orEmpty()
            }
        }
    }
}
