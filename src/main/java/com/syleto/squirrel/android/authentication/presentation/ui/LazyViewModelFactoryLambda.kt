/*
 * Picks the ViewModel factory to use for a store owner that is obtained lazily.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class LazyViewModelFactoryLambda(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * Uses the owner's default factory when it implements HasDefaultViewModelProviderFactory; any
     * other owner falls back to the fragment's own default factory, not one from the owner.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
