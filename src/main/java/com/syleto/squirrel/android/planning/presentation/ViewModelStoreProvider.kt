package com.syleto.squirrel.android.planning.presentation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStore] of the lazily resolved [owner].
 */
internal class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  /**
   * The owner is resolved on first call only; later calls reuse it.
   */
  override fun invoke() = owner.value.viewModelStore
}
