/*
 * Groups the suggested routes with the location restriction status and the restrictions, which may
 * be null.
 */
package com.syleto.squirrel.chooseroute

import com.syleto.squirrel.common.model.LocationRestrictionStatus
import com.syleto.squirrel.common.model.LocationRestrictions

data class RouteSuggestions(
  val status: LocationRestrictionStatus,
  val locationRestrictions: LocationRestrictions?,
  val routes: List<RouteViewModel>
)
