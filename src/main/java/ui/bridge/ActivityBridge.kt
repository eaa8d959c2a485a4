/*
 * Casts an activity to UserNameAgeView; any other activity throws ClassCastException.
 */
package ui.bridge

import android.app.Activity
import app.resources.UserNameAgeView

object ActivityBridge {
    fun toHost(activity: Activity): UserNameAgeView = activity as UserNameAgeView
}
