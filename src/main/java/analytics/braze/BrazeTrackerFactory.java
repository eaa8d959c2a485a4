package analytics.braze;

import En.Factory;
import En.Preconditions;

import com.braze.Braze;

public final class BrazeTrackerFactory implements Factory<BrazeClient> {
  public static BrazeClient provideBrazeTracker(Braze braze) {
    // The given Braze instance is passed straight through; this class keeps no state.
    return Preconditions.d(BrazeClientFactory.INSTANCE.createBrazeClient(braze));
  }
}
