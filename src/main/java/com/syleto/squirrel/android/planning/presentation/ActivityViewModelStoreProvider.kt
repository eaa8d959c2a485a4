/*
 * Supplies the hosting activity's ViewModelStore each time it is invoked.
 */
package com.syleto.squirrel.android.planning.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    /**
     * Resolved per call, so the fragment must be attached to an activity at that moment.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
