package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syleto.squirrel.chooseroute.ChooseRouteFragment
import com.syleto.squirrel.common.R
import com.syleto.squirrel.common.model.OnboardingInfo
import app.trip.planning.RalvaBexIntroFragment
import com.syleto.squirrel.trip.common.schedule.CommuteTripScheduleFragment
import com.syleto.squirrel.trip.common.search.StartEndSearchTripFragment
import logging.Logger2

/**
 * Moves the trip creation (RalvaBexActivity) through its steps inside the host's fragment container:
 * the intro, then the places, the schedule of the trip between them, the route summary (the route
 * selection among the suggested routes, whose pick creates the trip) and the onboarding. The
 * onboarding has no screen in the app yet: it is logged and leaves the user where they are.
 */
class RalvaBexInternalNavigator(private val activity: FragmentActivity) {

    private val fragmentManager get() = activity.supportFragmentManager

    /** Shows the first step, unless the container got its fragment back from a saved state. */
    fun initialize() {
        if (currentFragment() == null) {
            fragmentManager.beginTransaction()
                .replace(R.id.container, RalvaBexIntroFragment(), RalvaBexIntroFragment::class.java.name)
                .commit()
        }
    }

    fun currentFragment(): Fragment? = fragmentManager.findFragmentById(R.id.container)

    /** The step after the intro is the place search (home and work addresses); after the schedule, the routes. */
    fun navigateToNextStep() {
        when (currentFragment()) {
            is RalvaBexIntroFragment -> showStep(StartEndSearchTripFragment())
            is CommuteTripScheduleFragment -> showStep(ChooseRouteFragment())
            else -> Logger2.info("The step after %s has no screen in the app yet", currentFragment())
        }
    }

    private fun showStep(fragment: Fragment) {
        fragmentManager.beginTransaction()
            .replace(R.id.container, fragment, fragment::class.java.name)
            .addToBackStack(fragment::class.java.name)
            .commit()
    }

    /**
     * The places are set: the trip's schedule comes first (the schedule step as RouteResultNavigator
     * .showTripSchedule opens it, weekdays at 08:00/17:00 until changed), as the route's pick
     * creates the trip; its save (onScheduleSet) goes on to the routes.
     */
    fun navigateToTripSummary() = showStep(CommuteTripScheduleFragment())

    fun navigateToOnboarding(onboardingInfo: OnboardingInfo?) {
        Logger2.info("Onboarding step has no screen in the app yet: %s", onboardingInfo)
    }

    /** Back goes to the previous step, or leaves the trip creation from its first one. */
    fun navigateBack() {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            activity.finish()
        }
    }
}
