package quickstart.viewmodel

import carpool.flow.CarpoolerDataSource
import kotlinx.coroutines.flow.FlowCollector

class ReportAlertCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
  /**
   * Forwards the value only when it is a [CarpoolerDataSource.QuickstartState.Error].
   */
  override suspend fun emit(value: T) {
    // Only QuickstartState.Error passes; InvalidAuthToken and InvalidQuickstart are dropped here.
    when (value) {
      is CarpoolerDataSource.QuickstartState.Error -> {
        downstream.emit(value)
      }
    }
  }
}
