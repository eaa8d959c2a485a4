package quickstart.viewmodel

import app.interactor.SummaryUseCase
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the value only when it is a [SummaryUseCase.SummaryState.Success].
 */
class SuccessEventCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // A SuccessState passes here even when its details do not exist.
    when (value) {
      is SummaryUseCase.SummaryState.Success -> {
        downstream.emit(value)
      }
    }
  }
}
