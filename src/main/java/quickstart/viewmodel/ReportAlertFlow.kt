package quickstart.viewmodel

import carpool.flow.CarpoolerDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [CarpoolerDataSource.QuickstartState.Error] values of the upstream.
 */
class ReportAlertFlow(val upstream: Flow<CarpoolerDataSource.QuickstartState>) :
  Flow<Any?> {
  /**
   * Values are checked one at a time and in order; nothing is buffered here.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(ReportAlertCollector(collector))
  }
}
