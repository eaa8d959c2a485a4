/*
 * Receives update results; onRequestCompleted does nothing unless overridden.
 */
package app.tripdetails.meetingpoint

import com.syleto.squirrel.common.viewmodel.LanriNoUpdate

interface LanriNoUpdateListener {
  fun onLanriNoUpdate(
    lanriNoUpdate: LanriNoUpdate?,
    isUserBlocked: Boolean
  )

  fun onRequestCompleted() {}
}
