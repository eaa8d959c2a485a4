/*
 * Sends the user's date of birth as a sign-up step and reports what should happen next. submit
 * wraps the repository's submitDateOfBirth flow: it logs when collection begins, then maps each
 * DateOfBirthResult to a SubmitDateOfBirthStepResult, all on the injected dispatcher. Token and
 * error outcomes map directly. On success, ProcessSignUpStatusInteractor decides between a further
 * step and completion, and toResult translates that decision into this class's own result type.
 */
package app.signup

import app.network3.logConfig
import app.user2.HomeState
import app.user2.SignUpStep
import auth.onboarding.DateOfBirthStep
import auth.onboarding.DateOfBirthStep.DateOfBirthResult.Error as ErrorResult
import auth.onboarding.DateOfBirthStep.DateOfBirthResult.InvalidAuthToken as InvalidAuthTokenResult
import auth.onboarding.DateOfBirthStep.DateOfBirthResult.Success as SuccessResult
import java.time.LocalDate
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SubmitDateOfBirthStepInteractor(
    private val signUpDateOfBirthRepository: DateOfBirthStep,
    private val processSignUpStatusInteractor: ProcessSignUpStatusInteractor,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * The caller sees failure, an invalid auth token, a completed sign-up carrying the home state,
     * or the next sign-up step to show.
     */
    sealed interface SubmitDateOfBirthStepResult {
        data object Error : SubmitDateOfBirthStepResult
        data object InvalidAuthToken : SubmitDateOfBirthStepResult
        data class SignUpCompleted(val nextFlow: HomeState) : SubmitDateOfBirthStepResult
        data class SignUpNecessary(val nextStep: SignUpStep) : SubmitDateOfBirthStepResult
    }

    /**
     * Each collection repeats the repository call; the value named userSession is actually a
     * DateOfBirthResult. flowOn applies only upstream, so the submission, the log and the mapping
     * run on defaultDispatcher, not on the collector's dispatcher.
     */
    fun submit(dateOfBirth: LocalDate): Flow<SubmitDateOfBirthStepResult> =
        signUpDateOfBirthRepository.submitDateOfBirth(dateOfBirth = dateOfBirth)
            .onStart {
                // Runs before the first upstream emission of each collection; dateOfBirth is
                // formatted into the {0} placeholder.
                logger.logConfig(
                    "🔓 Submit the sign up date of birth step with date of birth: {0}",
                    dateOfBirth
                )
            }.map { userSession ->
                when (userSession) {
                    is InvalidAuthTokenResult -> {
                        SubmitDateOfBirthStepResult.InvalidAuthToken
                    }

                    is ErrorResult -> {
                        SubmitDateOfBirthStepResult.Error
                    }

                    is SuccessResult -> {
                        // Success is the only branch with a sign-up status; the interactor's
                        // result decides whether more steps remain.
                        processSignUpStatusInteractor(userSession.signUpStatus).toResult()
                    }
                }
            }.flowOn(defaultDispatcher)


    /**
     * Without an else branch, every ProcessResult kind must be listed here; Authenticated becomes
     * SignUpCompleted and SignUpNecessary keeps its nextStep.
     */
    private fun ProcessSignUpStatusInteractor.ProcessResult.toResult(): SubmitDateOfBirthStepResult {
        return when (this) {
            is ProcessSignUpStatusInteractor.ProcessResult.SignUpNecessary -> {
                SubmitDateOfBirthStepResult.SignUpNecessary(nextStep = nextStep)
            }

            is ProcessSignUpStatusInteractor.ProcessResult.Authenticated -> {
                SubmitDateOfBirthStepResult.SignUpCompleted(nextFlow = nextFlow)
            }
        }
    }


    companion object {
        /**
         * Held in the companion, so every instance logs through the same logger, named by the
         * class's simple name.
         */
        private val logger = Logger.getLogger(SubmitDateOfBirthStepInteractor::class.java.simpleName)
    }

}
