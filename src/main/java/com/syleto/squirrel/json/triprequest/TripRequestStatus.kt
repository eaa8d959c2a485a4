/*
 * Trip request states; both WAITING confirmation spellings in the JSON map to
 * WAITING_CONFIRMATION.
 */
package com.syleto.squirrel.json.triprequest

enum class TripRequestStatus {
  @com.google.gson.annotations.SerializedName("WAITING_CONFIRMATION", alternate = ["WAITING_PGR_CONFIRMATION"])
  WAITING_CONFIRMATION,
  OK,
  ALREADY_ACCEPTED,
  TIMED_OUT,
  UNKNOWN,
}
