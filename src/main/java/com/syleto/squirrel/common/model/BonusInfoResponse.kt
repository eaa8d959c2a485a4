/*
 * Pairs a user's uuid with the BonusInfo kind given for that user.
 */
package com.syleto.squirrel.common.model

class BonusInfoResponse(
    val userUuid: String,
    val bonusInfo: BonusInfo
)
