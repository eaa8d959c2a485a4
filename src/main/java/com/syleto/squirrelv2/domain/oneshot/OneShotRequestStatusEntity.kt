package com.syleto.squirrelv2.domain.oneshot

import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrelv2.provider.net.oneshot.data.CreationRequestStatus

/**
 * Only lanriNoId and status are required; bookedTripRequestId defaults to null.
 */
data class OneShotRequestStatusEntity(
    val lanriNoId: LanriNoId,
    val status: CreationRequestStatus,
    val bookedTripRequestId: String? = null
)
