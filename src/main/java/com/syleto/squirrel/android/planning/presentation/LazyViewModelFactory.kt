/*
 * Supplies a ViewModel factory from the lazily resolved owner when it has a default factory,
 * otherwise the fragment's own default factory.
 */
package com.syleto.squirrel.android.planning.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class LazyViewModelFactory(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * Accessing lazy.value forces the owner's initialization, and an owner not implementing
     * HasDefaultViewModelProviderFactory makes the cast give null, selecting the fragment
     * fallback.
     */
    override fun invoke(): ViewModelProvider.Factory = lazy.value
        .let { it as? HasDefaultViewModelProviderFactory }
        ?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
