/*
 * Lists the six statuses an availability response can carry in its status field.
 */
package com.syleto.squirrelv2.mycarpooler.data

enum class MyCarpoolerAvailabilityStatusResponse {
  OK,
  HOLIDAY_MODE,
  SAME_DRIVING_MODE,
  RECEIVER_CHANGED_ADDRESSES,
  SENDER_CHANGED_ADDRESSES,
  NO_AVAILABILITIES
}
