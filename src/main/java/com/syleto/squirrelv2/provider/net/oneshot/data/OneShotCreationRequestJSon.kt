package com.syleto.squirrelv2.provider.net.oneshot.data

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.location.model.LatLng

/**
 * Data class for the One Shot creation request
 *
 * @param departureLocation oneshot departure coordinates
 * @param arrivalLocation oneshot arrival coordinates
 * @param departureDatetime oneshot departure datetime
 *
 */
data class OneShotCreationRequestJSon(
	val departureLocation: LatLng,
	val arrivalLocation: LatLng,
	val departureDatetime: LocalDateTime?
)
