/*
 * Function object that returns, on every call, the fragment it was constructed with.
 */
package com.syleto.squirrel.android.planning.presentation

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
