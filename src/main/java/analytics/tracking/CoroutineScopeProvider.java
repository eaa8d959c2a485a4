package analytics.tracking;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeProvider implements En.c_2<CoroutineScope> {

    /**
     * The scope is built from the dispatcher the caller supplies.
     */
    public static CoroutineScope provideCoroutineScope(final CoroutineDispatcher trackerDispatcher) {
        return  En.e_2.d(AnalyticsModule.INSTANCE.createTrackerScope(trackerDispatcher));
    }
}
