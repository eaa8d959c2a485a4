/*
 * Resolves ViewModel creation extras from a store owner that is obtained lazily.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class LazyCreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * The caller's producer wins, then the owner's defaults if it implements
     * HasDefaultViewModelProviderFactory, else CreationExtras.Empty; reading lazy.value here
     * initializes the owner.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
