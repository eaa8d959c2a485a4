package quickstart.viewmodel

import app.interactor.SummaryUseCase
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards a [SummaryUseCase.SummaryState.Success] to [downstream] (its details, a RideSummary, are never null).
 */
class SuccessResultCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Any value that is not a SummaryState, null included, throws here instead of being skipped.
    val state = value as SummaryUseCase.SummaryState
    if (state is SummaryUseCase.SummaryState.Success) {
      downstream.emit(value)
    }
  }
}
