/*
 * Detects keyboard changes by checking the resized view's height before each draw. observe adds a
 * pre-draw listener to the root view's tree and removes it when the holder detaches. After the
 * first measurement, each height change reports the new height, the previous height, and whether
 * the view is shorter than the space below its top edge. The frame in which the change is seen is
 * then skipped.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui

import android.view.ViewTreeObserver

object KeyboardVisibilityObserver {

    fun observe(
        viewHolder: KeyboardViewHolder,
        listener: (KeyboardVisibilityChanged) -> Unit,
    ) {
        val preDrawListener = KeyboardPreDrawListener(
            viewHolder = viewHolder,
            listener = listener
        )

        viewHolder.rootView().viewTreeObserver.addOnPreDrawListener(preDrawListener)
        viewHolder.onDetach { viewHolder.rootView().viewTreeObserver.removeOnPreDrawListener(preDrawListener) }
    }

    private class KeyboardPreDrawListener(
        private val viewHolder: KeyboardViewHolder,
        private val listener: (KeyboardVisibilityChanged) -> Unit
    ) : ViewTreeObserver.OnPreDrawListener {

        /**
         * -1 means no height has been recorded yet.
         */
        private var lastHeight = -1

        private fun checkHeightChanged(): Boolean {
            viewHolder.resizedView().run {
                if (height == lastHeight) return false

                // The first measured height is only recorded, no event is sent
                if (lastHeight != -1) {
                    val headerHeight = top
                    val decorHeight = viewHolder.rootView().height
                    // For example, a decor height of 2000 and a top of 200 give 1800. A resized
                    // height of 1100 is less than that, so visible is true. A later height of 1800
                    // reports visible as false.
                    val contentHeight = decorHeight - headerHeight
                    // The keyboard takes the space the resized view no longer fills
                    val visible = height < contentHeight
                    listener(
                        KeyboardVisibilityChanged(
                            visible = visible,
                            contentHeight = height,
                            contentHeightBeforeResize = lastHeight
                        )
                    )
                }

                lastHeight = height
                // Returning true makes onPreDraw return false, which cancels this draw.
                return true
            }
        }

        // Skips the current frame when the height has just changed
        override fun onPreDraw(): Boolean = !checkHeightChanged()
    }
}
