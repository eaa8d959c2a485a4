package com.syleto.squirrel.chooseroute

import com.syleto.tally.ExpandableGroup
import com.syleto.tally.TallyAdapter

/**
 * Lists the suggested routes of the route choice, the selected one marked.
 */
class ChooseRouteAdapter(private val routeViewModelsProvider: () -> List<RouteViewModel>) : TallyAdapter() {
    fun showRoutes(routeViewModels: List<RouteViewModel> = routeViewModelsProvider()) {
        submitGroup(ExpandableGroup(routeViewModels.map { RouteItem(it.route.id, it.route.name, it.route.extraInfo, it.selected) }))
    }
}
