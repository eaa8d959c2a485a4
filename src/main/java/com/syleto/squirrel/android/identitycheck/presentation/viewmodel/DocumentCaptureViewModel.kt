/*
 * Drives a document-capture screen sequence by emitting DocumentCaptureStep values that the UI
 * collects from stepState. The opening step is held back until someone collects, and each callback
 * then maps an outcome to the next step. The SDK token from onSdkTokenReceived is stored and must
 * arrive before a document type is picked. A picked type only opens the capture flow if the
 * builder supports it. Capture and completion outcomes lead to the video prompt, the confirmation,
 * or an error dialog.
 */
package com.syleto.squirrel.android.identitycheck.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.upload.Captures
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import model.DocumentCaptureStep
import model.DocumentType

internal class DocumentCaptureViewModel(
    private val documentCaptureFlowStepsBuilder: DocumentCaptureFlowStepsBuilder
) : ViewModel() {

    /**
     * No replay buffer, so a step emitted while nothing collects is lost.
     */
    private val navigationEvents: MutableSharedFlow<DocumentCaptureStep> = (MutableSharedFlow())
    val stepState: SharedFlow<DocumentCaptureStep> = navigationEvents.asSharedFlow()

    /**
     * Null until onSdkTokenReceived runs. While it is null, onDocumentTypeSelected logs and does
     * nothing.
     */
    private var sdkToken: String? = null

    init {
        viewModelScope.launch {
            // Suspends until the first collector subscribes, so the opening step is not dropped.
            navigationEvents.subscriptionCount.first { it > 0 }
            navigateToStep(DocumentCaptureStep.SelectDocumentType)
        }
    }

    private fun navigateToStep(step: DocumentCaptureStep) {
        Logger.d("\uD83C\uDD94 Navigate to step: %s", step)
        // The emit runs in its own coroutine because it suspends until collectors take the value.
        // Callers stay non-suspending, and each call is a separate launch.
        viewModelScope.launch {
            navigationEvents.emit(step)
        }
    }

    fun onSdkTokenReceived(sdkToken: String) {
        this.sdkToken = sdkToken
        navigateToStep(DocumentCaptureStep.WarningPrompt)
    }

    fun onDocumentTypeSelected(selectedDocumentType: DocumentType) {
        // A local copy lets the null check smart-cast the value for the CaptureFlow step.
        val token = sdkToken
        if (token == null) {
            Logger.d("\uD83C\uDD94 Missing required SDK token")
            return
        }

        val documentCaptureFlowStep = documentCaptureFlowStepsBuilder.with(
            documentType = selectedDocumentType.key,
            format = selectedDocumentType.format,
            country = selectedDocumentType.country
        )

        if (documentCaptureFlowStep is DocumentCaptureFlowStepsBuilder.Result.Unsupported) {
            Logger.w("\uD83C\uDD94 Unsupported document type: %s", selectedDocumentType.key)
            return
        }

        // The cast assumes that any result other than Unsupported is Supported; a different result
        // type would throw here.
        val step = documentCaptureFlowStep as DocumentCaptureFlowStepsBuilder.Result.Supported
        navigateToStep(
            DocumentCaptureStep.CaptureFlow(
                sdkToken = token,
                countryCode = step.country,
                documentTypes = listOf(step.documentType),
                null
            )
        )
    }

    fun onCaptureCompleted(captures: Captures) {
        Logger.d("\uD83C\uDD94 User completed document capture flow ; captures: `%s`", captures)
        // isFaceCaptured is true only when the captures include a face.
        navigateToStep(DocumentCaptureStep.VideoPrompt(isFaceCaptured = captures.face != null))
    }

    /**
     * Only logs; no step is emitted, so the UI keeps its current step.
     */
    fun onUserExit(exitCode: ExitCode) {
        Logger.d("\uD83C\uDD94 User exited document capture flow ; exit code: `%s`", exitCode)
    }

    fun onCaptureError(exception: IxsafenException) {
        Logger.e(exception, "\uD83C\uDD94 An error occurred in document capture flow")
        navigateToStep(DocumentCaptureStep.UnexpectedErrorDialog(errorMessage = null))
    }

    fun onCompletionSuccess() {
        Logger.d("\uD83C\uDD94 Completion step has been successfully completed")
        navigateToStep(DocumentCaptureStep.CompletionConfirmation)
    }

    fun onCompletionError(localizedErrorMessage: String?) {
        Logger.d("\uD83C\uDD94 An error has occurred while processing completion step — details: %s", localizedErrorMessage)
        navigateToStep(
            DocumentCaptureStep.UnexpectedErrorDialog(
                errorMessage = localizedErrorMessage?.trim().takeIf { it.isNullOrBlank().not() }
            )
        )
    }
}
