/*
 * Returns whatever owner the wrapped producer yields, calling it anew on each invocation without
 * caching.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
