package com.syleto.squirrel.android.planning.presentation

import androidx.fragment.app.Fragment

/**
 * Returns the fragment it was constructed with on every call.
 */
class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
