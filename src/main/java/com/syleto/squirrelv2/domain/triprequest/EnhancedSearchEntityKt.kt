/*
 * Converts a list of bonus info responses into the per-user map wrapper.
 */
@file:JvmName("EnhancedSearchEntityKt")

package com.syleto.squirrelv2.domain.triprequest

import com.syleto.squirrel.common.model.BonusInfoResponse

fun List<BonusInfoResponse>.mapToEnhancedBonusInfo(): EnhancedSearchBonusInfo {
    // A repeated userUuid keeps only its last bonusInfo.
    return associate {
        it.userUuid to it.bonusInfo
    }.let { EnhancedSearchBonusInfo(it) }
}
