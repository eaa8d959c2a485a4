package app.di3

import app.user.UserProviderManager
import carpool2.TripEligibilityChecker

/**
 * The checker over the user's session (TripEligibilityCheckerFactory): it logs the current user out
 * of the user provider and answers whether that went through, as the live service's logout does.
 */
object UserStateModule {
    fun provideTripEligibilityChecker(userProviderManager: UserProviderManager): TripEligibilityChecker =
        object : TripEligibilityChecker {
            override suspend fun isEligible() = userProviderManager.logoutCurrentUser()
        }
}
