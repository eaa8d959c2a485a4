/*
 * Process-wide holder for an activity class. setBottomBarActivity must run first, or
 * getBottomBarActivity throws IllegalStateException.
 */
package app.tripdetails.meetingpoint

import android.app.Activity

object BottomBarActivityHolder {
  private var bottomBarActivityClass: Class<out Activity>? = null

  @JvmStatic
  fun getBottomBarActivity(): Class<out Activity> =
    checkNotNull(bottomBarActivityClass) {
      "No BottomBarActivity class setup."
    }

  @JvmStatic
  fun setBottomBarActivity(clazz: Class<out Activity>) {
    bottomBarActivityClass = clazz
  }
}
