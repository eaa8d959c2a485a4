/*
 * Home action data for rating one carpooler; the profile picture URL may be absent.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

data class ShowCarpoolerRating(
    override val type: HomeActionType,
    val carpoolerId: String,
    val ctaLabel: String,
    val profilePictureUrl: String?,
    val title: String
) : HomeAction()
