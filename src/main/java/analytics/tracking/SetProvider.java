/*
 * Passes the Adjust, Braze and Tracktor trackers to AnalyticsModule.INSTANCE.createTrackers and
 * returns the resulting Tracker set. Dagger's checkNotNullFromProvides throws rather than let a
 * null set reach the code that injects it.
 */
package analytics.tracking;

import dagger.internal.Preconditions;

import java.util.Set;

import analytics.adjust.AdjustAnalyticsTracker;
import analytics.braze.BrazeTracker;
import app.tracking5.Tracker;
import analytics.tracktor.TracktorAnalyticsTracker;

public final class SetProvider {

    public static Set<Tracker> provideSet(
            final AdjustAnalyticsTracker adjustTracker,
            final BrazeTracker brazeTracker,
            final TracktorAnalyticsTracker tracktorTracker) {
        return  Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.createTrackers(adjustTracker,brazeTracker,tracktorTracker));
    }
}
