package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import domain.RouteUpdateSource
import kotlinx.coroutines.flow.Flow
import route.RouteUpdate

/**
 * Provides the route update flow of a [RouteUpdateSource].
 */
internal class RouteUpdateFlowProvider(private val source: RouteUpdateSource) :
    () -> Flow<RouteUpdate<LanriNo>> {

    /**
     * Call [RouteUpdateSource.getRouteUpdateRequest] source method to observe new route update entity.
     */
    override fun invoke() = source.getRouteUpdateRequest()
}
