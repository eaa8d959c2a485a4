package quickstart.viewmodel

import app.interactor.SummaryUseCase
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards a [SummaryUseCase.SummaryState.SuccessState] to [downstream] only when its details exist.
 */
class SuccessResultCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Any value that is not a SummaryState, null included, throws here instead of being skipped.
    val state = value as SummaryUseCase.SummaryState
    if (state is SummaryUseCase.SummaryState.SuccessState && state.details.exists()) {
      downstream.emit(value)
    }
  }
}
