/*
 * Returns the activity's ViewModel store when invoked, so the lookup happens at call time rather
 * than at construction.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
  private val activity: ComponentActivity
) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
