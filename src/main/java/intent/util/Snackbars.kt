/*
 * Shows long error snackbars over an activity's content view and dismisses the latest one when a
 * press lands outside it. The companion's weak reference is shared by every instance: showError
 * writes it and handleTouch, fed each touch event, reads it, doing nothing once that snackbar has
 * been collected.
 */
package intent.util

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

/** Shows messages at the bottom of an activity's content. */
class Snackbars private constructor(private val activity: Activity) {

    fun showError(message: String) {
        val snackbar = Snackbar.make(activity.findViewById<android.view.View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG)
        // Overwrites the previous record, so only the latest snackbar reacts to touches.
        shown = WeakReference(snackbar)
        snackbar.show()
    }

    companion object {
        private var shown: WeakReference<Snackbar>? = null

        fun make(activity: Activity): Snackbars = Snackbars(activity)

        /** A touch that starts outside the snackbar shown in [activity] dismisses it. */
        fun handleTouch(activity: Activity, event: MotionEvent) {
            val snackbar = shown?.get() ?: return
            if (event.actionMasked != MotionEvent.ACTION_DOWN || !snackbar.isShown) return
            if (snackbar.view.rootView !== activity.window.decorView) return
            val bounds = Rect()
            snackbar.view.getGlobalVisibleRect(bounds)
            if (!bounds.contains(event.rawX.toInt(), event.rawY.toInt())) snackbar.dismiss()
        }
    }
}
