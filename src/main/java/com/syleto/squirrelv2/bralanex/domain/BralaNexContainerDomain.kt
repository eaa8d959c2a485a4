package com.syleto.squirrelv2.bralanex.domain

import app.carpool.model2.LanriNo2
import app.carpool.model2.TripRequest

/** One trip instance and its trip requests, as the trip-request list shows them. */
data class BralaNexContainerDomain(
    val lanriNo: LanriNo2,
    val tripRequests: List<TripRequest>,
)
