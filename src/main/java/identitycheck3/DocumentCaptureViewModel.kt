/*
 * Drives a multi-step identity document capture sequence by emitting CaptureStep values on a
 * shared flow that the UI collects. NameStep is sent once a collector subscribes. A received SDK
 * token leads to DocumentTypeStep. A supported type selection leads to DocumentCaptureStep, and a
 * finished capture leads to CompletionStep. A success, pending or error step is then chosen from
 * the navigation input held in saved state. onSdkTokenReceived must run before
 * onDocumentTypeSelected, otherwise the selection is dropped without any step being emitted.
 */
package identitycheck3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.upload.Captures
import identitycheck3.DocumentFlowFactory.DocumentFlowResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import identitycheck.DocumentCaptureContract.DocumentCaptureNavigation
import app.identitycheck.IdentityCheckRoute.PendingIdentityCheckInput
import app.identity2.SdkToken
import app.identity.ui.CaptureStep
import app.identity.ui.CaptureStep.CompletionStep
import app.identity.ui.CaptureStep.DocumentCaptureStep
import app.identity.ui.CaptureStep.DocumentTypeStep
import app.identity.ui.CaptureStep.Error
import app.identity.ui.CaptureStep.NameStep
import app.identity.ui.CaptureStep.PendingIdentityCheckStep
import app.identity.ui.CaptureStep.SuccessStep
import app.identity.ui.DocumentTypeUiModel

