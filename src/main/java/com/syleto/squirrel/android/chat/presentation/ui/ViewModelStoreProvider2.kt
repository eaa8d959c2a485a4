/*
 * When invoked, hands back the activity's ViewModelStore, read at call time rather than stored at
 * construction.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ViewModelStoreProvider2(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
