package com.syleto.squirrel.android.chat.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Falls back to the activity's default extras when no producer is given
internal class CreationExtrasProvider2(
    private val source: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * The defaults are used only when source is null; a given producer's result is returned as is.
     */
    override fun invoke() = source?.invoke() ?: activity.defaultViewModelCreationExtras
}
