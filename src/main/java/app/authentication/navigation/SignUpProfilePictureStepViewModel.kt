/*
 * Builds the sign-up profile picture screen by combining the repository's profile results with the
 * picture URI the user has chosen. While the URI is null the screen shows the criteria; once it is
 * set, the screen shows a preview whose submit action uploads that URI. skip and
 * submitProfilePicture only change the URI, so the state flow emits again after each call. An
 * upload runs through the interactor in viewModelScope, and its progress, result or generic error
 * is pushed to the submissions flow that submissionState exposes.
 */
package app.authentication.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import app.signin.ProfilePictureState
import app.signin.SignUpState
import app.signin.toFlow
import app.signin.toStep
import app.signup.SubmitSignUpProfilePictureStepInteractor
import app.signup.SubmitSignUpProfilePictureStepInteractor.SignUpProfilePictureResult
import auth.onboarding.SignUpStates
import auth.onboarding.SignUpStates.ProfileResult
import com.syleto.squirrel.R
import java.net.URI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.Logger
import text.SimpleTextResource
import tracking.AuthTracker

/**
 * The sign-up profile picture step: shows the picture criteria until the user has taken and
 * cropped a picture, then its preview, and submits the picture.
 */
internal class SignUpProfilePictureStepViewModel(
    signUpProfilePictureRepository: SignUpStates,
    private val submitSignUpProfilePictureStepInteractor: SubmitSignUpProfilePictureStepInteractor,
    private val tracker: AuthTracker,
) : ViewModel() {

    /**
     * Null means no picture is selected yet. Every change makes combine rebuild the state,
     * switching between the unselected and selected screens.
     */
    private val pictureUri = MutableStateFlow<URI?>(null)
    /**
     * This flow has no replay and no buffer, so states emitted while nothing collects
     * submissionState are dropped.
     */
    private val submissions = MutableSharedFlow<SignUpState>()

    /**
     * combine emits only after both sources have a value. pictureUri has one from the start, so
     * the first real state waits for the first profile result, and Progress is shown until then.
     */
    val state: Flow<ProfilePictureState> = combine(signUpProfilePictureRepository.profileResults(), pictureUri) { profile, uri ->
        when (profile) {
            is ProfileResult.InvalidAuthToken -> ProfilePictureState.InvalidAuthToken
            is ProfileResult.Error -> ProfilePictureState.Error(genericError)
            is ProfileResult.Success -> {
                // The first name fills the title's argument.
                val title = SimpleTextResource(R.string.auth_sign_up_picture_title, arrayOf(profile.firstName))
                if (uri == null) {
                    ProfilePictureState.ProfilePictureUnselected(title, profile.criteria, R.string.auth_sign_up_picture_take)
                } else {
                    // The submit lambda captures this exact uri. Choosing a new picture builds a
                    // new state with a new lambda rather than changing this one.
                    ProfilePictureState.ProfilePictureSelected(
                        titleRes = title,
                        profilePicturePreviewUri = uri.toString(),
                        previewLabel = SimpleTextResource(R.string.auth_sign_up_picture_preview, arrayOf(profile.firstName, profile.ageInYears)),
                        primaryActionButtonLabelResId = R.string.auth_sign_up_next,
                        onStepSubmission = { upload(uri) },
                    )
                }
            }
        }
    }
        .onStart { emit(ProfilePictureState.Progress) }
        .catch {
            // Any failure in the profile source or the mapping ends this flow with the generic
            // error state.
            Logger.error(it, "\uD83D\uDD13 Error while initializing the sign up profile picture step")
            emit(ProfilePictureState.Error(genericError))
        }

    val submissionState: Flow<SignUpState> = submissions

    /** The user opens the camera for a first picture. */
    fun submit() = tracker.trackProfilePictureCameraOpened()

    /** The user takes another picture: the current one is dropped. */
    fun skip() {
        pictureUri.value = null
    }

    /** The cropped picture, shown for the user to confirm. */
    fun submitProfilePicture(uri: URI) {
        pictureUri.value = uri
    }

    /**
     * Each call starts its own collection, which runs until it completes or the view model is
     * cleared. The order matters: Progress comes first, catch sits after map so mapping failures
     * also become Error, and onEach after catch makes the error state reach submissions too.
     */
    private fun upload(uri: URI) {
        submitSignUpProfilePictureStepInteractor(uri)
            .map { it.toState() }
            .onStart { emit(SignUpState.Progress) }
            .catch {
                Logger.error(it, "\uD83D\uDD13 Error while submitting the sign up profile picture step")
                emit(SignUpState.Error(genericError))
            }
            .onEach { submissions.emit(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Next steps and flows are converted with toStep and toFlow. Both failure kinds of the
     * interactor end as the same generic error text.
     */
    private fun SignUpProfilePictureResult.toState(): SignUpState = when (this) {
        is SignUpProfilePictureResult.SignUpNecessary -> SignUpState.SignUpNecessary(nextStep.toStep())
        is SignUpProfilePictureResult.SignUpCompleted -> SignUpState.SignUpCompleted(nextFlow.toFlow())
        is SignUpProfilePictureResult.InvalidAuthToken -> SignUpState.InvalidAuthToken
        is SignUpProfilePictureResult.Error -> SignUpState.Error(genericError)
    }

    /**
     * A single generic error resource is shared by the state, the upload and the mapping.
     */
    private companion object {
        val genericError = SimpleTextResource(ExtraResourceIds.genericError)
    }
}
