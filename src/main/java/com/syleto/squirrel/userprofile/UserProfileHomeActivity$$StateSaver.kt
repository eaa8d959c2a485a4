/*
 * Copies the activity's isClosing flag into a Bundle under the key "Closing" on save and reads it
 * back on restore, each time after the parent state saver has handled the inherited fields.
 */
package com.syleto.squirrel.userprofile

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper

class `UserProfileHomeActivity$$StateSaver`<T : UserProfileHomeActivity> : `UserProfileActivity$$StateSaver`<T>() {
  companion object {
    private val BUNDLERS = HashMap<String, Bundler<*>?>()

    private val HELPER = InjectionHelper("com.syleto.squirrel.userprofile.UserProfileHomeActivity\$\$StateSaver", BUNDLERS)
  }

  override fun restore(target: T, state: Bundle) {
    super.restore(target, state)
    target.isClosing = HELPER.getBoolean(state, "Closing")
  }

  override fun save(target: T, state: Bundle) {
    super.save(target, state)
    HELPER.putBoolean(state, "Closing",  target.isClosing)
  }
}
