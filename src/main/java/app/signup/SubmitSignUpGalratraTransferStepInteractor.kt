package app.signup

import app.network3.logConfig
import app.signup.ProcessSignUpStatusInteractor.ProcessResult
import app.user2.HomeState
import app.user2.SignUpStep
import auth.onboarding.StepDetailsStep
import auth.onboarding.StepDetailsStep.StatusResult
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * The interactor of the signup flow for the transfer step to :
 * - Submit the account transfer.
 * - Analyse the result and propose the next flow destination.
 */
internal class SubmitSignUpGalratraTransferStepInteractor(
    private val signUpGalratraTransferRepository: StepDetailsStep,
    private val processSignUpStatusInteractor: ProcessSignUpStatusInteractor,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Submit the transfer step and propose the next nav destination accordingly to the result.
     */
    operator fun invoke(): Flow<StepResult> {
        // Every status the repository emits is mapped to one StepResult, so this flow emits as
        // often as observeStatus does. The start log is written on each collection, before the
        // first status. flowOn, placed last, moves the observation, the log and the mapping onto
        // defaultDispatcher while the collector keeps its own context.
        return signUpGalratraTransferRepository.observeStatus()
            .onStart { logger.logConfig("🔓 Submit the sign up Ridelink transfer step") }
            .map { mapStatus(it) }
            .flowOn(defaultDispatcher)
    }

    /**
     * Map the request result to the interactor step result.
     */
    private suspend fun mapStatus(result: StatusResult): StepResult = when (result) {
        is StatusResult.InvalidAuthToken -> StepResult.InvalidAuthToken
        is StatusResult.Error -> StepResult.Error
        is StatusResult.Success -> processSignUpStatusInteractor(result.signUpStatus).toStepResult()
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
     * The sign up step result of the transfer step.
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
         * The current user signup is needed to complete the sign up flow (to reach an Authenticated home state).
         */
        data class SignUpNecessary(val nextStep: SignUpStep) : StepResult

        /**
         * The current user has completed the signup and can be processed to the given next home state.
         */
        data class SignUpCompleted(val nextFlow: HomeState) : StepResult
    }

    /**
     * The logger is named by the simple class name, not the package-qualified one, and shared by
     * all instances.
     */
    companion object {
        private val logger = Logger.getLogger(SubmitSignUpGalratraTransferStepInteractor::class.java.simpleName)
    }
}
