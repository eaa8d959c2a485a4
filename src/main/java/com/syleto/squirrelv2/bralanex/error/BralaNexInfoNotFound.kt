package com.syleto.squirrelv2.bralanex.error

/**
 * Exception used when new trip request info not found
 *
 * @param tripRequestUuid the request uuid
 */
class BralaNexInfoNotFound(tripRequestUuid: String) :
	Exception("Not able to find the new request info for the request with uuid $tripRequestUuid")
