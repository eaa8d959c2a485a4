package quickstart.viewmodel

import carpool.flow.CarpoolerDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [CarpoolerDataSource.QuickstartState.InvalidQuickstart] values of the upstream.
 */
class ReportCompleteFlow(val upstream: Flow<CarpoolerDataSource.QuickstartState>) :
  Flow<Any?> {
  /**
   * This flow ends when the upstream ends, even if no InvalidQuickstart was seen.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(ReportCompleteCollector(collector))
  }
}
