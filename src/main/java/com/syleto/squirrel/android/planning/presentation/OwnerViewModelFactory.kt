/*
 * Produces the owner's default ViewModel factory when the lazily resolved owner exposes one,
 * otherwise falls back to the fragment's default factory.
 */
package com.syleto.squirrel.android.planning.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactory(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * The safe cast yields null for owners without a default factory, so the fragment's factory is
     * returned in that case.
     */
    override fun invoke(): ViewModelProvider.Factory = lazy.value
        .let { it as? HasDefaultViewModelProviderFactory }
        ?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
