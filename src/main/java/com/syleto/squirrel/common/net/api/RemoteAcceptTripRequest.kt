package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /2/request/{id}/accept: whether the user chose to skip the optional identity check.
 */
data class RemoteAcceptTripRequest(
    @SerializedName("has_skip_optional_id_check") val hasSkipOptionalIdCheck: Boolean,
)
