package com.syleto.squirrel.meetingpoint

import app.lifecycle.LoadingView
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.MeetingPoint
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.Zone
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate

/**
 * The screen MeetingPointPresenter drives: the zone and its meeting points, the route to the
 * chosen one, and the trip update that ends the change.
 */
interface MeetingPointView : LoadingView {
    fun showZoneMeetingPoints(zone: Zone, meetingPoints: List<MeetingPoint>)

    fun showPassengerLocation(passengerLocation: LatLng)

    fun showMeetingPointRoute(meetingPoint: MeetingPoint, route: Route)

    fun showLanriNoUpdate(lanriNoUpdate: LanriNoUpdate)

    fun onRetry()
}
