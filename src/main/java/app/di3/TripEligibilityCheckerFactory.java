package app.di3;

import app.user.UserProviderManager;
import carpool2.TripEligibilityChecker;

/**
 * The eligibility checker is the user state flow that UserStateModule builds from the user
 * provider manager.
 */
public final class TripEligibilityCheckerFactory implements En.c_2<TripEligibilityChecker> {
  public static TripEligibilityChecker provideTripEligibilityChecker(UserProviderManager userProviderManager) {
    return En.e_2.d(UserStateModule.INSTANCE.provideUserStateFlow(userProviderManager));
  }
}
