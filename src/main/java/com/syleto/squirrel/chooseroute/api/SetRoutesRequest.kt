/*
 * Request body that carries a single list of routes to set.
 */
package com.syleto.squirrel.chooseroute.api

import com.syleto.squirrel.common.model.Route

data class SetRoutesRequest(val routes: List<Route>)
