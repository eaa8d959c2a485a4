/*
 * Offers two fixed driving-licence formats and turns the user's pick into a SelectionState. Each
 * pick is merged into the document type stored in the SavedStateHandle. Picks go through a shared
 * flow and are combined with the saved type's state flow. Each pick yields Selected with a copy of
 * the type that carries the format's key and country. A missing saved type throws inside combine;
 * the error is caught and turned into an Error state, after which the flow completes.
 */
package com.syleto.squirrel.android.identitycheck.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsafen.android.sdk.capture.R
import flowutils.shareIn
import flowutils.stateIn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import logging.Logger
import model.DocumentFormat
import model.DocumentType
import model.SelectionState
import resources.StringResources

internal class DrivingLicenceDocumentFormatsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * The FOLDED format carries country "FR", while CARD carries a null country. That null is
     * copied into the selected type as well.
     */
    private val formats = listOf(
        DocumentFormat(
            key = "FOLDED",
            country = "FR",
            iconResId = R.drawable.ixsafen_folded_document,
            nameResId = R.string.ixsafen_doc_capture_prompt_button_paper
        ),
        DocumentFormat(
            key = "CARD",
            country = null,
            iconResId = R.drawable.ixsafen_plastic_card,
            nameResId = R.string.ixsafen_doc_capture_prompt_button_card
        )
    )

    /**
     * The list never changes, so it is exposed as state with the same list as its initial value.
     */
    val documentFormats: StateFlow<List<DocumentFormat>> = flowOf(formats)
        .stateIn(viewModelScope, formats)

    /**
     * No replay buffer, so a pick only counts while documentFormatSelectionState is being
     * collected.
     */
    private val selectionEvents: MutableSharedFlow<DocumentFormat> = (MutableSharedFlow())

    val documentFormatSelectionState: SharedFlow<SelectionState> = savedStateHandle
        .getStateFlow<DocumentType?>("extra_key_selected_document_type", null)
        .combine(flow = selectionEvents) { documentType, format ->
            val selectedType: SelectionState = checkNotNull(documentType) { "\uD83C\uDD94 Required document type is missing" }
                .copy(format = format.key, country = format.country)
                .let(SelectionState::Selected)
            selectedType
        }
        .catch { cause ->
            Logger.w(cause, "\uD83C\uDD94 Error on document format selection")
            // The generic message resource is used whatever the cause. Once it is emitted, the
            // flow completes and later picks produce nothing.
            emit(SelectionState.Error(messageResId = StringResources.identity_check_generic_error_message))
        }
        .shareIn(scope = viewModelScope)

    fun onDrivingLicenceFormatSelected(selection: DocumentFormat) {
        Logger.d("\uD83C\uDD94 Selected document format: %s", selection)
        // The emit is launched because it suspends; the caller returns at once.
        viewModelScope.launch {
            selectionEvents.emit(selection)
        }
    }
}
