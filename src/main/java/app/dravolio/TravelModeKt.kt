/*
 * Maps travel modes to the travelmode value used in route URLs; CAR and LINE both become driving.
 */
package app.dravolio

import com.syleto.squirrel.common.model.TravelMode

internal fun TravelMode.toTravelModeParam() = mapTravelModeParam(this)

private fun mapTravelModeParam(travelMode: TravelMode): String = when (travelMode) {
    TravelMode.CAR, TravelMode.LINE -> "driving"
    TravelMode.FOOT -> "walking"
}
