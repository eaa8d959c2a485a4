/*
 * Drives the transfer step of sign-up by merging the repository's transfer status with a locally
 * paced progress animation into one observable transferState, then running a submission through
 * the interactor when the user confirms. When the repository first reports success, the item list
 * from its details is stored in transferredItems, which starts fakeTransferState stepping through
 * each item and then a completed state. The completed state carries onStepSubmission, which pushes
 * a request into submissionRequests. Each request then becomes a stream of SubmissionState values.
 */
package com.syleto.squirrel.android.authentication.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import extensions.shareIn
import extensions.stateIn
import interactor.SubmitSignUpKlaxitTransferStepInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import message.TextMessage
import model.TransferDetails
import repository.SignUpKlaxitTransferRepository
import repository.SignUpKlaxitTransferRepository.TransferStatus
import resources.StringResources
import state.SubmissionState
import state.TransferState
import state.mapFieldError
import state.mapProgress
import kotlin.random.Random
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

internal class SignUpGalratraTransferStepViewModel(
    signUpGalratraTransferRepository: SignUpKlaxitTransferRepository,
    private val submitSignUpGalratraTransferStepInteractor: SubmitSignUpKlaxitTransferStepInteractor,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Local phases of the progress animation, independent of the repository status.
     */
    private sealed interface ProgressState {
        data object AwaitingInitialization : ProgressState

        data class InProgress(val transferredItem: String, val progress: Int) : ProgressState

        data object Completed : ProgressState
    }

    /**
     * Stays null until a Success status arrives, so filterNotNull holds back the animation until
     * real items are known.
     */
    private val transferredItems: MutableStateFlow<List<String>?> = MutableStateFlow(null)
    /**
     * For each item list, emits one InProgress per item in order, then Completed; flatMapLatest
     * restarts from the first item if a different list is stored.
     */
    private val fakeTransferState =
        transferredItems
            .filterNotNull()
            .flatMapLatest { transferredItems ->
                (
                    transferredItems.mapIndexed { index, transferredItem ->
                        ProgressState.InProgress(transferredItem, transferredItems.calculateProgress(index))
                    } + ProgressState.Completed
                ).asFlow()
            }
            // Each step is held for a short while so the progress is visible
            .onEach { progressState ->
                when (progressState) {
                    // The generated list holds only InProgress and Completed, so this branch just
                    // keeps the when exhaustive.
                    ProgressState.AwaitingInitialization -> Unit
                    is ProgressState.InProgress -> delay(Random.nextInt(600, 800).milliseconds)
                    is ProgressState.Completed -> delay(1.5.seconds)
                }
            }
            .flowOn(defaultDispatcher)
            .stateIn(viewModelScope, ProgressState.AwaitingInitialization)

    /**
     * Recomputes on every change of either source, so progress updates are shown only while the
     * status is Success.
     */
    val transferState: StateFlow<TransferState> =
        signUpGalratraTransferRepository
            .transfer()
            .combine(fakeTransferState) { status, progressState ->
                when (status) {
                    is TransferStatus.Loading -> TransferState.Idle
                    is TransferStatus.Unavailable -> TransferState.Unavailable
                    is TransferStatus.Error -> TransferState.Error(errorMessage)
                    is TransferStatus.Success -> progressState.toTransferState(status.details)
                }
            }
            .catch { throwable ->
                Logger.warning(throwable, UNEXPECTED_ERROR_TRANSFER_MESSAGE)
                // After this error is emitted, the upstream flow has ended, so no further transfer
                // states follow.
                emit(TransferState.Error(errorMessage))
            }
            .stateIn(viewModelScope, TransferState.Idle)

    /**
     * Percentage of items reached once the item at currentIndex is shown: for 3 items, index 0
     * gives 1/3*100 = 33 and index 2 gives 100. The double is truncated, not rounded.
     */
    private fun List<String>.calculateProgress(currentIndex: Int) =
        currentIndex
            .plus(1)
            .toDouble()
            .div(size)
            .times(PERCENTAGE_SCALE)
            .toInt()

    /**
     * Translates each interactor result into the UI submission state; an unexpected failure shows
     * the shared generic error text.
     */
    private fun SubmitSignUpKlaxitTransferStepInteractor.Result.toSubmissionState() =
        when (this) {
            is SubmitSignUpKlaxitTransferStepInteractor.Result.Loading -> SubmissionState.Loading
            is SubmitSignUpKlaxitTransferStepInteractor.Result.Success -> SubmissionState.Success
            is SubmitSignUpKlaxitTransferStepInteractor.Result.Failure -> SubmissionState.Error(errorMessage)
            is SubmitSignUpKlaxitTransferStepInteractor.Result.Field ->
                SubmissionState.FieldError(mapFieldError(value))
            is SubmitSignUpKlaxitTransferStepInteractor.Result.Progress ->
                SubmissionState.Progress(
                    mapProgress(
                        transferredItem,
                        progress,
                    ),
                )
        }

    /**
     * Maps an animation phase to the UI state using the titles from the successful transfer
     * details.
     */
    private fun ProgressState.toTransferState(
        transferDetails: TransferDetails,
    ) =
        when (this) {
            is ProgressState.AwaitingInitialization -> {
                // Seeding the items here starts the animation; storing an equal list again does
                // not re-emit, since MutableStateFlow skips equal values.
                transferredItems.update { transferDetails.items }
                TransferState.Idle
            }

            is ProgressState.InProgress ->
                TransferState.Progress(
                    TextMessage(transferDetails.title),
                    progress,
                    transferredItem,
                )

            is ProgressState.Completed ->
                TransferState.Completed(
                    TextMessage(transferDetails.completedTitle),
                    TextMessage(transferDetails.completedSubtitle),
                    ::onStepSubmission,
                )
        }

    /**
     * Has no replay, so a request emitted while nothing collects submissionState is dropped.
     */
    private val submissionRequests = MutableSharedFlow<Unit>()
    val submissionState: SharedFlow<SubmissionState> =
        submissionRequests
            .flatMapLatest {
                // A new request cancels a submission still in flight because of flatMapLatest.
                submitSignUpGalratraTransferStepInteractor()
                    .map { result -> result.toSubmissionState() }
                    .catch { throwable ->
                        Logger.error(throwable, UNEXPECTED_ERROR_SUBMISSION_MESSAGE)
                        // Errors are caught inside flatMapLatest, so a failed submission does not
                        // stop later requests from being handled.
                        emit(SubmissionState.Error(errorMessage))
                    }
            }
            .flowOn(defaultDispatcher)
            .shareIn(viewModelScope, 0)

    /**
     * Launched in a coroutine because emit suspends until collectors take the request.
     */
    fun onStepSubmission() {
        viewModelScope.launch { submissionRequests.emit(Unit) }
    }

    companion object {
        private const val UNEXPECTED_ERROR_TRANSFER_MESSAGE =
            "\uD83D\uDD13 Error while initializing the Galratra transfer sign up step"
        private const val UNEXPECTED_ERROR_SUBMISSION_MESSAGE =
            "\uD83D\uDD13 Error while submitting the sign up Galratra transfer step"
        /**
         * Scales the 0..1 progress fraction to a percentage.
         */
        private const val PERCENTAGE_SCALE = 100
        /**
         * Shared generic error text for both transfer and submission failures.
         */
        private val errorMessage = TextMessage(StringResources.unexpectedError)
    }
}
