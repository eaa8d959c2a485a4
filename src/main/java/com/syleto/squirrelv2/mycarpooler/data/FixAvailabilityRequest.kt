/*
 * Wraps a single availability status as a request body; the Gson Expose annotation includes the
 * field when Gson serializes only exposed fields.
 */
package com.syleto.squirrelv2.mycarpooler.data

import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilityStatus
import com.google.gson.annotations.Expose

data class FixAvailabilityRequest(
  @Expose val availabilityStatus: MyCarpoolerAvailabilityStatus
)
