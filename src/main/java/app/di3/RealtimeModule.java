package app.di3;

import app.analytics.AnalyticsReporter;
import app.network3.AppConfiguration;
import com.syleto.squirrel.common.CrashlyticsTree;

public class RealtimeModule {

    /**
     * Each call makes a new CrashlyticsTree around the given analytics reporter.
     */
    CrashlyticsTree createCommonWrapper(AnalyticsReporter analyticsReporter) {
        return new CrashlyticsTree(analyticsReporter);
    }

    /**
     * When logging is disabled, the given tree is ignored and a new ft.a_2.a_3 is returned
     * instead.
     */
    ft.a_2.c_2 pickTracker(AppConfiguration appConfiguration, CrashlyticsTree trackerTree) {
        if (appConfiguration.isLoggingDisabled()) {
            return new ft.a_2.a_3();
        }
        return trackerTree;
    }
}
