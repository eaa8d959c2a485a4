package quickstart.viewmodel

import app.interactor.SwapPickUpDropOffPlacesInteractor.SwapResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the [SwapResult.Error] values of the upstream.
 */
class WidgetAlertFlow(val upstream: Flow<SwapResult>) : Flow<Any?> {
  /**
   * A failure in the upstream ends this flow with the same exception.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(WidgetAlertCollector(collector))
  }
}
