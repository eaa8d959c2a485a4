/*
 * Generic form that returns the activity's view-model store, read each time it is invoked rather
 * than captured up front.
 */
package com.syleto.squirrel.android.live.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider<T : ComponentActivity>(private val activity: T) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
