package extensions

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs action once, after the view's next layout pass.
 */
fun View.runAfterLayout(action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}
