/*
 * Gson request body that sends a batch of location records together.
 */
package com.syleto.squirrel.base.live.net.api

import com.google.gson.annotations.Expose
import com.syleto.squirrel.base.live.model.LocationRecord

data class RecordLocationRequest(
    @field:Expose
    val locationRecords: List<LocationRecord>,
)
