package app.interactor

import app.carpool.model.PlaceInfo2
import app.carpool.model.PlaceSuggestion

/**
 * A saved place never asks for a more precise address.
 */
internal fun PlaceInfo2.toRideSummary() = PlaceSuggestion(
    askPreciseAddress = false,
    id = id,
    line1 = line1,
    line2 = line2,
)
