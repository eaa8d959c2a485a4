/*
 * Zero-argument function that hands back the activity's default ViewModelProvider.Factory, read
 * when invoked rather than when constructed.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class FactoryLookup(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
