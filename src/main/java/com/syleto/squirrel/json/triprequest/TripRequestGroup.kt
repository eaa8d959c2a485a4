/*
 * Holds a group title with its trip requests, which linkTrips resolves from uuids.
 */
package com.syleto.squirrel.json.triprequest

import com.syleto.squirrel.common.model.TripRequest

data class TripRequestGroup(val title: String, val tripRequests: List<TripRequest>)
