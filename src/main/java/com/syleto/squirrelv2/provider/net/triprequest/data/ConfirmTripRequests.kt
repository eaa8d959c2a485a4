/*
 * Gson-annotated payload holding a list of trip request ids plus one flag whose JSON name is set
 * explicitly.
 */
package com.syleto.squirrelv2.provider.net.triprequest.data

import com.google.gson.annotations.Expose as JsonField
import com.google.gson.annotations.SerializedName as JsonName

data class ConfirmTripRequests(
    @field:JsonField
    val tripRequestIds: List<String>,
    @field:JsonName(value = "has_skip_optional_id_check")
    val hasSkipOptionalIdCheck: Boolean
)
