/*
 * Response that pairs a location restriction status with optional restrictions, routes and
 * selected routes.
 */
package com.syleto.squirrel.chooseroute.api

import com.syleto.squirrel.common.model.LocationRestrictionStatus
import com.syleto.squirrel.common.model.LocationRestrictions
import com.syleto.squirrel.common.model.Route

/**
 * Every field except status is nullable, so callers must handle each being absent.
 */
data class SuggestRoutesResponse(
    val status: LocationRestrictionStatus,
    val locationRestrictions: LocationRestrictions?,
    val routes: List<Route>?,
    val selectedRoutes: List<String>?
)
