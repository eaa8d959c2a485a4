package com.syleto.squirrel.android.planning.presentation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the extras of [extrasProducer] when present, otherwise the default creation extras of the lazily
 * resolved owner, otherwise empty extras.
 */
internal class CreationExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    /**
     * A given extrasProducer wins and the owner is never resolved. An owner without
     * HasDefaultViewModelProviderFactory yields null and falls through to CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: lazy.value
                .let { viewModelStoreOwner ->
                    (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                }
            ?: CreationExtras.Empty
    }
}
