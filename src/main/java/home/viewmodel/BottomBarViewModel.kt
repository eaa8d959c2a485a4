package home.viewmodel

import actions.ActionCollector
import bottombar.BottomBarAction
import com.syleto.squirrel.common.model.TripRequest
import home.action.HomeActionProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.navigation4.Screen
import ui.state.UiStatus

class BottomBarViewModel {

  class DisplayBralaNex(
    private val request: TripRequest,
    private val sourceId: String
  ) {
    suspend operator fun invoke(collector: ActionCollector, status: UiStatus) {
      collector.emit(BottomBarAction.TripUuidEvent(request.uuid, sourceId))
    }
  }

  class DisplayTripRequest(
    private val request: TripRequest
  ) {
    suspend operator fun invoke(collector: ActionCollector, status: UiStatus) {
      collector.emit(BottomBarAction.TripRequestEvent(request))
    }
  }

  class DisplayMibeRenRequest(
    private val request: TripRequest?
  ) {
    suspend operator fun invoke(collector: ActionCollector, status: UiStatus) {
      // Throws NullPointerException when request is null, so this must only be built with a
      // non-null request.
      collector.emit(BottomBarAction.TripRequestEvent(request!!))
    }
  }

  class ProcessPotentialHomeActionFlow(
    private val actions: Flow<HomeActionProvider.HomeAction>,
    private val viewModel: BottomBarViewModel
  ) : Flow<Screen> {
    override suspend fun collect(collector: FlowCollector<Screen>) {
      // Actions that mapHomeAction maps to null are dropped; every other action yields one screen,
      // in the order the actions arrive.
      actions.collect { action ->
        viewModel.mapHomeAction(action)?.let { screen -> collector.emit(screen) }
      }
    }
  }

}
