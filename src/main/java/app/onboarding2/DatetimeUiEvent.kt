package app.onboarding2

import androidx.annotation.StringRes

/**
 * Outcomes of submitting the departure date and time: the submission started (loader shown), the
 * next step, a rejected date with the backend's message, an error, or a signed-out user.
 */
sealed interface DatetimeUiEvent {
    data object SubmissionLoadedState : DatetimeUiEvent
    data object SubmissionLoadingState : DatetimeUiEvent
    data class SubmissionSuccessState(val step: OnboardingState) : DatetimeUiEvent
    data class SubmissionFailureState(val message: String) : DatetimeUiEvent
    data class SubmissionErrorState(@StringRes val errorMessage: Int) : DatetimeUiEvent
}
