/*
 * Presents route selection: it reads the available route view models from routeViewModelProvider,
 * turns them into a map UI model through RouteSummaryFactory, and reports the chosen route to the
 * attached view and to the provider. The selected flag on those shared view models is the state
 * that selectRouteById writes and onStart reads.
 */
package com.syleto.squirrel.chooseroute

import planning.analytics2.PlanningAnalytics
import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.Route
import app.chooseroute.map.AvailableRoutesMapUiModel
import route.addresses.RouteSummaryFactory
import referral.navigation.TripRequestNavigator

class RouteSelectionPresenter(
  navigator: TripRequestNavigator,
  private val routeViewModelProvider: ChooseRouteView,
  private val tracker: PlanningAnalytics,
  private val routeViewModelsMapper: RouteSummaryFactory
) : BasePresenter<RouteSelectionView, TripRequestNavigator>(navigator) {

  fun getRouteMapUiModel(): AvailableRoutesMapUiModel {
    val routeViewModels = routeViewModelProvider.getAvailableRouteViewModels()
    val selectedRoute = routeViewModelProvider.selectedRoute
    // Without suggestions, fall back to the already selected route
    val models = when {
      // With neither suggestions nor a selected route, the empty list is passed to the mapper.
      routeViewModels.isEmpty() && selectedRoute != null -> listOf(
        RouteViewModel(
          route = selectedRoute,
          selected = true
        )
      )
      else -> routeViewModels
    }
    return routeViewModelsMapper.createRouteSummary(models)
  }

  fun selectRoute(route: Route) {
    tracker.trackValidateClick()
    routeViewModelProvider.onRouteSelected(route)
  }

  fun selectRouteById(id: String): AvailableRoutesMapUiModel {
    val routes = routeViewModelProvider.getAvailableRouteViewModels()

    routes.forEach { viewModel ->
      viewModel.selected = viewModel.route.id == id
      if (viewModel.selected) {
        view?.showSelectedRoute(viewModel.route)
      }
    }
    return routeViewModelsMapper.createRouteSummary(routes)
  }

  override fun onStart() {
    super.onStart()
    view?.apply {
      showSelectedRoute(routeViewModelProvider.getAvailableRouteViewModels().find { it.selected }?.route)
    }
  }
}
