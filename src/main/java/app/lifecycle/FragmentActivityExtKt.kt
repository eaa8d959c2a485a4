/*
 * True only while the activity is neither finishing nor destroyed.
 */
package app.lifecycle

import androidx.fragment.app.FragmentActivity

val FragmentActivity.isActive: Boolean
    get() = !this.isFinishing && !isDestroyed
