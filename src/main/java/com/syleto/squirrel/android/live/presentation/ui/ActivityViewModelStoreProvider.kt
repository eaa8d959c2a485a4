/*
 * Returns the activity's view-model store, read each time it is invoked rather than when this
 * object is built.
 */
package com.syleto.squirrel.android.live.presentation.ui

import androidx.activity.ComponentActivity

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> androidx.lifecycle.ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
