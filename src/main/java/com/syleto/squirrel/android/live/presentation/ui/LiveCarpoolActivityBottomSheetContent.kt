/*
 * Callable wrapper that renders LiveBottomSheet with the activity's contact and live-status view
 * models.
 */
package com.syleto.squirrel.android.live.presentation.ui

import androidx.compose.runtime.Composable

class LiveCarpoolActivityBottomSheetContent(private val activity: LiveCarpoolActivity) {

    @Composable
    operator fun invoke() = LiveBottomSheet(
        activity.contactViewModel,
        activity.liveStatusViewModel
    )
}
