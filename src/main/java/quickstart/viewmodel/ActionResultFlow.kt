package quickstart.viewmodel

import app.interactor.SummaryUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [SummaryUseCase.SummaryState.Error] values of the upstream.
 */
class ActionResultFlow(val upstream: Flow<SummaryUseCase.SummaryState>) :
  Flow<Any?> {
  /**
   * Upstream completion and exceptions reach the caller unchanged; only emitted values are
   * filtered.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(ActionResultCollector(collector))
  }
}
