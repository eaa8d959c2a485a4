package quickstart.viewmodel

import app.interactor.SummaryUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [SummaryUseCase.SummaryState.Success] values of the upstream.
 */
class SuccessEventFlow(val upstream: Flow<SummaryUseCase.SummaryState>) :
  Flow<Any?> {
  /**
   * Unlike SuccessResultFlow, no details check is made, so every SuccessState passes.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(SuccessEventCollector(collector))
  }
}
