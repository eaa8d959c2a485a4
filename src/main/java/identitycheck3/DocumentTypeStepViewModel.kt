/*
 * Drives a document-type selection step. It turns the interactor's stream of document types into
 * UI state, resolves each picked type through DocumentTypeResolver to choose a tracking call and a
 * follow-up event, and maps the URL source into privacy policy events. Types are resolved twice:
 * by incoming id when the list is built, and again by the model's documentTypeId when the user
 * picks one. Both event streams are shared flows with no replay, so only collectors active at emit
 * time receive an event.
 */
package identitycheck3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.stateInDefault
import app.identity.ui.DocumentTypeEvent
import app.identity.ui.DocumentTypeUiModel
import app.identity.ui.DocumentTypesResult
import app.identity.ui.PrivacyPolicyEvent
import app.identity.ui.PrivacyPolicyEvent.PrivacyPolicyErrorEvent
import app.identity.ui.PrivacyPolicyEvent.PrivacyPolicyUnavailableEvent
import app.identity.ui.PrivacyPolicyEvent.PrivacyPolicyUrlEvent
import app.identity3.UrlStateSource
import app.identity3.UrlStateSource.UrlState
import app.identity4.IdentityVerificationTracker
import logging.Logger
import app.quickstart.common.ExtraResourceIds
import com.ixsafen.android.sdk.capture.DocumentType
import identitycheck.interactor.GetDocumentTypesInteractor
import identitycheck3.DocumentTypeResolver.DocumentTypeResult.SupportedDocumentType
import identitycheck3.DocumentTypeResolver.DocumentTypeResult.UnsupportedDocumentType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class DocumentTypeStepViewModel(
    getDocumentTypesInteractor: GetDocumentTypesInteractor,
    private val configRepository: UrlStateSource,
    private val documentTypeProvider: DocumentTypeResolver,
    private val tracker: IdentityVerificationTracker
) : ViewModel() {

    /**
     * Built once when the view model is created and kept in viewModelScope. It holds Empty until
     * the interactor's first value arrives. Any upstream exception is replaced by a single Error
     * with the generic message, and the upstream is not collected after that.
     */
    internal val documentTypesState: StateFlow<DocumentTypesResult> = getDocumentTypesInteractor()
        .map { providersResult ->
            when (providersResult) {
                is GetDocumentTypesInteractor.DocumentTypesResult.Success -> {
                    // Document types the resolver does not support are left out
                    val documents = providersResult.documentTypes.mapNotNull { documentType ->
                        createSelection(documentType.documentTypeId)
                    }
                    // The list can be empty if the interactor sends no types or the resolver
                    // rejects every id.
                    DocumentTypesResult.Success(documents)
                }
                is GetDocumentTypesInteractor.DocumentTypesResult.Loading ->
                    DocumentTypesResult.Error(ExtraResourceIds.errorMessage)
                is GetDocumentTypesInteractor.DocumentTypesResult.Failure ->
                    DocumentTypesResult.Loading
            }
        }
        .catch { emit(DocumentTypesResult.Error(ExtraResourceIds.errorMessage)) }
        .stateInDefault(viewModelScope, DocumentTypesResult.Empty)

    /**
     * No replay or buffer is set, so an event emitted while nothing collects is dropped rather
     * than kept for a later collector.
     */
    private val _documentTypeEvents: MutableSharedFlow<DocumentTypeEvent> =
        MutableSharedFlow()

    internal val documentTypeEvents: SharedFlow<DocumentTypeEvent>
        get() = _documentTypeEvents

    private val _privacyPolicyEvents: MutableSharedFlow<PrivacyPolicyEvent> = MutableSharedFlow()

    internal val privacyPolicyEvents: SharedFlow<PrivacyPolicyEvent>
        get() = _privacyPolicyEvents

    private fun createSelection(documentTypeId: String): DocumentTypeUiModel? {
        when (val result = documentTypeProvider.resolveDocumentType(documentTypeId)) {
            is SupportedDocumentType ->
                return DocumentTypeUiModel(
                    documentTypeId = result.type.name,
                    labelResId = result.localizedLabelId,
                    null,
                    null
                )
            is UnsupportedDocumentType -> return null
        }
    }

    /**
     * Null when the resolver rejects the stored id, which sends the selection to the else branch
     * of onDocumentTypeSelected.
     */
    private fun DocumentTypeUiModel.toDocumentType(): DocumentType? {
        return when (val result = documentTypeProvider.resolveDocumentType(documentTypeId)) {
            is SupportedDocumentType -> result.type
            is UnsupportedDocumentType -> null
        }
    }

    /**
     * Every call produces exactly one event. Types without a branch, and selections that no longer
     * resolve, are confirmed without any tracking call.
     */
    internal fun onDocumentTypeSelected(selection: DocumentTypeUiModel) {
        val event = when (selection.toDocumentType()) {
            DocumentType.PASSPORT -> {
                tracker.trackPassportSelected()
                DocumentTypeEvent.SelectionConfirmed(selection)
            }
            // The only type answered with SelectionNeedsInput instead of SelectionConfirmed.
            DocumentType.DRIVING_LICENCE -> {
                tracker.trackDrivingLicenseSelected()
                DocumentTypeEvent.SelectionNeedsInput(selection)
            }
            DocumentType.NATIONAL_IDENTITY_CARD -> {
                tracker.trackIdentityCardSelected()
                DocumentTypeEvent.SelectionConfirmed(selection)
            }
            DocumentType.RESIDENCE_PERMIT -> {
                tracker.trackResidencePermitSelected()
                DocumentTypeEvent.SelectionConfirmed(selection)
            }
            else ->
                DocumentTypeEvent.SelectionConfirmed(selection)
        }

        // emit suspends, so it runs in a coroutine, letting this be called from ordinary UI code.
        viewModelScope.launch {
            _documentTypeEvents.emit(event)
        }
    }

    /**
     * Each call starts a new collection of observeUrl in viewModelScope. It stays active until the
     * flow ends, fails or the scope is cancelled.
     */
    internal fun onPrivacyPolicyLinkClick() {
        // Each URL state is turned into a privacy policy event; failures end in an error event
        configRepository.observeUrl()
            .map { privacyPolicyUrlState ->
                val privacyPolicyEvent = when (privacyPolicyUrlState) {
                    is UrlState.Idle -> PrivacyPolicyUnavailableEvent
                    is UrlState.Loading -> PrivacyPolicyErrorEvent(ExtraResourceIds.errorMessage)
                    is UrlState.Success -> PrivacyPolicyUrlEvent(privacyPolicyUrlState.url.toString())
                }
                // Emitting inside map makes collection wait for current collectors to take each
                // event. The Unit that map produces is discarded by launchIn.
                _privacyPolicyEvents.emit(privacyPolicyEvent)
            }
            .catch { cause ->
                Logger.error(cause, "🆔 Error while fetching Privacy Policy URL")
                // The collection ends here, so later URL states are not observed unless the link
                // is clicked again.
                _privacyPolicyEvents.emit(PrivacyPolicyErrorEvent(ExtraResourceIds.errorMessage))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Only reports the page view to the tracker; it emits no event and changes no state.
     */
    internal fun onStepShown() {
        tracker.trackDocumentTypePageView()
    }
}
