/*
 * Turns a NavigateNext state from the sign-in screen into launching the next activity: home, the
 * Galratra welcome screen, trip/schedule edition or sign up. All four launchers are registered
 * with the fragment while the navigator is constructed. The navigator must therefore be created
 * while the fragment is still initialising, because AndroidX rejects registerForActivityResult
 * once the fragment is created. Only the sign-up result is acted on: it tells the shared
 * activity-scoped view model that sign up was cancelled.
 */
package app.auth.flow

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.authentication.navigation.SignInAuthenticationViewModel
import logging.Logger
import navigation2.HomeContract
import navigation2.GalratraWelcomeContract
import app.signin.SignInNavigation
import app.signin.SignInOperationUiState
import trip.navigation.SignUpScheduleEditionContract
import androidx.core.os.showSystemBars

/**
 * Handles the navigation and finishing flows for the login activity.
 *
 * This class can be used to:
 * - navigate to the sign up flow
 * - navigate to the sign up trip/schedule edition flow
 * - navigate to the home activity
 */
class SignInNavigator(private val fragment: Fragment) {

    /**
     * This is scoped to the hosting activity, so it is the same instance the activity's other
     * fragments get, and it is resolved lazily on first use.
     */
    private val viewModel by fragment.activityViewModels<SignInAuthenticationViewModel>()

    private val tripScheduleLauncher = fragment.registerForActivityResult(
        SignUpScheduleEditionContract(),
        ::onTripScheduleResult
    )

    private val signUpLauncher = fragment.registerForActivityResult(
        SignUpContract(),
        ::onSignUpResult
    )

    private val homeLauncher = fragment.registerForActivityResult(
        HomeContract(),
        ::onHomeResult
    )

    /**
     * Its input is not built here; it comes ready-made from the GalratraWelcomeScreen navigation
     * object.
     */
    private val welcomeLauncher = fragment.registerForActivityResult(
        GalratraWelcomeContract(),
        ::onWelcomeResult
    )

    /**
     * This runs when the sign-up activity returns, whatever its result code, because
     * SignUpContract parses every result to Unit. The view model is then always told that sign up
     * was cancelled.
     */
    private fun onSignUpResult(unit: Unit) {
        Logger.log("🔓 Sign up flow has been closed with result: %s", unit)
        viewModel.onCancelSignUpFlow()
    }

    private fun onTripScheduleResult(unit: Unit) {
        Logger.log("🔓 Trip/Schedule creation flow has been closed")
    }

    private fun onHomeResult(unit: Unit) {
    }

    private fun onWelcomeResult(unit: Unit) {
    }

    /**
     * Every branch shows the system bars before launching. requireActivity throws if the fragment
     * is no longer attached to an activity.
     */
    fun handleNavigation(state: SignInOperationUiState.NavigateNext) {
        val activity = fragment.requireActivity()

        when (val navigation = state.navigation) {
            is SignInNavigation.Home -> {
                Logger.log("🔓 Closing the current sign in activity & navigating to the home activity")
                activity.showSystemBars()
                homeLauncher.launch(HomeContract.Input())
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity, so pressing back from home does not lead back into
                // sign in.
                activity.finishAffinity()
            }

            is SignInNavigation.GalratraWelcomeScreen -> {
                Logger.log("🔓 Closing the current sign in activity & navigating to the Galratra welcome screen")
                activity.showSystemBars()
                welcomeLauncher.launch(navigation.navigationInput)
                activity.finishAffinity()
            }

            is SignInNavigation.ScheduleEdition -> {
                Logger.log("🔓 Closing the current sign in activity & navigating to the trip/schedule edition activity")
                activity.showSystemBars()
                tripScheduleLauncher.launch(Unit)
                activity.finishAffinity()
            }

            is SignInNavigation.SignUp -> {
                Logger.log("🔓 Navigating to the sign up activity")
                activity.showSystemBars()
                signUpLauncher.launch(
                    navigation.initialStep
                )

                // Sign in is finished only when another activity lies below it in the task; as
                // task root it stays, so pressing back from sign up returns to it.
                if (!activity.isTaskRoot) {
                    Logger.log("🔓 Closing the current sign in activity")
                    activity.finish()
                }
            }
        }
    }
}
