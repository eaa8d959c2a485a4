/*
 * Drives the sign-up transfer step through two flows. transferState is cold: each collection reads
 * the first step details, then emits progress, one state per transferred item with a pause
 * between, and a completed state carrying onStepSubmission as its callback. That callback collects
 * the submission and pushes each state into submissions, which stepSubmissionState exposes.
 * Failures on either path are logged and turned into a generic error state.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import app.signin.SignUpState
import app.signin.TransferState
import app.signin.toFlow
import app.signin.toStep
import app.signup.SubmitSignUpGalratraTransferStepInteractor
import app.signup.SubmitSignUpGalratraTransferStepInteractor.StepResult
import auth.onboarding.StepDetailsStep
import auth.onboarding.StepDetailsStep.StepDetailsResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import logging.Logger
import text.SimpleTextResource

/**
 * The sign-up account transfer step: shows the partner account's data as it is brought over, one
 * item after the other, then submits the step.
 */
internal class SignUpSharedViewModel(
    private val signUpGalratraTransferRepository: StepDetailsStep,
    private val submitSignUpGalratraTransferStepInteractor: SubmitSignUpGalratraTransferStepInteractor,
) : ViewModel() {

    /**
     * No replay and no buffer: only collectors present when a state is emitted receive it.
     */
    private val submissions = MutableSharedFlow<SignUpState>()

    val transferState: Flow<TransferState> = flow {
        emit(TransferState.Progress)
        // Only the first value is used, so later updates of the step details do not reach this
        // flow.
        when (val result = signUpGalratraTransferRepository.observeStepDetails().first()) {
            is StepDetailsResult.InvalidAuthToken -> emit(TransferState.InvalidAuthToken)
            is StepDetailsResult.Error -> emit(TransferState.Error(genericError))
            is StepDetailsResult.Success -> with(result.stepDetails) {
                // Each transferred item is held a moment, so the user sees the progress.
                transferredData.forEachIndexed { index, item ->
                    emit(TransferState.TransferInProgress(SimpleTextResource(preTransferTitle), (index + 1) * 100 / transferredData.size, item))
                    // The percentage above is (index + 1) * 100 / size in integer maths: with 3
                    // items it reads 33, 66, then 100. An empty list skips the loop, so no
                    // division happens and the completed state follows progress at once.
                    delay(ITEM_DELAY_MS)
                }
                // Passes onStepSubmission by reference, so the screen starts the submission from
                // this state.
                emit(TransferState.TransferCompleted(SimpleTextResource(postTransferTitle), SimpleTextResource(information), ::onStepSubmission))
            }
        }
    }.catch {
        Logger.error(it, "\uD83D\uDD13 Error while initializing the Galratra transfer sign up step")
        emit(TransferState.Error(genericError))
    }

    val stepSubmissionState: Flow<SignUpState> = submissions

    fun onStepSubmission() {
        // Each call starts its own collection in the view model scope, so repeated calls run side
        // by side.
        submitSignUpGalratraTransferStepInteractor()
            .map { it.toState() }
            .onStart { emit(SignUpState.Progress) }
            .catch {
                Logger.error(it, "\uD83D\uDD13 Error while submitting the sign up Galratra transfer step")
                emit(SignUpState.Error(genericError))
            }
            .onEach { submissions.emit(it) }
            .launchIn(viewModelScope)
    }

    private fun StepResult.toState(): SignUpState = when (this) {
        is StepResult.InvalidAuthToken -> SignUpState.InvalidAuthToken
        is StepResult.Error -> SignUpState.Error(genericError)
        is StepResult.SignUpNecessary -> SignUpState.SignUpNecessary(nextStep.toStep())
        is StepResult.SignUpCompleted -> SignUpState.SignUpCompleted(nextFlow.toFlow())
    }

    private companion object {
        const val ITEM_DELAY_MS = 700L
        val genericError = SimpleTextResource(ExtraResourceIds.genericError)
    }
}
