package com.syleto.squirrel.android.authentication.presentation.viewmodel

import F6.SubmitSignUpProfilePictureStepInteractor
import H6.SignUpProfilePictureRepository
import H6.SignUpProfilePictureRepository.Result
import Rq.Logger
import S6.ProfilePictureStepState
import S6.ProfilePictureSubmissionState
import S6.toFieldError
import S6.toFieldErrors
import U6.AuthenticationTracker
import X7.toSharedFlow
import text.StringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import q8.StringResources
import java.net.URI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SignUpProfilePictureStepViewModel(
    signUpProfilePictureRepository: SignUpProfilePictureRepository,
    private val submitSignUpProfilePictureStepInteractor: SubmitSignUpProfilePictureStepInteractor,
    private val tracker: AuthenticationTracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    //region states

    private val userInfoState = MutableStateFlow<UserInfo?>(null)
    private val profilePictureUriState = MutableStateFlow<URI?>(null)

    /**
     * Immutable user interface model of the current state,
     * which can be observed to update the UI.
     */
    val state: StateFlow<ProfilePictureStepState?> = combine(
        profilePictureUriState,
        userInfoState,
        signUpProfilePictureRepository.results()
    ) { profilePictureUri, userInfo, profilePictureResult ->
        when {
            // Loaded needs both values, and userInfo is only set from a Prefilled result. A URI
            // picked before Prefilled arrives is held back until then.
            profilePictureUri != null && userInfo != null -> buildLoadedState(userInfo, profilePictureUri)
            else -> profilePictureResult.toState().also {
                when (profilePictureResult) {
                    is Result.Prefilled -> userInfoState.update {
                        UserInfo(
                            firstName = profilePictureResult.firstName,
                            ageInYears = profilePictureResult.ageInYears
                        )
                    }
                    else -> {}
                }
            }
        }
    }
        .onStart { tracker.trackStepDisplayed() }
        .distinctUntilChanged()
        .onEach { state ->
            when (state) {
                is ProfilePictureStepState.Loaded -> tracker.trackProfilePictureSelected()
                else -> { /* Nothing to do */ }
            }
        }
        .catch { throwable ->
            Logger.e(throwable, message = "🔓 Error while initializing the sign up name step")
            // After catch emits, the upstream has ended, so state stays on this Error and later
            // URI or repository changes are ignored.
            emit(ProfilePictureStepState.Error(defaultError))
        }
        .flowOn(defaultDispatcher)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    //endregion

    //region submit profile pictures

    private val submissions = MutableSharedFlow<ValidForm>()

    /**
     * Immutable object model of the current state of the form submission,
     * which can be observed to affect the state of the screen.
     */
    val submissionState: SharedFlow<ProfilePictureSubmissionState> = submissions
        .flatMapLatest { form ->
            submitSignUpProfilePictureStepInteractor.submit(form.profilePictureUri)
                .map { result ->
                    result.toState()
                }
                .catch { throwable ->
                    Logger.log(throwable, message = "🔓 Error while submitting the sign up profile picture step")
                    // Only this submission ends with the Error; later calls to
                    // submitProfilePicture are still submitted.
                    emit(ProfilePictureSubmissionState.Error(defaultError))
                }
        }
        .flowOn(defaultDispatcher)
        .toSharedFlow(viewModelScope, replay = 0)

    //endregion

    //region actions

    /**
     * An action that updates the model based on the current profile picture uri.
     * This doesn't submit the form or triggers validation, it simply updates the model.
     *
     * @param profilePictureUri The selected uri of the selected profile picture.
     */
    fun setProfilePictureUri(profilePictureUri: URI?) {
        // Passing null clears the selection, and the state falls back to the mapped repository
        // result.
        profilePictureUriState.update { profilePictureUri }
    }

    /**
     * An action that triggers the form submission flow with the current profile picture uri.
     *
     * @param profilePictureUri The selected uri of the selected profile picture.
     */
    fun submitProfilePicture(profilePictureUri: URI) {
        // Tracked before the form is emitted, whether or not the submission later succeeds.
        tracker.trackStepSubmitted()
        viewModelScope.launch {
            // submissions has no replay or buffer, so emit suspends until every collector takes
            // the form, and with no collector the form is dropped. Launching keeps the caller from
            // suspending. flatMapLatest cancels any submission still running.
            submissions.emit(ValidForm(profilePictureUri))
        }
    }

    /**
     * An action that notifies the user has clicked on the back button.
     */
    fun onBackClicked() {
        tracker.trackBackClicked()
    }

    /**
     * An action that notifies the user has clicked on the skip button.
     */
    fun onSkipClicked() {
        tracker.trackSkipClicked()
    }

    //endregion

    //region mappers

    private fun buildLoadedState(userInfo: UserInfo, selectedProfilePictureUri: URI) =
        ProfilePictureStepState.Loaded(
            title = StringResource(StringResources.signUpProfilePictureTitle),
            selectedPictureUri = selectedProfilePictureUri.toString(),
            description = StringResource(
                StringResources.signUpProfilePictureUserInfo,
                userInfo.firstName,
                userInfo.ageInYears
            ),
            continueCTATitle = StringResources.signUpProfilePictureContinue,
            onContinueClicked = StepSubmissionCallback(selectedProfilePictureUri),
        )

    /**
     * Prefilled is shown as Retry, carrying the result's message as its description.
     */
    private fun Result.toState() = when (this) {
        is Result.Loading -> ProfilePictureStepState.Loading
        is Result.Done -> ProfilePictureStepState.Ready
        is Result.Failure -> ProfilePictureStepState.Error(defaultError)
        is Result.Prefilled -> ProfilePictureStepState.Retry(
            title = StringResource(StringResources.signUpProfilePictureRetryTitle),
            description = message,
            retryButtonLabel = StringResources.signUpProfilePictureRetry
        )
    }

    /**
     * Submitting maps to Idle, so no separate in-progress submission state is exposed.
     */
    private fun SubmitSignUpProfilePictureStepInteractor.Result.toState() = when (this) {
        is SubmitSignUpProfilePictureStepInteractor.Result.Submitting -> ProfilePictureSubmissionState.Idle
        is SubmitSignUpProfilePictureStepInteractor.Result.Submitted -> ProfilePictureSubmissionState.Submitted
        is SubmitSignUpProfilePictureStepInteractor.Result.Failure -> ProfilePictureSubmissionState.Error(defaultError)
        is SubmitSignUpProfilePictureStepInteractor.Result.FieldError -> ProfilePictureSubmissionState.FieldErrors(error.toFieldErrors())
        is SubmitSignUpProfilePictureStepInteractor.Result.InvalidForm -> ProfilePictureSubmissionState.InvalidForm(error.toFieldError(message))
    }

    //endregion

    //region types

    private data class UserInfo(
        val firstName: String,
        val ageInYears: Int
    )

    private data class ValidForm(
        val profilePictureUri: URI
    )

    /**
     * Equality goes by the wrapped form, not by instance, so two Loaded states built for the same
     * URI can compare equal and distinctUntilChanged can drop the repeat. A plain lambda would
     * differ on every rebuild.
     */
    inner class StepSubmissionCallback(private val profilePictureUri: URI) : () -> Unit {

        private val form = ValidForm(profilePictureUri)

        override fun invoke() = submit()
        /**
         * Submits the URI captured when this Loaded state was built, not whatever
         * profilePictureUriState holds now.
         */
        fun submit() = submitProfilePicture(profilePictureUri)

        override fun equals(other: Any?) = other is StepSubmissionCallback && form == other.form
        override fun hashCode(): Int = form.hashCode()
        override fun toString() = "StepSubmissionCallback: $form"
    }

    //endregion

    companion object {
        /**
         * The one generic message used by every Error and Failure mapping in this class.
         */
        private val defaultError = StringResource(StringResources.genericError)
    }
}
