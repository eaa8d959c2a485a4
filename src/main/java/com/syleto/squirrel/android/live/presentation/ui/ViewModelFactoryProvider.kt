/*
 * Returns the activity's default view-model factory when invoked, so view models built through it
 * use the activity's own factory.
 */
package com.syleto.squirrel.android.live.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider<T : ComponentActivity>(private val activity: T) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
