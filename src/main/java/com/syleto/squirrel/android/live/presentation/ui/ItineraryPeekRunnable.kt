/*
 * Posted work that sizes the bottom sheet's peek from measured view heights and then, if asked,
 * re-selects the pager's current itinerary step. Heights are read only when it runs, so running it
 * before layout would give zero-based sizes.
 */
package com.syleto.squirrel.android.live.presentation.ui

import android.view.View
import app.ui.binding.ScreenLayoutBinding

class ItineraryPeekRunnable(
    private val view: View,
    private val binding: ScreenLayoutBinding,
    private val activity: LiveCarpoolActivity,
    private val scrollToCurrent: Boolean,
) : Runnable {
    override fun run() {
        // Container height above the view's top, plus the pager height
        val peek = binding.fragmentContainer.height - view.top + binding.viewPager.height
        // For example, a container of 1000, a view top of 600 and a pager of 200 give a peek of
        // 600.
        activity.bottomSheetViewModel.setPeekHeight(peek)
        // getOrNull skips the click when the pager index is past the end of the adapter's list,
        // including an empty list.
        if (scrollToCurrent) {
            activity.itineraryAdapter.currentList
                .getOrNull(binding.viewPager.currentItem)
                ?.let { item -> activity.onItineraryItemClicked(item) }
        }
    }
}
