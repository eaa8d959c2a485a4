/*
 * Supplies view-model creation extras: the producer's result when a producer was passed, otherwise
 * the activity's default creation extras.
 */
package com.syleto.squirrel.android.live.presentation.ui

import androidx.activity.ComponentActivity

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> androidx.lifecycle.viewmodel.CreationExtras {
    override fun invoke() =
        extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
}
