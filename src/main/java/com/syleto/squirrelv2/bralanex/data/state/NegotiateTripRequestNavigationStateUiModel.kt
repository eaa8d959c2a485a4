/*
 * The only navigation outcome of negotiating a trip request: showing reject reasons for the given
 * request.
 */
package com.syleto.squirrelv2.bralanex.data.state

import com.syleto.squirrel.common.model.TripRequest

sealed interface NegotiateTripRequestNavigationStateUiModel {
    data class NavigateToDisplayRejectReasons(val tripRequest: TripRequest) : NegotiateTripRequestNavigationStateUiModel
}
