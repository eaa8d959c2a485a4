@file:JvmName("AltetroSubscriptionKt")

package com.syleto.squirrelv2.domain.altetro

import com.syleto.squirrel.common.model.PartnerSubscriptionState

/**
 * Returns null when altetroState is null; menu texts and accountLinked come from the outer state,
 * the rest from altetroState.
 */
fun PartnerSubscriptionState.mapToAltetroSubscription() = altetroState?.let {
    AltetroSubscription(
        menuItemTitle = menuItemTitle,
        menuItemSubtitle = menuItemSubtitle,
        imageUrl = imageUrl,
        connectExplanation = it.connectExplanation,
        passExplanationTitle = it.altetroPassExplanationTitle,
        passExplanationBody = it.altetroPassExplanationBody,
        passNumber = it.altetroPassNumber,
        passState = it.altetroPassState.mapToAltetroSubscriptionState(),
        accountLinked = accountLinked
    )
}
