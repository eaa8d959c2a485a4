/*
 * Home action carrying the amount, text and picture for an earned referral reward.
 */
package com.syleto.squirrel.planning.actions.model

data class ShowReferralRewardEarned(
    override val type: HomeActionType,
    val referralUuid: String,
    val earnedAmount: String,
    val title: String,
    val description: String,
    val pictureUrl: String
) : HomeAction()
