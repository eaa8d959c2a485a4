package com.syleto.squirrelv2.bralanex.error

/**
 * Exception used when not able to accept request
 *
 * @param tripRequestUuid the id of the trip request we want to accept
 */
class AcceptRequestException(tripRequestUuid: String) :
	Exception("Not able to accept the request with uuid $tripRequestUuid")
