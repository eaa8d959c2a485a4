/*
 * Provides the host activity's default ViewModel factory; requireActivity throws if the fragment
 * is detached when this is invoked.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryLambda(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
