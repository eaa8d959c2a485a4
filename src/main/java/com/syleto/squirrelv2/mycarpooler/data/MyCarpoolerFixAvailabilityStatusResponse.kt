/*
 * Lists the four statuses a fix-availability response can carry in its status field.
 */
package com.syleto.squirrelv2.mycarpooler.data

enum class MyCarpoolerFixAvailabilityStatusResponse {
  OK,
  TOO_SHORT,
  TOO_LONG,
  NOT_ROUTABLE
}
