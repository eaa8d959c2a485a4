/*
 * Enumerates the four values used by MyCarpoolerFixAvailability's status field.
 */
package com.syleto.squirrelv2.mycarpooler.domain

enum class MyCarpoolerFixAvailabilityStatus {
    OK,
    TOO_SHORT,
    TOO_LONG,
    NOT_ROUTABLE,
}
