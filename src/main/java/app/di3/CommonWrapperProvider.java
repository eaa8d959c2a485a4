package app.di3;

import app.analytics.AnalyticsReporter;
import com.syleto.squirrel.common.CrashlyticsTree;

import dagger.internal.Preconditions;

/**
 * Goes through RealtimeModule.createCommonWrapper, so each call yields a new CrashlyticsTree.
 */
public final class CommonWrapperProvider {
  public static CrashlyticsTree provideCommonWrapper(RealtimeModule module,
      AnalyticsReporter analyticsReporter) {
    return Preconditions.checkNotNullFromProvides(module.createCommonWrapper(analyticsReporter));
  }
}
