/*
 * Request body that replaces a trip, identified by its uuid, with new places, schedules, routes, a
 * driving flag and an optional disable date.
 */
package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.Expose as SerializedField
import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.ScheduleEntry

data class ReplaceTripRequest(
    @SerializedField val uuid: String,
    @SerializedField val departurePlaceId: String,
    @SerializedField val arrivalPlaceId: String,
    @SerializedField val departureSchedules: List<ScheduleEntry>,
    @SerializedField val returnSchedules: List<ScheduleEntry>?,
    @SerializedField val departureRoutes: List<Route>?,
    @SerializedField val driving: Boolean,
    @SerializedField val disabledUntil: LocalDate?,
    @SerializedField val onboardingInfo: Boolean? = false
)
