/*
 * Returns the ViewModelStore of a lazily obtained owner, which is initialized on the first
 * invocation rather than at construction.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class LazyViewModelStoreLambda(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
