package com.syleto.squirrel.android.calnevan.presentation.ui

import android.view.View
import app.ui.binding7.ScreenBinding

class PeekHeightRunnable(
    private val view: View,
    private val binding: ScreenBinding,
    private val activity: CalneVanActivity
) : Runnable {

    override fun run() {
        // Distance from the view's top to the bottom of the trip list
        val peekHeight = binding.tripList.height - view.top

        // Example: trip list 800 px tall, view top 300 gives peek 500; negative if the view starts
        // lower.
        CalneVanActivity.getSharedViewModelFor(activity).updatePeekHeight(peekHeight)
    }
}
