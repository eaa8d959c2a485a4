package com.syleto.squirrel.android.live.presentation.ui

import androidx.activity.viewModels
import androidx.core.os.MessageDisplay
import app.flags.MapViewModel
import app.network3.MaintenanceCallbacks
import app.tripdetails.meetingpoint.TripRequestActionsHandler
import navigation.picker.NavigationAppPicker
import pickup.DeclarePickupTracker

/**
 * The live carpool screen: follows the trip of the navigation input
 * (LiveCarpoolNavigationContract's "daily.extra.navigation_input.live"); its map view model loads
 * the carpool's itinerary from the screen's saved state.
 */
class LiveCarpoolActivity : LiveCarpoolActivityBase() {

    lateinit var commonNavigator: MaintenanceCallbacks

    lateinit var liveTracker: DeclarePickupTracker

    lateinit var tracker: DeclarePickupTracker

    lateinit var mapNavigator: NavigationAppPicker

    lateinit var tripRequestNavigator: TripRequestActionsHandler

    lateinit var alerterHandler: MessageDisplay

    val mapViewModel: MapViewModel by viewModels()
}
