/*
 * Returns the activity's view model store each time it is invoked, so it can act as a lazy store
 * supplier.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class SecondaryViewModelStoreProvider(
  private val activity: ComponentActivity,
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
