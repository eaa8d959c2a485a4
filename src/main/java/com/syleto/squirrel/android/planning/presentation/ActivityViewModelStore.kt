/*
 * Returns the ViewModelStore of the fragment's hosting activity.
 */
package com.syleto.squirrel.android.planning.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    /**
     * requireActivity throws if called while the fragment is detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
