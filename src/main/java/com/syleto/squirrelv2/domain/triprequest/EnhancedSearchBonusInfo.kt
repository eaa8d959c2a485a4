package com.syleto.squirrelv2.domain.triprequest

import com.syleto.squirrel.common.model.BonusInfo

/**
 * Wraps the map of bonus info for each user uuid.
 * Map<UserUuid, BonusInfo>.
 *
 * @property bonusInfo Map containing all bonus infos, per user uuid.
 */
data class EnhancedSearchBonusInfo(val bonusInfo: Map<String, BonusInfo>)
