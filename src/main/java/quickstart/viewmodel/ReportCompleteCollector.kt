package quickstart.viewmodel

import carpool.flow.CarpoolerDataSource
import kotlinx.coroutines.flow.FlowCollector

class ReportCompleteCollector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
  /**
   * Forwards the value only when it is a [CarpoolerDataSource.QuickstartState.InvalidQuickstart].
   */
  override suspend fun emit(value: T) {
    // Other states are ignored; matching states keep the order the upstream emitted them in.
    when (value) {
      is CarpoolerDataSource.QuickstartState.InvalidQuickstart -> {
        downstream.emit(value)
      }
    }
  }
}
