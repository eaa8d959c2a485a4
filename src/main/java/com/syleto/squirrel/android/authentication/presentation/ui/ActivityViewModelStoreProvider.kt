/*
 * Returns the host activity's ViewModelStore, giving activity-scoped ViewModels; throws while the
 * fragment is detached.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
