package quickstart.viewmodel

import app.interactor.SwapPickUpDropOffPlacesInteractor.SwapResult
import kotlinx.coroutines.flow.FlowCollector

class WidgetEventCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
  /**
   * Forwards the value only when it is a [SwapResult.Success].
   */
  override suspend fun emit(value: T) {
    when (value) {
      is SwapResult.Success -> {
        // Emit suspends until the downstream has taken the value, which holds back the upstream.
        downstream.emit(value)
      }
    }
  }
}
