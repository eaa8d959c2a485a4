/*
 * Generic over the activity type: invoking it returns the given producer's extras when one was
 * passed, and otherwise the activity's default view-model creation extras.
 */
package com.syleto.squirrel.android.live.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider<T : ComponentActivity>(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: T,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
