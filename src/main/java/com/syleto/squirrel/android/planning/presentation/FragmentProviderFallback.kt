package com.syleto.squirrel.android.planning.presentation

import androidx.fragment.app.Fragment

/**
 * Always returns the same fragment instance passed to the constructor.
 */
class FragmentProviderFallback(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
