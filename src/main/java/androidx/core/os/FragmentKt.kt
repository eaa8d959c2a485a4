package androidx.core.os

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * w0 is read once before the loop, and i1 is called that many times.
 */
fun FragmentManager.popAllBackStack() {
    val stackSize = w0()
    for (i in 0 until stackSize) {
        i1()
    }
}

/**
 * Finishes the activity when w0 is 1 or less.
 */
fun FragmentActivity.popBackStackOrFinish() {
    with(supportFragmentManager) {
        if (w0() > 1) {
            f1()
        } else {
            finish()
        }
    }
}

/**
 * Does nothing when the fragment has no activity.
 */
fun Fragment.popFragmentBackStack() = activity?.popBackStackOrFinish()
