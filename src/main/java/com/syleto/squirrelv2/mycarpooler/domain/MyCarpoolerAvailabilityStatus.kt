/*
 * Enumerates the outcomes that the status field of MyCarpoolerAvailabilities can carry.
 */
package com.syleto.squirrelv2.mycarpooler.domain

enum class MyCarpoolerAvailabilityStatus {
  OK,
  HOLIDAY_MODE,
  SAME_DRIVING_MODE,
  RECEIVER_CHANGED_ADDRESSES,
  SENDER_CHANGED_ADDRESSES,
  NO_AVAILABILITIES
}