internal class DocumentCaptureViewModel(
    savedStateHandle: SavedStateHandle,
    private val documentCaptureFlowStepsBuilder: DocumentFlowFactory,
) : ViewModel() {
    /**
     * Read only in onCompleteSuccess, where a missing value under this key ends the sequence in
     * Error rather than success.
     */
    private val navigationInput =
        savedStateHandle.getStateFlow<DocumentCaptureNavigation?>("extra_navigation_input", null)

    // ixsafen sdk token, required before a document type can be captured
    private var sdkToken: String? = null

    /**
     * With no replay and no buffer, emit suspends until each current collector takes the step, and
     * a step emitted while nothing collects is lost; that is why init waits for a subscriber.
     */
    private val _steps = MutableSharedFlow<CaptureStep>()

    val steps: SharedFlow<CaptureStep> = _steps.asSharedFlow()

    /**
     * Each emission runs in its own coroutine so the non-suspending callbacks below can send steps
     * without blocking.
     */
    private fun navigateToStep(step: CaptureStep) {
        Logger.d(MESSAGE_LOG_NAVIGATE_TO_STEP, step)
        viewModelScope.launch {
            _steps.emit(step)
        }
    }

    /**
     * Calling this again overwrites the stored token and sends DocumentTypeStep once more.
     */
    fun onSdkTokenReceived(sdkToken: String) {
        this.sdkToken = sdkToken
        navigateToStep(DocumentTypeStep)
    }

    fun onDocumentTypeSelected(selectedDocumentType: DocumentTypeUiModel) {
        // Copied to a local so the null check smart-casts; the mutable property itself cannot be
        // smart-cast.
        val sdkToken = this.sdkToken

        if (sdkToken == null) {
            Logger.d(MESSAGE_LOG_MISSING_SDK_TOKEN)
            return
        }

        val completedFlow = documentCaptureFlowStepsBuilder.createFlow(
            documentTypeId = selectedDocumentType.documentTypeId,
            documentFormatId = selectedDocumentType.documentFormatId,
            countryCode = selectedDocumentType.countryCode,
        )

        // Unsupported only logs and leaves the UI on its current step, while Success offers the
        // capture screen just the one resolved document type.
        when (completedFlow) {
            is DocumentFlowResult.Unsupported -> {
                Logger.warn(MESSAGE_LOG_UNSUPPORTED_DOCUMENT_TYPE, selectedDocumentType.documentTypeId)
                return
            }

            is DocumentFlowResult.Success -> navigateToStep(
                DocumentCaptureStep(
                    sdkToken = SdkToken(sdkToken),
                    flowSteps = completedFlow.flowSteps,
                    documentTypes = listOf(completedFlow.documentType)
                )
            )
        }
    }

    fun onCaptureSuccess(captures: Captures) {
        Logger.d(MESSAGE_LOG_USER_COMPLETED_DOCUMENT_CAPTURE, captures)
        // withFaceCapture is true only when the captures include a face.
        navigateToStep(CompletionStep(withFaceCapture = captures.face != null))
    }

    fun onCaptureError(exception: IxsafenException) {
        Logger.e(exception, MESSAGE_LOG_AN_ERROR_OCCURRED_IN_DOCUMENT_CAPTURE_FLOW)
        navigateToStep(Error(null))
    }

    /**
     * Exiting only logs; no step is emitted, so navigation away is left to the caller.
     */
    fun onCaptureExit(exitCode: ExitCode) {
        Logger.d(MESSAGE_LOG_USER_EXITED_DOCUMENT_CAPTURE_FLOW, exitCode)
    }

    fun onCompleteSuccess() {
        Logger.d(MESSAGE_LOG_COMPLETION_STEP_COMPLETED)
        // Done maps to SuccessStep, Mandatory to a Pending check, Optional to an Optional check,
        // and an absent input to Error(null).
        val step = when (navigationInput.value) {
            null -> Error(null)
            DocumentCaptureNavigation.Done -> SuccessStep
            DocumentCaptureNavigation.Mandatory -> PendingIdentityCheckStep(PendingIdentityCheckInput.Pending)
            DocumentCaptureNavigation.Optional -> PendingIdentityCheckStep(
                PendingIdentityCheckInput.Optional
            )
        }
        navigateToStep(step)
    }

    fun onCompleteError(localizedErrorMessage: String?) {
        Logger.d(MESSAGE_LOG_AN_ERROR_HAS_OCCURRED_WHILE_PROCESSING_COMPLETION_STEP_DETAILS, localizedErrorMessage)
        // A null or blank message becomes Error(null); otherwise it is trimmed, so "  Network down
        // \n" becomes "Network down" and "   " becomes null.
        navigateToStep(Error(localizedErrorMessage?.takeIf { it.isNotBlank() }?.trim()))
    }

    init {
        viewModelScope.launch {
            // Suspends until at least one collector is attached, because emitting NameStep earlier
            // would drop it.
            _steps.subscriptionCount.first { it > 0 }
            navigateToStep(NameStep)
        }
    }

    /**
     * Log messages; each one containing %s is logged together with a single argument.
     */
    private companion object {
        const val MESSAGE_LOG_NAVIGATE_TO_STEP = "🆔 Navigate to step: %s"
        const val MESSAGE_LOG_MISSING_SDK_TOKEN = "🆔 Missing required SDK token"
        const val MESSAGE_LOG_UNSUPPORTED_DOCUMENT_TYPE = "🆔 Unsupported document type: %s"
        const val MESSAGE_LOG_USER_COMPLETED_DOCUMENT_CAPTURE = "🆔 User completed document capture flow ; captures: `%s`"
        const val MESSAGE_LOG_AN_ERROR_OCCURRED_IN_DOCUMENT_CAPTURE_FLOW = "🆔 An error occurred in document capture flow"
        const val MESSAGE_LOG_USER_EXITED_DOCUMENT_CAPTURE_FLOW = "🆔 User exited document capture flow ; exit code: `%s`"
        const val MESSAGE_LOG_COMPLETION_STEP_COMPLETED = "🆔 Completion step has been successfully completed"
        const val MESSAGE_LOG_AN_ERROR_HAS_OCCURRED_WHILE_PROCESSING_COMPLETION_STEP_DETAILS =
            "🆔 An error has occurred while processing completion step — details: %s"
    }
}
