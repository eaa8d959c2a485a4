/*
 * Builds the screen state from the repository's content stream plus a message the user can
 * dismiss. Upstream failures are logged and turned into an Error result, which maps to a generic
 * error message. A dismiss event maps that message to null while the last result stays.
 * repositoryResults is a cold flow used twice, directly in combine and inside merge, so
 * observeContent is collected twice.
 */
package app.flags

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ui.LocationTrackingExplanationUiState
import app.quickstart.common.ExtraResourceIds
import carpool2.ContentRepository
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import logging.Logger
import text.SimpleTextResource
import text.TextResource

class LocationTrackingExplanationViewModel(repository: ContentRepository) :
    ViewModel() {
    private val repositoryResults =
        repository.observeContent()
            .catch { cause ->
                Logger.error(
                    cause,
                    "\uD83D\uDCCD Error while fetching location tracking explanation"
                )
                // After this Error the flow completes, so no further results arrive from this
                // collection.
                emit(ContentRepository.Result.Error)
            }

    /**
     * No replay: a dismissal emitted while nothing collects is lost.
     */
    private val dismissEvents = MutableSharedFlow<Unit>()

    // Error message for a failed load, cleared again when the error is dismissed
    private val mappedResults: Flow<TextResource?> =
        merge(
            repositoryResults
                .map { result: ContentRepository.Result ->
                    SimpleTextResource(ExtraResourceIds.genericErrorMessage)
                        .takeIf { result is ContentRepository.Result.Error }
                },
            dismissEvents.map { null },
        )

    /**
     * combine emits only once both inputs have a value, so isLoading stays true until then; an
     * Error result gives a generic message and null content, and after dismissal the message
     * becomes null while content stays null.
     */
    private val state =
        combine(repositoryResults, mappedResults) { result, errorMessage ->
            LocationTrackingExplanationUiState(
                isLoading = false,
                errorMessageRes = errorMessage,
                isAuthTokenInvalid = result is ContentRepository.Result.InvalidAuthToken,
                content =
                    (result as? ContentRepository.Result.Success)?.content,
            )
        }.stateInDefault(
            scope = viewModelScope,
            initialValue =
                LocationTrackingExplanationUiState(
                    isLoading = true,
                ),
        )

    fun getState(): StateFlow<LocationTrackingExplanationUiState> = state

    fun dismissError() {
        // Launched because emit suspends until current collectors take the value.
        viewModelScope.launch { dismissEvents.emit(Unit) }
    }
}
