package quickstart.viewmodel

import app.interactor.SwapPickUpDropOffPlacesInteractor.SwapResult
import kotlinx.coroutines.flow.FlowCollector

class WidgetAlertCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
  /**
   * Forwards the value only when it is a [SwapResult.Error].
   */
  override suspend fun emit(value: T) {
    // Error values pass through unchanged; the downstream gets the same instance it was given.
    when (value) {
      is SwapResult.Error -> {
        downstream.emit(value)
      }
    }
  }
}
