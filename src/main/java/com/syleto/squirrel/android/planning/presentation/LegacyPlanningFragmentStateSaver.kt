/*
 * Persists the planning fragment's three pending trip-update fields across instance-state saves.
 * save writes each one as a Parcelable under a fixed key, and restore reads the same keys back
 * into the fragment through a shared InjectionHelper.
 */
package com.syleto.squirrel.android.planning.presentation

import android.os.Bundle
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Saves and restores the pending trip instance state of [LegacyPlanningFragment].
 */
class `LegacyPlanningFragment$$StateSaver`<T : LegacyPlanningFragment> : Injector.Object<T>()
{

  /**
   * Keys must match those written in save exactly, or that field is not restored.
   */
  override fun restore(target: T, state: Bundle)
  {
    target.pendingItemToUpdate = HELPER.getParcelable<LanriNo>(state, "PendingItemToUpdate")
    target.pendingLanriNoToRequestRouteAgain = HELPER.getParcelable<LanriNoUpdate>(state, "PendingLanriNoToRequestRouteAgain")
    target.pendingLanriNoToUpdate = HELPER.getParcelable<LanriNo>(state, "PendingLanriNoToUpdate")
  }

  override fun save(target: T, state: Bundle)
  {
    HELPER.putParcelable(state, "PendingItemToUpdate", target.pendingItemToUpdate)
    HELPER.putParcelable(state, "PendingLanriNoToRequestRouteAgain", target.pendingLanriNoToRequestRouteAgain)
    HELPER.putParcelable(state, "PendingLanriNoToUpdate", target.pendingLanriNoToUpdate)
  }

  companion object
  {
    // No custom bundlers are registered, so the helper is given an empty map.
    private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
    private val HELPER: InjectionHelper = InjectionHelper("com.syleto.squirrel.android.planning.presentation.LegacyPlanningFragment$\$StateSaver", BUNDLERS)
  }
}
