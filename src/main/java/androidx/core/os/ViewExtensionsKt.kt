/*
 * View helpers that enlarge a view's touch area through its parent's TouchDelegate, and that
 * switch enabled state and visibility.
 */
package androidx.core.os

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Expand the touch target of a view to the minimum size.
 */
fun View.expandTouchTarget(
    minTouchTargetSize: Int = resources.getDimensionPixelSize(ContactsAdapter.minTouchTargetSize)
) {
    val view = this
    // Only a parent that is a View can hold a TouchDelegate, and without one nothing happens. post
    // defers the work until after layout, so getHitRect sees real bounds.
    view.parent?.let { it as? View }
        ?.let { parent ->
            parent.post {
                val rect = Rect()
                view.getHitRect(rect)

                val rectWidth = rect.width()
                val rectHeight = rect.height()

                if (rectWidth < minTouchTargetSize) {
                    // Half the shortfall goes on each side, with integer division. Width 30 and a
                    // minimum of 48 gives 9 per side, for 48 in total. A width of 29 also gives 9
                    // per side, for 47 in total.
                    val extra = (minTouchTargetSize - rectWidth) / 2
                    rect.right += extra
                    rect.left -= extra
                }
                if (rectHeight < minTouchTargetSize) {
                    val extra = (minTouchTargetSize - rectHeight) / 2
                    rect.bottom += extra
                    rect.top -= extra
                }
                // A parent holds a single delegate, so running this on a sibling view replaces the
                // earlier one.
                parent.touchDelegate = TouchDelegate(rect, view)
            }
        }
}


// View.disableView, View.enableView functions
fun View.disableView() {
    isEnabled = false
}

fun View.enableView() {
    isEnabled = true
}

// View.hideGone, View.hideInvisible, View.showView functions
fun View.hideGone() {
    visibility = View.GONE
}

fun View.hideInvisible() {
    visibility = View.INVISIBLE
}

fun View.showView() {
    visibility = View.VISIBLE
}
