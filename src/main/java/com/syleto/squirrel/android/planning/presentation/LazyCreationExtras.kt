package com.syleto.squirrel.android.planning.presentation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Chooses creation extras in order: the supplied provider's extras, else the lazily resolved
 * owner's default extras, else empty extras.
 */
class LazyCreationExtras(
    private val extrasProvider: (() -> CreationExtras)?,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * Reading lazy.value initializes the owner on first use; an owner lacking
     * HasDefaultViewModelProviderFactory yields CreationExtras.Empty when no provider exists.
     */
    override fun invoke(): CreationExtras = extrasProvider?.invoke()
        ?: (lazy.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
