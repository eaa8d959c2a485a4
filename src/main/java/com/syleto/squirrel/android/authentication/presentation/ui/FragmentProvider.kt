/*
 * Exposes one fixed fragment as a function returning that instance.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
