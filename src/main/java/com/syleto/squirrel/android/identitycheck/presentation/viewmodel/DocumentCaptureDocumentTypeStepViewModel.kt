/*
 * Backs the document-type selection screen by turning interactor results into a
 * `DocumentTypesState`, and by turning taps into tracker calls and one-shot events on two shared
 * flows. Codes from the interactor are resolved through `documentTypeProvider` into
 * `DocumentTypeSelection` values. When one of those is tapped, it is resolved back the same way to
 * pick the event type. The privacy-policy link collects the config repository's URL result into
 * its own event stream.
 */
package com.syleto.squirrel.android.identitycheck.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsafen.android.sdk.capture.DocumentType
import config.ConfigRepository
import androidx.core.os.toStateFlow
import interactor.GetDocumentTypesInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import model.DocumentTypeSelection
import model.DocumentTypesState
import model.PrivacyPolicyEvent
import model.SelectionEvent
import resources.StringResources
import tracking.AnalyticsTracker

/**
 * A [ViewModel] dedicated to the document type selection step in the Document capture flow.
 *
 * This ViewModel reacts to user interactions, updating state and processing them.
 */
internal class DocumentCaptureDocumentTypeStepViewModel(
    getDocumentTypesInteractor: GetDocumentTypesInteractor,
    private val configRepository: ConfigRepository,
    private val documentTypeProvider: DocumentTypeProvider,
    private val tracker: AnalyticsTracker
) : ViewModel() {

    /**
     * Default selection events publisher.
     */
    private val _selectionEvents = MutableSharedFlow<SelectionEvent>()

    /**
     * Default privacy policy events publisher.
     */
    private val _privacyPolicyEvents =
        MutableSharedFlow<PrivacyPolicyEvent>()

    /**
     * A [StateFlow] that holds the current state of the available document types and
     * emits updates reactively to observers.
     */
    val documentTypesState: StateFlow<DocumentTypesState> =
        getDocumentTypesInteractor
            .observeDocumentTypes()
            .toDocumentTypesState()
            .catch {
                // Catching upstream failures replaces them with a single `Error` state; the flow
                // then completes, so the state stays `Error` for the rest of this ViewModel's
                // life.
                emit(DocumentTypesState.Error(StringResources.layer_error))
            }
            .toStateFlow(
                scope = viewModelScope,
                initialValue = DocumentTypesState.Idle
            )

    /**
     * A [SharedFlow] that emits events related to document type selection.
     */
    val selectionEvents: SharedFlow<SelectionEvent>
        get() = _selectionEvents

    /**
     * A [SharedFlow] that emits events related to the privacy policy URL.
     */
    val privacyPolicyEvents: SharedFlow<PrivacyPolicyEvent>
        get() = _privacyPolicyEvents

    /**
     * Unknown codes map to null so that `mapNotNull` can drop them. The stored code is the
     * resolved enum's name, which is the value later passed back to `find` when the user taps the
     * item.
     */
    private fun toSelection(documentType: String) = when (val result = documentTypeProvider.find(documentType)) {
        is DocumentTypeProvider.Result.NotFound -> null
        is DocumentTypeProvider.Result.Found -> DocumentTypeSelection(
            code = result.documentType.name,
            label = result.label
        )
    }

    /**
     * Reverse lookup of a selection's code; null when the provider no longer recognises it.
     */
    private fun DocumentTypeSelection.toDocumentType() = when (val result = documentTypeProvider.find(code)) {
        is DocumentTypeProvider.Result.Found -> result.documentType
        is DocumentTypeProvider.Result.NotFound -> null
    }

    fun onDocumentTypeSelected(selection: DocumentTypeSelection) {
        // The subject is nullable, so a failed lookup falls through to `else`: it emits `Selected`
        // and calls no tracker.
        when (selection.toDocumentType()) {
            DocumentType.PASSPORT -> {
                tracker.trackPassportSelected()
                SelectionEvent.Selected(selection)
            }

            DocumentType.DRIVING_LICENCE -> {
                tracker.trackDrivingLicenceSelected()
                // Driving licence is the only type that emits `Next` rather than `Selected`.
                SelectionEvent.Next(selection)
            }

            DocumentType.NATIONAL_IDENTITY_CARD -> {
                tracker.trackNationalIdentityCardSelected()
                SelectionEvent.Selected(selection)
            }

            DocumentType.RESIDENCE_PERMIT -> {
                tracker.trackResidencePermitSelected()
                SelectionEvent.Selected(selection)
            }

            else -> SelectionEvent.Selected(selection)
        }.also {
            // Emitting from a coroutine keeps this call non-suspending. The shared flow is created
            // with no replay or buffer, so an event sent while nothing is collecting is lost.
            viewModelScope.launch {
                _selectionEvents.emit(it)
            }
        }
    }

    /**
     * Each call starts a new collection in `viewModelScope`. That collection keeps emitting
     * `Loading`, `Url` or `Error` events until the repository flow completes or the scope is
     * cleared.
     */
    fun onPrivacyPolicyLinkClick() {
        configRepository
            .observePrivacyPolicyUrl()
            .map { result ->
                when (result) {
                    is ConfigRepository.Result.Success -> {
                        _privacyPolicyEvents.emit(PrivacyPolicyEvent.Url(result.url.toString()))
                    }
                    is ConfigRepository.Result.Loading -> {
                        _privacyPolicyEvents.emit(PrivacyPolicyEvent.Loading)
                    }
                    is ConfigRepository.Result.Error -> {
                        _privacyPolicyEvents.emit(PrivacyPolicyEvent.Error(StringResources.layer_error))
                    }
                }
            }
            .catch { exception ->
                Logger.error(exception, "🆔 Error while fetching Privacy Policy URL")
                // After this error event the collection ends, so a later click is needed to try
                // again.
                _privacyPolicyEvents.emit(PrivacyPolicyEvent.Error(StringResources.layer_error))
            }
            .launchIn(viewModelScope)
    }

    fun onCloseClick() {
        tracker.trackCloseClick()
    }

    /**
     * Maps each interactor result one-to-one onto a UI state.
     */
    private fun Flow<GetDocumentTypesInteractor.Result>.toDocumentTypesState(): Flow<DocumentTypesState> = map {
        when (it) {
            is GetDocumentTypesInteractor.Result.Success -> {
                // For example, if the interactor returns three codes and the provider recognises
                // only two, the `Loaded` state holds two selections.
                DocumentTypesState.Loaded(it.documentTypes.mapNotNull { documentType -> toSelection(documentType.code) })
            }

            is GetDocumentTypesInteractor.Result.Error -> DocumentTypesState.Error(StringResources.layer_error)

            is GetDocumentTypesInteractor.Result.Loading -> DocumentTypesState.Loading
        }
    }
}
