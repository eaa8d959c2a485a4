package androidx.core.os

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * The back stack size is read once before the loop, and that many pops are queued.
 */
fun FragmentManager.popAllBackStack() {
    val stackSize = backStackEntryCount
    for (i in 0 until stackSize) {
        popBackStack()
    }
}

/**
 * Finishes the activity when the back stack holds 1 entry or less.
 */
fun FragmentActivity.popBackStackOrFinish() {
    with(supportFragmentManager) {
        if (backStackEntryCount > 1) {
            popBackStack()
        } else {
            finish()
        }
    }
}

/**
 * Does nothing when the fragment has no activity.
 */
fun Fragment.popFragmentBackStack() = activity?.popBackStackOrFinish()
