package quickstart.viewmodel

import carpool.flow.CarpoolerDataSource
import kotlinx.coroutines.flow.FlowCollector

class ReportCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
  /**
   * Forwards the value only when it is a [CarpoolerDataSource.QuickstartState.InvalidAuthToken].
   */
  override suspend fun emit(value: T) {
    // Any other QuickstartState is dropped, so the downstream may receive nothing at all.
    when (value) {
      is CarpoolerDataSource.QuickstartState.InvalidAuthToken -> {
        downstream.emit(value)
      }
    }
  }
}
