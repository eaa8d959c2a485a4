package com.syleto.squirrel.android.planning.presentation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the lazily resolved [ViewModelStoreOwner].
 */
internal class ViewModelStoreProvider2(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    /**
     * Reading lazy.value resolves the owner on first use; later calls reuse that same owner.
     */
    override fun invoke(): ViewModelStore {
        return lazy.value.viewModelStore
    }
}
