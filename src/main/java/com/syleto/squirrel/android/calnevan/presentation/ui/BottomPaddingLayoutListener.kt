/*
 * Adds bottom padding to the recycler view once the observed view has been laid out, and keeps its
 * left, top and right padding as they were.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.view.View
import app.ui.binding7.ScreenBinding

class BottomPaddingLayoutListener(private val binding: ScreenBinding) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Runs once, on the first layout pass
        v.removeOnLayoutChangeListener(this)
        binding.calneVanRecyclerView.apply {
            // For example, a spacer bottom of 40 and a view height of 120 give 160 px of bottom
            // padding.
            val paddingBottomSpace = binding.bottomSpacer.bottom + v.height
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottomSpace)
        }
    }
}
