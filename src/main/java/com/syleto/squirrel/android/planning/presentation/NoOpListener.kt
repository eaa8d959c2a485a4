/*
 * Provides a shared, stateless listener whose update callback does nothing.
 */
package com.syleto.squirrel.android.planning.presentation

import app.tripdetails.meetingpoint.LanriNoUpdateListener
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate

/**
 * A [LanriNoUpdateListener] that ignores every update.
 */
internal object NoOpListener : LanriNoUpdateListener {
  /**
   * Null updates and either applyToAll value are ignored alike.
   */
  override fun onLanriNoUpdate(lanriNoUpdate: LanriNoUpdate?, applyToAll: kotlin.Boolean) = Unit
}
