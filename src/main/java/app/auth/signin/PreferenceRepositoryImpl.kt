/*
 * Keeps sign-up progress in local preferences, with the token and the profile picture URI each
 * stored as a string under its own key. Save methods write those strings, observe methods expose
 * them as flows, and the two finishing calls remove them. cancelSignUp clears only the token and
 * finishSignUp clears only the picture URI, so each call leaves the other key in place.
 */
package app.auth.signin

import auth.onboarding.SignUpRepository
import java.net.URI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import localpreferences.LocalPreferencesDataStore
import localpreferences.signUpProfilePictureUriKey
import localpreferences.signUpTokenKey

internal class PreferenceRepositoryImpl(private val localPreferencesDataStore: LocalPreferencesDataStore) :
    SignUpRepository {

  override suspend fun cancelSignUp() {
    localPreferencesDataStore.remove(signUpTokenKey)
  }

  override suspend fun finishSignUp() {
    localPreferencesDataStore.remove(signUpProfilePictureUriKey)
  }


  /**
   * The URI is stored as its string form so that observeProfilePicture can rebuild it.
   */
  override suspend fun saveProfilePicture(profilePictureLocalUri: URI) {
    localPreferencesDataStore.write(
        signUpProfilePictureUriKey.valueOf(value = profilePictureLocalUri.toString())
    )
  }

  override suspend fun saveSignUpToken(signUpToken: String) {
    localPreferencesDataStore.write(
        signUpTokenKey.valueOf(value = signUpToken)
    )
  }

  override fun observeSignUpToken(): Flow<String?> =
      localPreferencesDataStore.readString(signUpTokenKey)


  /**
   * An absent value stays null, and a stored string is parsed back with the URI constructor.
   */
  override fun observeProfilePicture(): Flow<URI?> =
      localPreferencesDataStore
          .readString(signUpProfilePictureUriKey)
          .map { it?.let { URI(it) } }

}
