package app.interactor

import app.carpool.model.PlaceInfo2
import app.carpool.model.PlaceSuggestion

/**
 * Always marked as not recent, whatever its origin.
 */
internal fun PlaceInfo2.toRideSummary() = PlaceSuggestion(
    isRecent = false,
    id = id,
    line1 = line1,
    line2 = line2,
)
