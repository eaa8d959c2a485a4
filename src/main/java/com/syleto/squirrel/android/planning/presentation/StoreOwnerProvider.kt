/*
 * Adapts a store-owner producer to a function type; each call runs the producer again, with no
 * caching.
 */
package com.syleto.squirrel.android.planning.presentation

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStoreOwner] produced by [ownerProducer].
 */
internal class StoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
  override fun invoke() = ownerProducer()
}
