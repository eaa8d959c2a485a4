package quickstart.viewmodel

import app.interactor.SwapPickUpDropOffPlacesInteractor.SwapResult
import kotlinx.coroutines.flow.FlowCollector

class WidgetBoundCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
  /**
   * Forwards the value only when it is a [SwapResult.InvalidAddress].
   */
  override suspend fun emit(value: T) {
    // The type test is made at run time; a null value never matches and is dropped.
    when (value) {
      is SwapResult.InvalidAddress -> {
        downstream.emit(value)
      }
    }
  }
}
