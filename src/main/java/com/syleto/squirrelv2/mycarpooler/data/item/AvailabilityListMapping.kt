/*
 * Flattens availabilities into a grouped list with one date header per distinct departure day,
 * each followed by the details items departing that day. Details items point to their header
 * through groupItemId, found in the deduplicated headers, so the headers are built first. Every
 * item starts selected.
 */
package com.syleto.squirrelv2.mycarpooler.data.item

import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailability
import ui.widget.list.selectable.grouped.item.SelectableListItem

fun MyCarpoolerAvailability.mapToMyCarpoolerAvailabilityDateItem() =
  DateItem(
    date = departureDatetime.toLocalDate()
  )

/**
 * dates must already hold a header for this departure day, otherwise first throws
 * NoSuchElementException.
 */
fun MyCarpoolerAvailability.mapToMyCarpoolerAvailabilityDetailsItem(dates: List<DateItem>) =
  DetailsItem(
    tripRequestUuid = tripRequestUuid,
    departureAddress = departureAddress,
    arrivalAddress = arrivalAddress,
    departureDatetime = departureDatetime,
    pickupDatetime = pickupDatetime,
    isDriving = IsDriving(driving),
    passengerDistanceToPickup = passengerDistanceToPickup,
    isSelected = true,
    groupItemId = dates.first { it.date == departureDatetime.toLocalDate() }.itemId
  )

fun List<MyCarpoolerAvailability>.mapToMyCarpoolerAvailabilityItem(): List<SelectableListItem> {
  // One date header per distinct day, each followed by that day's details
  val dates = map { it.mapToMyCarpoolerAvailabilityDateItem() }.distinct()
  val details = map { it.mapToMyCarpoolerAvailabilityDetailsItem(dates) }
  // Headers keep the order in which each day first appears. Details keep input order within a day:
  // Mon 9:00, Tue, Mon 18:00 gives Mon, 9:00, 18:00, Tue, Tue's item.
  return dates.flatMap { date ->
    listOf(date) + details.filter { it.departureDatetime.toLocalDate() == date.date }
  }
}
