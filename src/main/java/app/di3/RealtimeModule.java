package app.di3;

import app.analytics.AnalyticsReporter;
import app.network3.AppConfiguration;
import com.syleto.squirrel.common.CrashlyticsTree;

import timber.log.Timber;

public class RealtimeModule {

    /**
     * Each call makes a new CrashlyticsTree around the given analytics reporter.
     */
    CrashlyticsTree createCrashlyticsTree(AnalyticsReporter analyticsReporter) {
        return new CrashlyticsTree(analyticsReporter);
    }

    /**
     * When logging is disabled, the given tree is returned; otherwise a new Timber.DebugTree is
     * returned.
     */
    Timber.Tree pickTracker(AppConfiguration appConfiguration, CrashlyticsTree trackerTree) {
        if (appConfiguration.isLoggingDisabled()) {
            return trackerTree;
        }
        return new Timber.DebugTree();
    }
}
