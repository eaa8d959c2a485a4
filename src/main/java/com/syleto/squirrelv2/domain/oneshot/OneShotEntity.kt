/*
 * Holds one direction with its date, a request count, grouped requests, optional payment
 * information and a LanriNoId.
 */
package com.syleto.squirrelv2.domain.oneshot

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.PaymentInformation
import com.syleto.squirrel.common.model.LanriNoId

/**
 * Only direction and lanriNoId must be passed; requestCount is stored on its own, not counted from
 * groups.
 */
data class OneShotEntity(
    val direction: DirectionEntity,
    val date: LocalDateTime = LocalDateTime.createNow(),
    val requestCount: Int = 0,
    val groups: List<OneShotGroupEntity> = emptyList(),
    val paymentInformation: PaymentInformation? = null,
    val lanriNoId: LanriNoId
)
