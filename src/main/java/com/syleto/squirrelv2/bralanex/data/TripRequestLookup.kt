package com.syleto.squirrelv2.bralanex.data

import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.net.api.BralaNexInfo

/** The info's trip request when it is the one asked for, else the request of the info's trip instance asked for. */
fun BralaNexInfo.getTripRequest(tripRequestUuid: String): TripRequest? =
    bralaNex.takeIf { it.uuid == tripRequestUuid } ?: bralaNex.lanriNo?.requests?.firstOrNull { it.uuid == tripRequestUuid }
