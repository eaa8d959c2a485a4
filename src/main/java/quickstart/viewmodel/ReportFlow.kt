package quickstart.viewmodel

import carpool.flow.CarpoolerDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [CarpoolerDataSource.QuickstartState.InvalidAuthToken] values of the upstream.
 */
class ReportFlow(val upstream: Flow<CarpoolerDataSource.QuickstartState>) :
  Flow<Any?> {
  /**
   * Each collect wraps the given collector anew; the upstream runs once per collector.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(ReportCollector(collector))
  }
}
