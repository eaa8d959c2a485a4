/*
 * Runs the driving licence capture step and publishes its progress as flows for the screen. A step
 * lookup becomes a StepState, and a lookup that finds a document format id passes that id to a
 * shared flow. The capture start state is built only once that id and a format selection from the
 * user are both known, and it contains a document capture step followed by a face photo step.
 * Completing the capture starts finalization, which reports through finalizeState. Privacy policy
 * clicks report through their own flow.
 */
package com.syleto.squirrel.android.esc.presentation.viewmodel

import state.CaptureStartState
import state.FinalizeState
import state.PrivacyPolicyState
import state.StepState
import tracking.NameStepTracker
import logging.Logger
import configuration.AppConfiguration
import interactor.FinalizeDrivingLicenceCaptureInteractor
import interactor.GetDrivingLicenceStepInteractor
import repository.ConfigRepository
import flows.toSharedFlow
import androidx.core.os.toStateFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder.FaceCaptureStepBuilder
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.android.sdk.capture.utils.CountryCode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import resources.StringResources

/**
 * Its flows are collected in viewModelScope, so they stop when the ViewModel is cleared.
 */
internal class DrivingLicenceCaptureStepViewModel(
    appConfiguration: AppConfiguration,
    getDrivingLicenceStepInteractor: GetDrivingLicenceStepInteractor,
    private val configRepository: ConfigRepository,
    private val finalizeDrivingLicenceCaptureInteractor: FinalizeDrivingLicenceCaptureInteractor,
    private val tracker: NameStepTracker,
    private val mainCoroutineDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Built with no replay and no buffer. An id emitted while nothing collects captureStartState
     * is dropped, and an emit with collectors waits until they have received it.
     */
    private val documentFormatIdFlow: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * Default means no format is forced on the capture step. It is chosen when the selected format
     * or country cannot be parsed.
     */
    private sealed interface DocumentFormatSelection {
        data object Default : DocumentFormatSelection

        data class SelectedFormat(
            val documentFormat: DocumentFormat,
            val countryCode: CountryCode?
        ) : DocumentFormatSelection
    }

    /**
     * Fed only by onDocumentFormatSelected, with the same no-replay behaviour as
     * documentFormatIdFlow.
     */
    private val documentFormatSelectionFlow: MutableSharedFlow<DocumentFormatSelection> = MutableSharedFlow()

    /**
     * Runs once, with the step configuration taken from appConfiguration at construction.
     */
    private val stepState: StateFlow<StepState> = getDrivingLicenceStepInteractor
        .execute(appConfiguration.stepConfiguration())
        .map {
            when (it) {
                is GetDrivingLicenceStepInteractor.Result.Ready -> StepState.Ready
                is GetDrivingLicenceStepInteractor.Result.Failure -> StepState.Error(StringResources.genericErrorMessage)
                is GetDrivingLicenceStepInteractor.Result.Found -> {
                    // The map waits here until the id has been handed to collectors. Only then
                    // does the step switch to Loading while the capture start state is prepared.
                    documentFormatIdFlow.emit(it.documentFormatId)
                    StepState.Loading(true)
                }
            }
        }
        .catch { e ->
            Logger.error(e, "Error while initializing driving licence capture step")
            // Replaces any upstream exception with a generic error, after which no further step
            // states arrive.
            emit(StepState.Error(StringResources.genericErrorMessage))
        }
        .toStateFlow(viewModelScope, StepState.Initial(false))

    // Emits once both the document format id and the selected document format are known
    private val captureStartState: SharedFlow<CaptureStartState> = combine<String, DocumentFormatSelection, CaptureStartState>(
        documentFormatIdFlow,
        documentFormatSelectionFlow,
    ) { documentFormatId, selection ->
        CaptureStartState.Ready(
            documentFormatId = documentFormatId,
            flowSteps = buildFlowSteps(selection)
        )
    }.catch { e ->
        Logger.error(e, "Error while configuring the driving licence capture")
        // After this error the combine has ended, so later format selections produce no new
        // capture start state.
        emit(CaptureStartState.Error(StringResources.genericErrorMessage))
    }.toSharedFlow(viewModelScope)

    private val privacyPolicyState: MutableSharedFlow<PrivacyPolicyState> = MutableSharedFlow()

    private val finalizeState: MutableSharedFlow<FinalizeState> = MutableSharedFlow()

    fun getStepState(): StateFlow<StepState> = stepState

    fun getCaptureStartState(): SharedFlow<CaptureStartState> = captureStartState

    fun getPrivacyPolicyState(): SharedFlow<PrivacyPolicyState> = privacyPolicyState

    fun getFinalizeState(): SharedFlow<FinalizeState> = finalizeState

    /**
     * Always returns two steps in this order: document capture, then a face photo with its intro.
     */
    private fun buildFlowSteps(documentFormatConfiguration: DocumentFormatSelection): List<FlowStep> =
        buildList<FlowStep> {
            // For example, SelectedFormat(format, null) gets a format but no country, while
            // Default gets neither.
            val captureStepBuilder = when (documentFormatConfiguration) {
                is DocumentFormatSelection.SelectedFormat -> DocumentCaptureStepBuilder
                    .forDrivingLicence()
                    .withDocumentFormat(documentFormatConfiguration.documentFormat)
                    .apply { documentFormatConfiguration.countryCode?.let { withCountry(it) } }

                is DocumentFormatSelection.Default -> DocumentCaptureStepBuilder.forDrivingLicence()
            }
            add(captureStepBuilder.build())
            add(
                FaceCaptureStepBuilder
                    .forPhoto()
                    .withIntro(true)
                    .build()
            )
        }

    /**
     * hasPictureOfTheOwner is passed unchanged to the finalize interactor.
     */
    private fun finalizeCapture(hasPictureOfTheOwner: Boolean) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "\u26fd Error while finalizing driving licence capture step")
            // The handler is not a suspending context, so emitting the error needs a new
            // coroutine.
            viewModelScope.launch {
                finalizeState.emit(FinalizeState.Error(StringResources.genericErrorMessage))
            }
        }
        viewModelScope.launch(mainCoroutineDispatcher + exceptionHandler) {
            // Loading always comes before the outcome, so the screen can show progress while the
            // interactor runs.
            finalizeState.emit(FinalizeState.Loading)
            finalizeState.emit(
                when (val result = finalizeDrivingLicenceCaptureInteractor.execute(hasPictureOfTheOwner)) {
                    is FinalizeDrivingLicenceCaptureInteractor.Result.Success -> FinalizeState.Success
                    is FinalizeDrivingLicenceCaptureInteractor.Result.Redirect ->
                        result.url
                            ?.let(FinalizeState::Redirect)
                            ?: FinalizeState.Error(StringResources.genericErrorMessage)

                    is FinalizeDrivingLicenceCaptureInteractor.Result.Failure -> FinalizeState.Failure
                }
            )
        }
    }

    /**
     * Capture failures end the flow with the same generic error that finalization uses.
     */
    fun onDocumentCaptureError(exception: IxsafenException) {
        Logger.warn(exception, "\u26fd An error occurred in driving licence capture flow")
        viewModelScope.launch {
            finalizeState.emit(FinalizeState.Error(StringResources.genericErrorMessage))
        }
    }

    /**
     * Exiting only logs the exit code and changes no state.
     */
    fun onExit(exitCode: ExitCode) {
        Logger.debug("\u26fd User exited driving licence capture flow ; exit code: `%s`", exitCode)
    }

    fun onCaptureCompleted(captures: Captures) {
        Logger.debug("\u26fd User completed driving licence capture flow ; captures: `%s`", captures)
        // Finalization reports an owner picture only when the capture result contains a face.
        finalizeCapture(hasPictureOfTheOwner = captures.face != null)
    }

    /**
     * DocumentFormat.valueOf and CountryCode.valueOf throw for names that are not enum constants,
     * and that is caught by the handler below. An unknown country such as "XX" discards a valid
     * format too, giving Default. A null country gives SelectedFormat with a null countryCode.
     */
    fun onDocumentFormatSelected(documentFormatId: String, country: String?) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.warn(
                throwable,
                "\u26fd Failed to parse selected driving licence's document format `%s` with country `%s`",
                documentFormatId,
                country
            )
            // The fallback still emits a selection, so captureStartState is not left waiting for
            // one.
            viewModelScope.launch {
                documentFormatSelectionFlow.emit(
                    DocumentFormatSelection.Default
                )
            }
        }
        // Each call emits a new selection, and combine then rebuilds the steps with the latest
        // document format id.
        viewModelScope.launch(coroutineExceptionHandler) {
            documentFormatSelectionFlow.emit(
                DocumentFormatSelection.SelectedFormat(
                    documentFormat = DocumentFormat.valueOf(documentFormatId),
                    countryCode = country?.let(CountryCode::valueOf)
                )
            )
        }
    }

    /**
     * Every click starts its own collection in viewModelScope, so repeated clicks can run at the
     * same time and each emit its own states.
     */
    fun onPrivacyPolicyLinkClick() {
        configRepository
            .getPrivacyPolicyUrl()
            .map { result ->
                privacyPolicyState.emit(
                    when (result) {
                        is ConfigRepository.Result.Loading -> PrivacyPolicyState.Loading

                        is ConfigRepository.Result.Url -> PrivacyPolicyState.Url(result.url.toString())

                        is ConfigRepository.Result.Failure -> PrivacyPolicyState.Error(StringResources.genericErrorMessage)
                    }
                )
            }
            .catch { e ->
                Logger.error(e, "\u26fd Error while fetching Privacy Policy URL")
                // The repository's states stop after this error.
                privacyPolicyState.emit(PrivacyPolicyState.Error(StringResources.genericErrorMessage))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Dismissing only records a tracking event.
     */
    fun onDismiss() {
        tracker.trackDismiss()
    }
}
