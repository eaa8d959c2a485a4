/*
 * Builds the UI model for the request-sent screen from the navigation input stored in the saved
 * state under "extra_navigation_input". The saved-state flow drops nulls. Each remaining item then
 * passes through a hand-written mapping flow that calls mapToUiModel. The result becomes a
 * StateFlow in viewModelScope that starts as null.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import drawables.Drawables
import androidx.core.os.toStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import navigation.RequestSentResult
import text.StringResource
import strings.StringResources
import uimodel.ParticipantPreview
import uimodel.RequestSentUiModel

class RequestSentViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
  /**
   * This stays null while the saved state holds no item, because filterNotNull passes nothing
   * downstream.
   */
  val state: StateFlow<RequestSentUiModel?> =
    RequestSentMappedFlow(
      savedStateHandle.getStateFlow<RequestSentResult.Item?>("extra_navigation_input", null).filterNotNull(),
      model = this,
  ).toStateFlow(viewModelScope, null)

  // Maps every navigation input emitted upstream to its UI model.
  private class RequestSentMappedFlow(
    private val upstream: Flow<RequestSentResult.Item>,
    private val model: RequestSentViewModel,
  ) : Flow<RequestSentUiModel> {
    override suspend fun collect(collector: FlowCollector<RequestSentUiModel>) =
      upstream.collect(RequestSentMappingCollector(collector, model))

    private class RequestSentMappingCollector(
      private val collector: FlowCollector<RequestSentUiModel>,
      private val model: RequestSentViewModel,
    ) : FlowCollector<RequestSentResult.Item> {
      // This runs once for each upstream item, so every new input in the saved state produces a
      // fresh UI model.
      override suspend fun emit(value: RequestSentResult.Item) {
        collector.emit(model.mapToUiModel(value))
      }
    }
  }

  private fun mapToUiModel(item: RequestSentResult.Item): RequestSentUiModel =
    RequestSentUiModel(
      imageRes = Drawables.requestSentImage,
      tripTitle = item.title,
      tripDateTime = item.description,
      participantPreview =
        item.photoUrl?.let { url ->
          item.passengerNames?.let { names -> ParticipantPreview(url, names) }
        },
      message = StringResource(StringResources.requestSentMessage),
    )

}
