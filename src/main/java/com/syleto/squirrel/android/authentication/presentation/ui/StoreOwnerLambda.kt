/*
 * Calls the given producer on every invocation with no caching, so each call may return a
 * different owner.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerLambda(
    private val producer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
