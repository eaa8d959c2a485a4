/*
 * Wraps trip request ids, and @Expose keeps the list when Gson serializes only exposed fields.
 */
package com.syleto.squirrelv2.mycarpooler.data

import com.google.gson.annotations.Expose

data class TripRequestUuids(
    @Expose val tripRequestUuids: List<String>
)
