/*
 * Groups a list of trips under one date that is already formatted as text.
 */
package app.carpool.quickstart

import app.planning.PlanningTripUiModel

data class PlanningEntryUiModel(
    val formattedDate: String,
    val trips: List<PlanningTripUiModel>,
)
