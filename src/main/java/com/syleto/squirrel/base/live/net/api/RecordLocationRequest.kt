package com.syleto.squirrel.base.live.net.api

import common.AlerterHandler
import com.syleto.squirrel.base.live.model.LocationRecord

/**
 * The list is non-null but may be empty; nothing here enforces a minimum.
 */
data class RecordLocationRequest(
    @field:AlerterHandler
    val locationRecords: List<LocationRecord>,
)
