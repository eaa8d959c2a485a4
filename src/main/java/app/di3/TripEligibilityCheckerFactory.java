/*
 * Derives a TripEligibilityChecker from the UserProviderManager through
 * UserStateModule.provideTripEligibilityChecker, and throws a NullPointerException if the result
 * is null.
 */
package app.di3;

import app.user.UserProviderManager;
import carpool2.TripEligibilityChecker;

import dagger.internal.Preconditions;

public final class TripEligibilityCheckerFactory {
  public static TripEligibilityChecker provideTripEligibilityChecker(UserProviderManager userProviderManager) {
    return Preconditions.checkNotNullFromProvides(UserStateModule.INSTANCE.provideTripEligibilityChecker(userProviderManager));
  }
}
