/*
 * Display data for a confirmed trip request, all non-null, with the price already formatted and
 * pick-up held as a time of day with no date.
 */
package app.carpool2

import java.time.LocalTime

data class ConfirmedCalneVan(
  val tripRequestId: String,
  val title: String,
  val pickUpTime: LocalTime,
  val carpoolerProfilePictureLocation: String,
  val carpoolerName: String,
  val formattedPrice: String,
  val carpoolerId: String,
)
