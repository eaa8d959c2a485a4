package com.syleto.tracktor.model

import unnamed.RemoteName
import java.io.Serializable

data class TracktorResponse(
    @RemoteName("refused") val refused: RefusedResponse
) : Serializable {
    /**
     * Events are untyped maps; total is never compared with events.size here.
     */
    data class RefusedResponse(
        @RemoteName("total") val total: Int,
        @RemoteName("events") val events: List<Map<String, Any>>
    ) : Serializable
}
