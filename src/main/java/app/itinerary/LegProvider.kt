/*
 * Implemented by LegItem and DrivingLegItem to expose the Leg each row shows.
 */
package app.itinerary

import com.syleto.squirrel.common.model.Leg

interface LegProvider {
    val leg: Leg
}
