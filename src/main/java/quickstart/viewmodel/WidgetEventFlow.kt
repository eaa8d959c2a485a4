package quickstart.viewmodel

import app.interactor.SwapPickUpDropOffPlacesInteractor.SwapResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [SwapResult.Success] values of the upstream.
 */
class WidgetEventFlow(val upstream: Flow<SwapResult>) : Flow<Any?> {
  /**
   * Collecting restarts the upstream each time; the filter keeps no state between runs.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(WidgetEventCollector(collector))
  }
}
