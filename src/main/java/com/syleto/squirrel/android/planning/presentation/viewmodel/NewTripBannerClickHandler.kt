/*
 * Turns a tap on the new-trip banner into a single NewTripBannerClicked action sent through the
 * given action collector.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import planningui.ListLanriNoAction
import pipeline.ActionCollector
import liststate.ListState

internal class NewTripBannerClickHandler {

    suspend operator fun invoke(
        actionCollector: ActionCollector,
        state: ListState,
    ) {
        actionCollector.emit(ListLanriNoAction.NewTripBannerClicked)
    }
}
