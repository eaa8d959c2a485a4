package com.syleto.squirrel.json.triprequest

/**
 * Status is non-null here; no statusOrUnknown fallback applies.
 */
internal data class TripRequestStatusResponse(
  val status: TripRequestStatus
)
