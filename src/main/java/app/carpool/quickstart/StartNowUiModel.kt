/*
 * Bundles confirmation title, text and button labels with the callback run on confirming.
 */
package app.carpool.quickstart

import text.TextResource
data class StartNowUiModel(
    val confirmationTitleRes: TextResource,
    val confirmationTextRes: TextResource,
    val negativeButtonLabelRes: TextResource,
    val positiveButtonLabelRes: TextResource,
    val onConfirm: () -> Unit,
)
