package app.signup

import app.network3.logConfig
import app.signup.ProcessSignUpStatusInteractor.ProcessResult
import app.user2.HomeState
import app.user2.SignUpStep
import auth.onboarding.EmailStep
import auth.onboarding.EmailStep.EmailSubmitResult
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The interactor of the signup flow for the email step to :
 * - Submit the user's email.
 * - Analyse the result and propose the next flow destination.
 */
internal class SubmitSignUpEmailStepInteractor(
    private val signUpEmailRepository: EmailStep,
    private val processSignUpStatusInteractor: ProcessSignUpStatusInteractor,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Submit the email step and propose the next nav destination accordingly to the result.
     */
    operator fun invoke(
        email: String,
        isMarketingEmailingOptedOut: Boolean
    ): Flow<StepResult> {
        // flowOn sits last so the submit request, the start log and the mapping (including the
        // suspend status processing) all run on defaultDispatcher, while the collector keeps its
        // own context.
        return signUpEmailRepository.submitEmail(
            email = email,
            isMarketingEmailingOptedOut = isMarketingEmailingOptedOut
        )
            .onStart {
                // This runs each time the returned flow is collected, before the first result; the
                // {0} and {1} placeholders take the email and the opt-out flag in that order.
                logger.logConfig(
                    "🔓 Submit the sign up email step with email `{0}` & marketing emailing opted out? = {1}",
                    email,
                    isMarketingEmailingOptedOut
                )
            }
            .map { mapEmailResult(it) }
            .flowOn(defaultDispatcher)
    }

    /**
     * Map the request result to the interactor step result.
     */
    private suspend fun mapEmailResult(result: EmailSubmitResult): StepResult =
        when (result) {
            is EmailSubmitResult.InvalidAuthToken -> StepResult.InvalidAuthToken
            is EmailSubmitResult.Error -> StepResult.Error
            is EmailSubmitResult.InvalidEmail -> if (result.errorMessage.isBlank()) {
                // A blank message is treated as a generic error, so InvalidEmail never carries
                // blank text to show.
                StepResult.Error
            } else {
                // The message is passed on unchanged, surrounding whitespace included.
                StepResult.InvalidEmail(result.errorMessage)
            }
            is EmailSubmitResult.Success -> processSignUpStatusInteractor(result.signUpStatus).toStepResult()
        }

    /**
     * Map the process result to the interactor step result.
     */
    private fun ProcessResult.toStepResult(): StepResult =
        when (this) {
            is ProcessResult.SignUpNecessary -> StepResult.SignUpNecessary(nextStep)
            is ProcessResult.Authenticated -> StepResult.SignUpCompleted(nextFlow)
        }

    /**
     * The sign up step result of the email step.
     */
    sealed interface StepResult {
        /**
         * The auth token is invalid.
         */
        data object InvalidAuthToken : StepResult

        /**
         * Unhandled error.
         */
        data object Error : StepResult

        /**
         * The email is invalid.
         */
        data class InvalidEmail(val errorMessage: String) : StepResult

        /**
         * The current user signup is needed to complete the sign up flow (to reach an Authenticated home state).
         */
        data class SignUpNecessary(val nextStep: SignUpStep) : StepResult

        /**
         * The current user has completed the signup and can be processed to the given next home state.
         */
        data class SignUpCompleted(val nextFlow: HomeState) : StepResult
    }

    /**
     * The logger is named by the simple class name and shared by all instances.
     */
    companion object {
        private val logger = Logger.getLogger(SubmitSignUpEmailStepInteractor::class.java.simpleName)
    }
}
