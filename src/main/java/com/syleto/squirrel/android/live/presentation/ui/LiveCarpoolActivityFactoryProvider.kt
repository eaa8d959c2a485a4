/*
 * Function object that reads the activity's default ViewModelProvider.Factory each time it is
 * invoked, not once at construction.
 */
package com.syleto.squirrel.android.live.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LiveCarpoolActivityFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
