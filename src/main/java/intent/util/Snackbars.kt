package intent.util

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

/** Shows messages at the bottom of an activity's content. */
class Snackbars private constructor(private val activity: Activity) {

    fun showError(message: String) {
        Snackbar.make(activity.findViewById<android.view.View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        fun make(activity: Activity): Snackbars = Snackbars(activity)
    }
}
