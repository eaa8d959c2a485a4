package quickstart.viewmodel

import app.interactor.SwapPickUpDropOffPlacesInteractor.SwapResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [SwapResult.InvalidAddress] values of the upstream.
 */
class WidgetBoundFlow(val upstream: Flow<SwapResult>) : Flow<Any?> {
  /**
   * Nothing runs until collect is called; then every upstream value goes through the filter.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(WidgetBoundCollector(collector))
  }
}
