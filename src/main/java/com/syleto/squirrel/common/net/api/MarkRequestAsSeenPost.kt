/*
 * Request body that sends a batch of request UUIDs as one list.
 */
package com.syleto.squirrel.common.net.api

import com.google.gson.annotations.Expose as SerializedField

data class MarkRequestAsSeenPost(
    @SerializedField val requestUuids: List<String>
)
