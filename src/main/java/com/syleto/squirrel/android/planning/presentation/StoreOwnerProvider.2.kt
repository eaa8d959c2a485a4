package com.syleto.squirrel.android.planning.presentation

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calls the wrapped function on every invocation without caching its result.
 */
class StoreOwnerProvider(
    private val ownerProvider: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider()
}
