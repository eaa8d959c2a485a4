/*
 * Builds the coroutine scope that trackers run in by passing the given dispatcher to
 * AnalyticsModule.INSTANCE.createTrackerScope. Dagger's checkNotNullFromProvides throws if that
 * returns null.
 */
package analytics.tracking;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeProvider {

    public static CoroutineScope provideCoroutineScope(final CoroutineDispatcher trackerDispatcher) {
        return  Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.createTrackerScope(trackerDispatcher));
    }
}
