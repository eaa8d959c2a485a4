package quickstart.viewmodel

import app.interactor.SummaryUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the successful summary states whose details exist.
 */
class SuccessResultFlow(val upstream: Flow<SummaryUseCase.SummaryState>) :
  Flow<SummaryUseCase.SummaryState> {
  /**
   * Each call collects the upstream anew, so every collector sees its own run of states.
   */
  override suspend fun collect(collector: FlowCollector<SummaryUseCase.SummaryState>) {
    upstream.collect(SuccessResultCollector(collector))
  }
}
