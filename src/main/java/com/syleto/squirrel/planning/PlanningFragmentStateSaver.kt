/*
 * Writes the fragment's nullable bottom sheet state into the saved Bundle under one fixed key and
 * reads it back on restore, using boxed int helpers so the field's Int? type is kept.
 */
package com.syleto.squirrel.planning

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `PlanningFragment$$StateSaver`<T : PlanningFragment> : Injector.Object<T>() {
  override fun save(fragment: T, outState: Bundle) {
    HELPER.putBoxedInt(outState, "BottomSheetBehaviourState", fragment.bottomSheetBehaviourState)
  }

  override fun restore(fragment: T, savedInstanceState: Bundle) {
    fragment.bottomSheetBehaviourState =
      HELPER.getBoxedInt(savedInstanceState, "BottomSheetBehaviourState")
  }

  companion object {
    private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
    /**
     * The helper is built from this class's name and an empty bundler map.
     */
    private val HELPER: InjectionHelper = InjectionHelper( "com.syleto.squirrel.planning.PlanningFragment\$\$StateSaver", BUNDLERS)
  }
}
