/*
 * Maps a SignUpState to the next step or flow and stores what that state implies along the way.
 * InProgress only stores its sign-up token and returns SignUpNecessary. Completed saves the
 * session, calls cancelSignUp, then reads the stored profile picture URI once and branches on
 * whether it exists before returning Authenticated. Both picture branches log and swallow any
 * Throwable, so they never change the returned result.
 */
package app.signup

import app.network3.logInfo
import app.network3.logSevereThrowable
import app.profile.ProfilePictureUploader
import app.user2.HomeState
import app.user2.SignUpState
import app.user2.SignUpStep
import auth.onboarding.SignUpRepository
import auth.onboarding.UserSessionStore
import java.net.URI
import java.util.logging.Logger
import kotlinx.coroutines.flow.first

/**
 * Normalizes how we act when knowing what a SignUpState means should we be in any given flow.
 */
class ProcessSignUpStatusInteractor(
    private val preferenceRepository: SignUpRepository,
    private val authenticatedUserRepository: UserSessionStore,
    private val profilePictureUploadWorker: ProfilePictureUploader
) {

  sealed interface ProcessResult {
    data class Authenticated(val nextFlow: HomeState): ProcessResult
    data class SignUpNecessary(val nextStep: SignUpStep): ProcessResult
  }

  suspend operator fun invoke(signUpStatus: SignUpState): ProcessResult {
    return when (signUpStatus) {
      is SignUpState.InProgress -> {
        // The token is saved before the result is built; if saving throws, no SignUpNecessary is
        // returned.
        processSignUpToken(signUpStatus.signUpToken)
        ProcessResult.SignUpNecessary(signUpStatus.nextStep)
      }

      is SignUpState.Completed -> {
        // Unlike the picture steps, failures in saving the session or in cancelSignUp are not
        // caught and propagate out of invoke.
        saveAuthenticatedUser(signUpStatus)
        updatePreferences()
        // first() takes only the current stored value instead of collecting the flow, so it does
        // not wait for later changes.
        val profilePictureUri = preferenceRepository.observeProfilePicture().first()
        if (profilePictureUri == null) {
          refreshAuthenticatedUserProfilePicture()
        } else {
            scheduleAuthenticatedProfilePictureUpload(profilePictureUri = profilePictureUri)
        }
        ProcessResult.Authenticated(signUpStatus.nextFlow)
      }
    }
  }

  private suspend fun updatePreferences() {
    preferenceRepository.cancelSignUp()
  }

  private suspend fun saveAuthenticatedUser(completed: SignUpState.Completed) {
    authenticatedUserRepository.saveSession(
      authenticatedUser = completed.authenticatedUser,
      authenticationToken = completed.accessToken,
      refreshToken = completed.refreshToken
    )
  }

  private suspend fun refreshAuthenticatedUserProfilePicture() {
    try {
      authenticatedUserRepository.logout()
    } catch (error: Throwable) {
      LOG.logSevereThrowable(error, ERROR_UPDATE_USER_MESSAGE)
    }
  }

  private suspend fun processSignUpToken(signUpToken: String) {
    preferenceRepository.saveSignUpToken(signUpToken = signUpToken)
  }

  private suspend fun scheduleAuthenticatedProfilePictureUpload(profilePictureUri: URI) {
    try {
      LOG.logInfo(ACQUIRING_PFP_URI_MESSAGE)
      profilePictureUploadWorker.uploadProfilePicture(profilePictureUri = profilePictureUri)
      // finishSignUp runs only if the upload call returns without throwing; a failure skips it and
      // is only logged.
      preferenceRepository.finishSignUp()
    } catch (error: Throwable) {
      LOG.logSevereThrowable(error, ERROR_SCHEDULING_PFPUSH_MESSAGE)
    }
  }

  companion object {
    private val LOG = Logger.getLogger(ProcessSignUpStatusInteractor::class.java.simpleName)

    private const val ACQUIRING_PFP_URI_MESSAGE = "\uD83D\uDD13 Fetching the sign up profile picture URI (if any)"
    private const val ERROR_SCHEDULING_PFPUSH_MESSAGE = "\uD83D\uDD13 Failed to schedule the profile picture upload; digesting error"
    private const val ERROR_UPDATE_USER_MESSAGE = "\uD83D\uDD13 Failed to update the authenticated user data; digesting error"
  }

}
