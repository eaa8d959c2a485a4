/*
 * Provides the profile-picture storage and transfer objects and registers the upload worker.
 * ProfilePictureUploader and ProfilePictureApi both read and write the picture URI through
 * ProfilePictureStorage, so they share one preferences key. The API also downloads the original
 * photo and uploads a local one through UserProviderManager's Rx calls, bridged with await. The
 * worker factory combines an API instance and an upload store over the same preferences.
 */
package app.di3

import android.content.SharedPreferences
import android.net.Uri
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import app.user.UserProviderManager
import auth.onboarding.ProfilePictureUploader
import com.syleto.photo.UploadProfilePictureWorker
import imagepicker.ProfilePictureUploadStore
import java.net.URI
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import javax.inject.Provider
import user.profile.ProfilePictureApi
import user.profile.interactor.UploadUserProfilePictureInteractor

object ProfilePictureModule {
    /**
     * This uploader only records the URI in preferences, and no network transfer happens in this
     * implementation.
     */
    fun provideProfilePictureLocalRepository(prefs: SharedPreferences): ProfilePictureUploader {
        return object : ProfilePictureUploader {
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

            /**
             * await suspends until the upload completes and rethrows its error. A missing
             * photoLocation is returned as an empty string rather than null.
             */
            override suspend fun uploadPicture(pictureProfileLocalUri: String): String {
                return legacyUserProviderManager.uploadUserPhoto(Uri.parse(pictureProfileLocalUri))
                    .await()
                    .photoLocation
                    .orEmpty()
            }
        }
    }

    /**
     * [workers] and the profile-picture upload that ProfilePictureUploadScheduler enqueues, over the
     * user's own upload (UserProviderManager) and the same preferences as the scheduler's store.
     */
    @JvmStatic
    fun withUploadWorker(
        workers: Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>,
        userProviderManager: Provider<UserProviderManager>,
        prefs: SharedPreferences
    ): Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>> = workers + mapOf(
        UploadProfilePictureWorker::class.java.name to Provider {
            // The provider is evaluated lazily: the UserProviderManager is fetched, and a new
            // repository, interactor and store are built, each time a worker is created. Because
            // the maps are joined with +, this entry replaces any existing factory under the same
            // class name.
            WorkerAssistedFactory { context, params ->
                UploadProfilePictureWorker(
                    context, params,
                    UploadUserProfilePictureInteractor(provideUploadProfilePictureRepository(userProviderManager.get(), prefs)),
                    ProfilePictureUploadStore(prefs),
                )
            }
        },
    )
}
