/*
 * Each constant bundles one rating dialog variant: its icon state, its title, subtitle and button
 * string resources, and the action label sent with the tracking event.
 */
package com.syleto.home

import androidx.annotation.StringRes
import app.popup.LoadState
import app.quickstart.common.ExtraResourceIds

enum class AppRatingDialogType(val viewState: LoadState, @StringRes val titleRes: Int, @StringRes val subtitleRes: Int, @StringRes val yesButtonRes: Int, @StringRes val noButtonRes: Int, val logAction: String) {
    RATING_TYPE_APP(LoadState.NEUTRAL, ExtraResourceIds.ratingAppTitle, ExtraResourceIds.ratingAppSubtitle, ExtraResourceIds.ratingYes, ExtraResourceIds.ratingNo, "Rating App"),
    RATING_TYPE_FEEDBACK(LoadState.WARNING, ExtraResourceIds.ratingFeedbackTitle, ExtraResourceIds.ratingFeedbackSubtitle, ExtraResourceIds.ratingYes, ExtraResourceIds.ratingNo, "Rating negative"),
    /**
     * Only this variant uses its own yes-button text. All three share the same no-button text.
     */
    RATING_TYPE_PLAY_STORE(LoadState.SUCCESS, ExtraResourceIds.ratingPlayStoreTitle, ExtraResourceIds.ratingPlayStoreSubtitle, ExtraResourceIds.ratingPlayStoreYes, ExtraResourceIds.ratingNo, "Rating positive")
}
