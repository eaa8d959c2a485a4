/*
 * Wraps block as a ViewModelStoreOwner supplier; each invoke runs block again, so nothing is
 * cached.
 */
package com.syleto.squirrel.android.planning.presentation

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStoreOwner] returned by [block].
 */
internal class ViewModelStoreOwnerProvider(
    private val block: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = block.invoke()
}
