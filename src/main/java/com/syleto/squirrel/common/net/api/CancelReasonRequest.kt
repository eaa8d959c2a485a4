/*
 * Request body for a cancellation; every field is nullable, so a caller may leave any of them
 * unset.
 */
package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.Expose as SerializedField

data class CancelReasonRequest(
    @SerializedField val reason: String?,
    @SerializedField val comment: String?,
    @SerializedField val blockUser: Boolean?
)
