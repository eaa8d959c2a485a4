package com.syleto.squirrel.chooseroute

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding3.ConfirmListBinding
import com.syleto.squirrel.common.model.Route
import com.syleto.tally.OnItemClickListener
import com.syleto.tally.TallyItem

/**
 * The route selection: lists the host's suggested routes; a tap selects one, the confirm button
 * hands the selected route to the host.
 */
class ChooseRouteFragment : BaseChooseRouteFragment<RouteSelectionPresenter>(), RouteSelectionView {
    lateinit var adapter: ChooseRouteAdapter

    private var selectedRoute: Route? = null

    override fun getLayoutId(): Int = ChooseRouteLayoutIds.layoutFragmentChooseRoute

    override fun bindView(savedInstanceState: Bundle?, binding: ViewDataBinding) {
        with(binding as ConfirmListBinding) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(item: TallyItem, view: View) =
                    adapter.showRoutes(presenter.selectRouteById((item as RouteItem).routeId).routeViewModels)
            })
            confirmButton.setOnClickListener { selectedRoute?.let(presenter::selectRoute) }
        }
        adapter.showRoutes(presenter.getRouteMapUiModel().routeViewModels)
    }

    override fun showSelectedRoute(route: Route?) {
        selectedRoute = route
    }
}
