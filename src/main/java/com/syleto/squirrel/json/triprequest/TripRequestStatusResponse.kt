/*
 * Response model that holds a single trip request status value.
 */
package com.syleto.squirrel.json.triprequest

data class TripRequestStatusResponse(
  val status: TripRequestStatus
)
