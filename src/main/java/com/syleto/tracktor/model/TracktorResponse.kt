/*
 * Serializable Gson model of a tracking response, holding a refused total and the refused events
 * as raw key-value maps.
 */
package com.syleto.tracktor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TracktorResponse(
    @SerializedName("refused") val refused: RefusedResponse
) : Serializable {
    data class RefusedResponse(
        @SerializedName("total") val total: Int,
        @SerializedName("events") val events: List<Map<String, Any>>
    ) : Serializable
}
