/*
 * Holds a list of routes along with the selected routes given as strings.
 */
package com.syleto.squirrel.chooseroute.api

import com.syleto.squirrel.common.model.Route

data class GetRoutesResponse(val routes: List<Route>, val selectedRoutes: List<String>)
