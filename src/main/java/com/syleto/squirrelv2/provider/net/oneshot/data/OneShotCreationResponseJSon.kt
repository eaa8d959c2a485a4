package com.syleto.squirrelv2.provider.net.oneshot.data

/**
 * Data class from the One Shot creation response
 *
 * @param lanriNoId one shot request lanriNoId
 * @param status one Shot creation request status
 * @param bookedTripRequestId the booked one Shot trip request ID, if any
 *
 */
class OneShotCreationResponseJSon(
		val lanriNoId: String,
		val status: CreationRequestStatus,
		val bookedTripRequestId: String? = null
)
