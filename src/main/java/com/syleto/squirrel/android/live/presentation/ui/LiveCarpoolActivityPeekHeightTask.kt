/*
 * Runnable that sets the bottom sheet's peek height to spacerEnd's bottom edge; run it after
 * layout, when that coordinate is measured.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.view.View
import app.ui.binding.ScreenLayoutBinding

class LiveCarpoolActivityPeekHeightTask(
    private val view: View,
    private val activity: LiveCarpoolActivity,
    private val binding: ScreenLayoutBinding
) : Runnable {

    override fun run() {
        activity.bottomSheetBehaviour.run {
            peekHeight = binding.spacerEnd.bottom
        }
    }
}
