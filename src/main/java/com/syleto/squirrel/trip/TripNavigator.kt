/*
 * Adds trip-flow navigation to trip request navigation: schedule and route selection for a trip
 * type, and an address screen that can join the back stack.
 */
package com.syleto.squirrel.trip

import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.TripType
import referral.navigation.TripRequestNavigator

interface TripNavigator : TripRequestNavigator {
    fun navigateToSchedule(tripType: TripType)
    fun navigateToRouteSelection(tripType: TripType)
    fun navigateToAddress(departureAddress: Address?, addToBackStack: Boolean)
}
