/*
 * Reports whether a FragmentActivity is neither finishing nor destroyed, for guarding fragment
 * transactions.
 */
package app.triprequest.nav

import androidx.fragment.app.FragmentActivity

internal fun FragmentActivity.isActivityAlive(): Boolean = this.isActivityNotFinishingOrDestroyed()

private fun FragmentActivity.isActivityNotFinishingOrDestroyed() = !isFinishing && !isDestroyed
