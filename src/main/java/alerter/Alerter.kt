/*
 * Builds an Alert view and attaches it to the decor view of an activity window. create first fades
 * out and removes any attached Alert children of that decor view. It then stores a weak reference
 * to the decor view in a companion-level field and inflates the Alert from the given layout. The
 * chained setters forward to that Alert when one exists, and show posts the add onto the main
 * thread. Because decorViewRef is shared across all Alerter instances, the most recent create call
 * decides which root any later show attaches to.
 */
package alerter

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference

class Alerter private constructor() {

    /**
     * Stays null when the activity has no window; then every setter is a no-op and show returns
     * null.
     */
    private var alert: Alert? = null

    fun setBackgroundResource(
            @DrawableRes drawableResId: Int
    ): Alerter {
        alert?.setAlertBackgroundResource(drawableResId)
        return this
    }

    fun setDuration(milliseconds: Long): Alerter {
        alert?.setDuration(milliseconds)
        return this
    }

    fun setOnHideListener(listener: OnHideListener): Alerter {
        alert?.onHideListener = listener
        return this
    }

    fun setText(@StringRes textId: Int): Alerter {
        alert?.setText(textId)
        return this
    }

    fun setText(text: CharSequence): Alerter {
        alert?.setText(text)
        return this
    }

    /**
     * Shows the alert on screen.
     *
     * @return The displayed [Alert] so that it can be referenced asynchronously.
     */
    fun show(): Alert? {
        // If the weakly held decor view has been collected, nothing is added, but the alert is
        // still returned.
        decorViewRef?.get()?.let {
            // Posting to the main looper lets show be called from any thread; the view is attached
            // after show has returned.
            Handler(Looper.getMainLooper()).post { it.addView(alert) }
        }
        return alert
    }

    fun showIcon(showIcon: Boolean): Alerter {
        alert?.setShowIcon(showIcon)
        return this
    }

    companion object {

        /**
         * Loosely keep track of the root view that we are using to show this alert
         */
        private var decorViewRef: WeakReference<ViewGroup>? = null


        @JvmStatic
        @JvmOverloads
        fun create(
                activity: Activity,
                @LayoutRes layoutId: Int = R.layout.default_alert
        ): Alerter {
            return buildAlerter(
                    activity = activity,
                    dialog = null,
                    layoutId = layoutId
            )
        }

        private fun buildAlerter(
                activity: Activity?,
                dialog: Dialog?,
                @LayoutRes layoutId: Int
        ): Alerter {
            val alerter = Alerter()

            // Runs before the new alert exists, so only earlier alerts are faded out.
            hideExisting(activity = activity, dialog = dialog)

            // A dialog window wins over the activity window; create always passes a null dialog,
            // so the activity window is used.
            val window = dialog?.window ?: activity?.window

            window?.let {
                val decorView = it.decorView as ViewGroup
                // Overwrites the shared reference, so a second create before this alerter's show
                // redirects where show attaches.
                decorViewRef = WeakReference(decorView)
                alerter.alert = Alert(it.decorView.context, layoutId)
            }
            return alerter
        }

        fun hideExisting(activity: Activity?,
                         dialog: Dialog?,
                         onHideListener: OnHideListener? = null) {
            val dialogDecor = dialog?.window?.decorView as? ViewGroup

            // When a dialog decor view exists, no children are animated and the listener is not
            // invoked here.
            val rootView = when {
                dialogDecor != null -> dialogDecor
                else -> (activity?.window?.decorView as? ViewGroup)?.also { decorView ->
                    animateOutChildren(decorView = decorView, onHideListener = onHideListener)
                }
            }

            // If there are no rooted views, we can call OnHideListener right away.
            if (rootView == null) onHideListener?.onHide()
        }

        // Detaches the alert from its parent, then notifies the listener
        private fun getRemoveViewRunnable(childView: Alert?,
                                          onHideListener: OnHideListener?): Runnable {
            // One runnable is made per animated alert, so onHide fires once per faded alert and
            // never if none qualified.
            return Runnable {
                childView?.let {
                    (it.parent as? ViewGroup)?.removeView(it)
                }
                onHideListener?.onHide()
            }
        }

        private fun animateOutChildren(decorView: ViewGroup,
                                       onHideListener: OnHideListener?) {
            val childCount = decorView.childCount
            (0..childCount).mapNotNull { decorView.getChildAt(it) as? Alert }
                    .forEach { alert ->
                        if (alert.windowToken != null) {
                            // Only alerts attached to a window (non-null token) are faded to alpha
                            // 0; removal happens in the end action.
                            ViewCompat.animate(alert).alpha(0.0f)
                                    .withEndAction(getRemoveViewRunnable(alert, onHideListener))
                        }
                    }
        }
    }
}
