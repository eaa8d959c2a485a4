/*
 * Implements RouteResultNavigator on top of FragmentLauncher for an MVP activity. The schedule
 * target puts CommuteTripScheduleFragment into the common fragment container in one transaction
 * that is added to the back stack. The too-far, too-close and not-routable targets each start a
 * separate activity instead. The too-far and too-close intents carry the screen name and
 * LocationRestrictions as extras.
 */
package trip.result

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import app.lifecycle.FragmentLauncher
import app.lifecycle.MvpActivity
import com.syleto.squirrel.common.CommonViewIds
import com.syleto.squirrel.common.model.LocationRestrictions
import com.syleto.squirrel.trip.common.linenotfound.NotRoutableActivity
import com.syleto.squirrel.trip.common.linenotfound.TooCloseResultActivity
import com.syleto.squirrel.trip.common.linenotfound.TooFarResultActivity
import com.syleto.squirrel.trip.common.schedule.CommuteTripScheduleFragment

class RouteResultNavigatorImpl(private val activity: MvpActivity<*>) : FragmentLauncher(activity), RouteResultNavigator {
    override fun showTripSchedule() {
        findOrCreateFragment(
            CommuteTripScheduleFragment::class.java
        )?.let { fragment ->
            fragment.arguments = Bundle().apply {
                // Arguments are set before the transaction below is built and committed.
                putBoolean("extra_full_schedule_screen", false)
            }
            val fragmentTransaction = fragmentActivity.supportFragmentManager.beginTransaction()
            // Passing true adds this replace to the back stack, so Back pops it and shows the
            // previous fragment again.
            commitFragment(fragmentTransaction, fragment, true)
        }
    }

    private fun commitFragment(
        fragmentTransaction: FragmentTransaction,
        fragment: CommuteTripScheduleFragment?,
        addToBackStack: Boolean
    ) {
        // findOrCreateFragment can yield null, and then nothing is committed.
        val fragmentToSetup = fragment ?: return
        // The transaction is built and committed only inside runIfActive, so if that block does
        // not run, nothing is replaced.
        runIfActive {
            if (addToBackStack) {
                // A null name means this entry can only be popped by position, not by name.
                fragmentTransaction.addToBackStack(null)
            }
            // Replace removes any fragment currently in the container and tags the new one using
            // getFragmentTag on its class.
            fragmentTransaction.replace(
                CommonViewIds.fragmentContainer,
                fragmentToSetup,
                getFragmentTag(fragmentToSetup.javaClass)
            )
            // commit() is asynchronous, so the replace is applied on a later main-thread pass
            // rather than right away.
            fragmentTransaction.commit()
        }
    }

    override fun showTooFarResult(screenName: String, locationRestrictions: LocationRestrictions) {
        // Uses the same extra keys as showTooCloseResult, so both result activities receive input
        // in the same shape.
        activity.startActivity(
            Intent(
                activity, TooFarResultActivity::class.java
            ).putExtra("extra_screen_name", screenName)
                .putExtra("extra_location_restrictions", locationRestrictions)
        )
    }

    override fun showNotRoutable() {
        activity.startActivity(
            Intent(
                activity, NotRoutableActivity::class.java
            )
        )
    }

    override fun showTooCloseResult(screenName: String, locationRestrictions: LocationRestrictions) {
        activity.startActivity(
            Intent(
                activity, TooCloseResultActivity::class.java
            ).putExtra("extra_screen_name", screenName)
                .putExtra("extra_location_restrictions", locationRestrictions)
        )
    }
}
