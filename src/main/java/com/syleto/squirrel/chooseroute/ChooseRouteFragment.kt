package com.syleto.squirrel.chooseroute

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding3.ConfirmListBinding
import com.syleto.squirrel.common.model.Route
import com.syleto.tally.OnItemClickListener
import com.syleto.tally.TallyItem
import planning.analytics2.PlanningAnalytics

/**
 * The route selection: lists the host's suggested routes and draws them on the map above the list;
 * a tap selects one (the map redraws with it), the confirm button hands the selected route to the host.
 */
class ChooseRouteFragment : BaseChooseRouteFragment<RouteSelectionPresenter>(), RouteSelectionView {
    lateinit var adapter: ChooseRouteAdapter
    lateinit var mapHandler: RouteMapPresenter
    lateinit var tracker: PlanningAnalytics

    private var selectedRoute: Route? = null

    override fun getLayoutId(): Int = ChooseRouteLayoutIds.layoutFragmentChooseRoute

    override fun bindView(savedInstanceState: Bundle?, binding: ViewDataBinding) {
        with(binding as ConfirmListBinding) {
            childFragmentManager.beginTransaction().replace(frameLayout.id, mapHandler.getMapFragment()).commit()
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(item: TallyItem, view: View) {
                    val routes = presenter.selectRouteById((item as RouteItem).routeId).routeViewModels
                    // The host's route view models, the new choice marked.
                    adapter.showRoutes()
                    mapHandler.showRoutes(routes)
                }
            })
            confirmButton.setOnClickListener { selectedRoute?.let(presenter::selectRoute) }
        }
        val routeMap = presenter.getRouteMapUiModel()
        adapter.showRoutes(routeMap.routeViewModels)
        mapHandler.showRouteMap(requireContext(), routeMap)
    }

    override fun showSelectedRoute(route: Route?) {
        selectedRoute = route
    }
}
