package quickstart.viewmodel

import app.interactor.SummaryUseCase
import kotlinx.coroutines.flow.FlowCollector

class ActionResultCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
  /**
   * Forwards the value only when it is a [SummaryUseCase.SummaryState.Error].
   */
  override suspend fun emit(value: T) {
    // With no else branch, every value other than ErrorState is dropped without notice.
    when (value) {
      is SummaryUseCase.SummaryState.Error -> downstream.emit(value)
    }
  }
}
