/*
 * Builds a BrazeClient from a Braze instance through BrazeClientFactory.INSTANCE and rejects a
 * null result.
 */
package analytics.braze;

import dagger.internal.Preconditions;

import com.braze.Braze;

public final class BrazeTrackerFactory {
  public static BrazeClient provideBrazeTracker(Braze braze) {
    return Preconditions.checkNotNullFromProvides(BrazeClientFactory.INSTANCE.createBrazeClient(braze));
  }
}
