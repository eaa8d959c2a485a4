/*
 * Hands back the hosting activity's default ViewModel factory whenever invoked.
 */
package com.syleto.squirrel.android.planning.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    /**
     * The activity is read on each call, and requireActivity throws when the fragment is
     * unattached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
