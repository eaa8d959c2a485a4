package com.syleto.squirrelv2.provider.net.oneshot.data

/**
 * Status for creation request status
 */
enum class CreationRequestStatus {
	NO_ACTIVE_REQUESTS,
	HAS_PENDING_REQUESTS,
	HAS_BOOKED_REQUEST
}
