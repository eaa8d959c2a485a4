/*
 * Offers two fixed driving licence formats and, when one is picked, merges it into the document
 * type stored in saved state to produce a selection state. Picks travel through formatSelections
 * into a combine with the saved type. A missing type turns into an Error state carrying a generic
 * error resource.
 */
package identitycheck3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsafen.android.sdk.capture.R
import app.quickstart.common.ExtraResourceIds
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import logging.Logger
import app.ui.snackbar.ResourceIds
import ui2.DocumentFormatSelectionState
import app.identity.ui.DocumentTypeUiModel
import app.identity.ui.DrivingLicenceDocumentFormatUiModel

/**
 * View model for the driving licence format picker screen.
 */
internal class DrivingLicenceFormatsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * FOLDED carries country "FR" and CARD carries null, so picking CARD clears any country code
     * on the copied document type.
     */
    private val documentFormats = listOf(
        DrivingLicenceDocumentFormatUiModel(
            documentFormatId = "FOLDED",
            countryCode = "FR",
            iconResId = ExtraResourceIds.iconPaperFormat,
            labelResId = R.string.ixsafen_doc_capture_prompt_button_paper,
        ),
        DrivingLicenceDocumentFormatUiModel(
            documentFormatId = "CARD",
            countryCode = null,
            iconResId = ExtraResourceIds.iconCardFormat,
            labelResId = R.string.ixsafen_doc_capture_prompt_button_card,
        )
    )

    /**
     * The list never changes; using it as the initial value lets collectors see the formats
     * immediately.
     */
    val documentFormatState = flowOf(documentFormats).stateInDefault(
        scope = viewModelScope,
        initialValue = documentFormats,
    )

    /**
     * No replay or buffer, so a pick emitted while nothing collects selectionState's upstream is
     * lost.
     */
    private val formatSelections: MutableSharedFlow<DrivingLicenceDocumentFormatUiModel> =
        MutableSharedFlow()

    /**
     * combine emits only after both sources have a value; the saved-state flow has one at once, so
     * the first state appears on the first pick.
     */
    val selectionState: SharedFlow<DocumentFormatSelectionState> =
        combine<DocumentTypeUiModel?, DrivingLicenceDocumentFormatUiModel, DocumentFormatSelectionState>(
            savedStateHandle.getStateFlow<DocumentTypeUiModel?>("extra_key_selected_document_type", null),
            formatSelections
        ) { documentType, selection ->
            if (documentType != null) {
                val documentTypeWithFormat = documentType.copy(
                    documentFormatId = selection.documentFormatId,
                    countryCode = selection.countryCode,
                )
                DocumentFormatSelectionState.Selected(documentTypeWithFormat)
            } else {
                // error() throws IllegalStateException, which the catch below turns into an Error
                // state.
                error(MESSAGE_LOG_REQUIRED_DOCUMENT_TYPE_IS_MISSING)
            }
        }.catch { error: Throwable ->
            Logger.warn(error, MESSAGE_LOG_ON_DOCUMENT_FORMAT_SELECTION_ERROR)
            // After catch emits, the combined flow completes, so later picks produce no further
            // states.
            emit(DocumentFormatSelectionState.Error(ResourceIds.genericError))
        }.shareWithDefault(viewModelScope)

    fun onDocumentFormatSelected(selection: DrivingLicenceDocumentFormatUiModel) {
        Logger.d(MESSAGE_LOG_SELECTED_DOCUMENT_FORMAT, selection)
        // Launched because emit suspends and this callback does not.
        viewModelScope.launch { formatSelections.emit(selection) }
    }

    private companion object {
        const val MESSAGE_LOG_SELECTED_DOCUMENT_FORMAT = "🆔 Selected document format: %s"
        const val MESSAGE_LOG_REQUIRED_DOCUMENT_TYPE_IS_MISSING = "🆔 Required document type is missing"
        const val MESSAGE_LOG_ON_DOCUMENT_FORMAT_SELECTION_ERROR = "🆔 Error on document format selection"
    }
}
